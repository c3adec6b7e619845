/*
 * Shows the level-complete dialog. Before it builds any buttons, it resets the level, loads
 * animation 15 into GameConfig.slotCache and plays it on a new CGame.animActor inside an
 * AnimationImageView. The menu, restart, next, more and rate buttons are published through
 * MyDialog's static fields. Menu leads to state 20, restart reloads the current level and next
 * leads to state 30.
 */
package com.braratro.systemui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.Zentadex.PyramidRune.engine.EngineActivity;
import com.Zentadex.PyramidRune.en.R;
import com.zaldarel.frame.animation.AnimationPlayer;
import com.zaldarel.frame.animation.AnimationSet;

import game.CGame;
import game.ball.Actor;
import game.config.GameConfig;
import game.save.SaveManager;
import game.config.DesignSize;

public class ShowGameScore extends GameShowDialog {
	Dialog scoreDialog = null;

	public ShowGameScore(MyDialog dialogcl) {
		scoreDialog = null;
	}

	/**
	 * Dismisses and clears CGame.inDialog only when the dialog exists and is showing; otherwise it
	 * does nothing.
	 */
	@Override
	public void closeDialog() {
		if (scoreDialog != null) {
			if (scoreDialog.isShowing()) {
				scoreDialog.dismiss();
				CGame.inDialog = false;
			}
		}
	}

	@Override
	public void showDialog(Object obj) {
		scoreDialog = new Dialog(mActivity);
		scoreDialog.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		scoreDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		scoreDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(mActivity).inflate(R.layout.gamescore,
				null);

		// Runs as soon as the dialog opens, before any button exists, whichever button is chosen
		// later.
		CGame.resetLevel();

		MyDialog.animImg = (AnimationImageView) view.findViewById(R.id.gamescore_img);

		CGame.animActor = new Actor();

		// load the animation
		AnimationSet
				.load("bin/animation.bin", new int[] { 15 },
						GameConfig.slotCache, GameConfig.pageCache, false);
		// Reads slotCache[15], so it depends on the load call just above having filled that slot.
		CGame.animActor.sprite = new AnimationPlayer(GameConfig.slotCache[15]);
		// place the animation
		MyDialog.animImg.setAni(CGame.animActor, DesignSize.centerX, DesignSize.centerY);
		// place to the top
		CGame.animActor.x = DesignSize.centerX << 8;
		CGame.animActor.y = DesignSize.top << 8;
		CGame.animActor.sprite.setFrame(0);
		MyDialog.animImg.setAniPlayFlag(8);
		MyDialog.animImg.setPlay(true);

		MyDialog.scoremore = (Button) view.findViewById(R.id.gamescore_more);
		MyDialog.scorerate = (Button) view.findViewById(R.id.gamescore_rate);

		// The more and rate buttons do not dismiss the dialog.
		MyDialog.scoremore.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CGame.openMore();
			}
		});
		MyDialog.scorerate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CGame.openRate();
			}
		});

		MyDialog.scoremenu = (Button) view.findViewById(R.id.gamescoremenu);

		MyDialog.scoremenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				EngineActivity.soundPlayer.playSound(4);
				CGame.inDialog = false;
				scoreDialog.dismiss();
				// returnState is assigned before changeState(20), and menuPage after it.
				CGame.returnState = 4;
				CGame.changeState(20);
				CGame.menuPage = 2;
				EngineActivity.messageHandler
						.sendEmptyMessage(14);
			}
		});

		MyDialog.scorerestart = (Button) view.findViewById(R.id.gamescorestart);

		MyDialog.scorerestart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				EngineActivity.soundPlayer.playSound(4);
				// Stopped before dismiss; the dismiss listener then stops it again and nulls
				// animImg.
				MyDialog.animImg.setPlay(false);
				scoreDialog.dismiss();
				CGame.inDialog = false;
				CGame.restartMode = 1;
				CGame.loadLevel(CGame.currentLevel);
				EngineActivity.formManager.switchForm(0);
			}
		});

		MyDialog.scorerenext = (Button) view.findViewById(R.id.gamescorenext);

		MyDialog.scorerenext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				EngineActivity.soundPlayer.playSound(4);
				// Checks animImg for null before stopping it. CGame.inDialog is not cleared in
				// this handler, but the dismiss listener clears it.
				if (MyDialog.animImg != null) {
					MyDialog.animImg.setPlay(false);
				}
				scoreDialog.dismiss();
				CGame.changeState(30);
			}
		});

		// Clears the static button references and saves the game. scoremore and scorerate are left
		// set. A pause ad that never came back (pendingDialogType 0) no longer waits on this
		// dialog, so a later resume does not restart its animation.
		scoreDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				MyDialog.animImg.setPlay(false);
				CGame.inDialog = false;
				MyDialog.scorerestart = null;
				MyDialog.scoremenu = null;
				MyDialog.scorerenext = null;
				MyDialog.animImg = null;
				if (EngineActivity.pendingDialogType == 0) {
					EngineActivity.pendingDialogType = -1;
				}
				SaveManager.saveGame("CLGAME_SAVE_DAT_AIJI");
			}
		});

		// Message 9 is sent before the dialog is shown.
		EngineActivity.messageHandler
				.sendEmptyMessage(9);
		scoreDialog.setContentView(view);
		scoreDialog.setCanceledOnTouchOutside(false);
		// Neither the back key nor an outside touch cancels the dialog, so it closes only through
		// the menu, restart and next buttons or through closeDialog.
		scoreDialog.setCancelable(false);
		scoreDialog.show();
	}

}
