package com.bellebex.gameEngine;

import android.app.Activity;
import android.view.View;

import com.Zentadex.PyramidRune.engine.EngineActivity;
import com.bellebex.view.BaseForm;
import com.bellebex.gameEngine.Form.ChengjiuFrom1;
import com.bellebex.gameEngine.Form.GameBigLevelFrom;
import com.bellebex.gameEngine.Form.GameLittleLevelFrom;
import com.bellebex.gameEngine.Form.GameMainMenuFrom;
import com.bellebex.gameEngine.Form.GameRunForm;
import com.bellebex.gameEngine.Form.GameStoreForm;
import com.bellebex.gameEngine.Form.TeamFrom;

import game.CGame;

import java.util.Vector;

/**
 * 窗体管理器
 */
public final class FormManager {
	/** When true, GameConfig prints the exceptions it catches while reading its data. */
	public static boolean debug;
	/** 上一个窗体的索引 */
	private int previousIndex = -1;
	/** 当前窗体的索引 */
	private int currentIndex = -1;
	/** 当前激活的窗体 */
	private BaseForm currentForm;
	/** 主程序类 */
	private Activity activity;
	/** 请求的窗体索引 */
	public int requestedIndex;
	/** 窗体集 */
	private Vector forms;
	/** 游戏运行视图 */
	View gameView;

	public int getPreviousIndex()
	{
		return previousIndex;
	}

	/**
	 * Creates an instance of the form manager.
	 * 
	 * @param activity
	 *            Instance of the main class.
	 */
	public FormManager(Activity activity)
	{
		this.activity = activity;
		forms = new Vector();
		// The vector is padded to 10 null slots so get and set by form index work before any form
		// exists. Form indexes must stay within 0..9.
		forms.setSize(10);
	}

	/**
	 * Switches to the form with given index.
	 * 
	 * @param gotoIndex
	 *            Index of the form to activate.
	 */
	public final void switchForm(int gotoIndex) {
		// requestedIndex is recorded on every call, even when the index equals the current form.
		requestedIndex = gotoIndex;
		if (currentForm != null) {
			// 保存上一个激活的窗口ID
			previousIndex = currentIndex;
			// 退出当前窗口
			currentForm.exitForm();
			// 切换到游戏窗口时释放除GameRunForm以外的所有窗口
			if (gotoIndex == 0) {
				// Entering the game form (index 0) releases every cached form whose simple class
				// name is not "GameRunForm". After each removal the vector is padded back to 10
				// slots and the scan restarts.
				int k = forms.size();
				for (int i = 0; i < k; i++) {
					BaseForm form = (BaseForm) forms.get(i);
					if (form != null
							&& !form.getClass().getSimpleName()
									.equals("GameRunForm")) {
						form.releaseForm();
						forms.removeElementAt(i);
						forms.setSize(10);
						i = 0;
					}
				}
				forms.setSize(10);
				System.gc();
			}
		}
		if (currentIndex != gotoIndex) {
			currentIndex = gotoIndex;
			currentForm = (BaseForm) forms.get(gotoIndex);

			// 窗口尚未创建时新建
			if (currentForm == null) {
				if (currentForm != null)
					currentForm.releaseForm();
				// Only indexes 0-3 and 7-9 have a form here. Forms 2, 3, 7, 8 and 9 save the game
				// when they are first created.
				switch (gotoIndex)

				{
				case 1:
					currentForm = new GameMainMenuFrom(activity);
					break;
				case 2:
					currentForm = new GameBigLevelFrom(activity);
					EngineActivity.saveGame();
					break;
				case 3:
					currentForm = new GameLittleLevelFrom(activity);
					EngineActivity.saveGame();
					break;
				case 0:
					currentForm = new GameRunForm(activity);
					// The game form's view comes from EngineActivity's renderer, not from
					// getForm(). It is kept in gameView for display below.
					gameView = EngineActivity.instance.initializeForView(
							EngineActivity.instance.renderer, false);
					break;
				case 7:
					currentForm = new TeamFrom(activity);
					EngineActivity.saveGame();
					break;
				case 8:
					currentForm = new GameStoreForm(activity);
					EngineActivity.saveGame();
					break;
				case 9:
					currentForm = new ChengjiuFrom1(activity);
					EngineActivity.saveGame();
					break;
				}
				// Adds the new form to array.
				forms.set(gotoIndex, currentForm);
				// Loads the form.
				currentForm.loadForm();
			}

			// Index 0 shows gameView and skips initForm. The CGame singleton is created only if it
			// does not exist yet.
			if (gotoIndex != 0) {
				// Sets and initializes the new form.
				activity.setContentView(currentForm.getForm());
				currentForm.initForm();
			} else {
				if (CGame.instance == null) {
					CGame.instance = new CGame(activity);
					CGame.instance.screenWidth = EngineActivity.screenWidth;
				}
				activity.setContentView(gameView);
			}
		}
	}

	/**
	 * Releases all forms this form manager has allocated.
	 */
	public final void releaseAllForms() {

		int k = forms.size();
		for (int i = 0; i < k; i++) {
			currentForm = (BaseForm) forms.get(i);
			if (currentForm != null) {
				currentForm.releaseForm();
				forms.removeElementAt(i);
				forms.setSize(10);
				// The scan starts again at slot 0, where the removal may have moved a form.
				i = -1;
			}
		}
		forms.setSize(10);
		System.gc();

	}

	/**
	 * Gets the id of the current form.
	 * 
	 * @return Current form's id.
	 */
	public final int getCurrentIndex() {
		return currentIndex;
	}
}
