/*
 * Shows the level-failed dialog. It starts the fail animation, publishes the restart, menu, more
 * and rate buttons through MyDialog's static fields and wires their actions. Restart reloads the
 * current level and switches to form 0; menu resets the level and changes to state 26. Each way
 * out ends in the dismiss listener, which clears CGame.inDialog, drops two of the static button
 * references and saves the game.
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

import game.CGame;
import game.save.SaveManager;

public class ShowGameFail extends GameShowDialog {

	Dialog gameFailDialog = null;

	// created by MyDialog through reflection
	public ShowGameFail(MyDialog dialog) {
	}

	/**
	 * Empty, so MyDialog.closeDialog for this key leaves the dialog on screen.
	 */
	@Override
	public void closeDialog() {
	}

	@Override
	public void showDialog(Object obj) {
		gameFailDialog = new Dialog(mActivity);
		gameFailDialog.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		gameFailDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		gameFailDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		View view = LayoutInflater.from(mActivity).inflate(R.layout.gamefail,
				null);

		GameFailView ani = (GameFailView) view.findViewById(R.id.gamefail_img);
		ani.setPlay(true);
		
		MyDialog.failrestart = (Button) view.findViewById(R.id.gamefailrestart);
		MyDialog.failmenu = (Button) view.findViewById(R.id.gamefailmenu);
		MyDialog.failmore = (Button) view.findViewById(R.id.gamefail_more);
		// The more and rate buttons do not dismiss, so the dialog stays open behind whatever they
		// open.
		MyDialog.failmore.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CGame.openMore();
			}
		});
		MyDialog.failrate = (Button) view.findViewById(R.id.gamefail_rate);
		MyDialog.failrate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CGame.openRate();
			}
		});

		MyDialog.failrestart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				EngineActivity.soundPlayer.playSound(4);
				// The dialog is dismissed before the level reload, and CGame.restartMode is set
				// before loadLevel is called.
				gameFailDialog.dismiss();
				CGame.inDialog = false;
				CGame.restartMode = 1;
				CGame.loadLevel(CGame.currentLevel);

				EngineActivity.formManager.switchForm(0);
			}
		});

		MyDialog.failmenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EngineActivity.soundPlayer.playSound(4);
				CGame.inDialog = false;
				gameFailDialog.dismiss();
				if ((CGame.bonusPending)) {
					CGame.bonusPending = false;
				}
				if (CGame.musicOn) {
					// Music is paused only when it is on.
					EngineActivity.soundPlayer.pausePlayer(CGame.musicId);
				}
				CGame.resetLevel();

				CGame.changeState(26);
			}
		});
		gameFailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				CGame.inDialog = false;
				// failmore and failrate keep their references after the dialog closes.
				MyDialog.failrestart = null;
				MyDialog.failmenu = null;
				SaveManager.saveGame("CLGAME_SAVE_DAT_AIJI");
			}
		});
		// Message 11 is sent to the handler before the dialog is shown.
		EngineActivity.messageHandler.sendEmptyMessage(11);
		gameFailDialog.setContentView(view);
		gameFailDialog.setCanceledOnTouchOutside(false);
		// Neither the back key nor an outside touch closes the dialog, so only the restart and
		// menu buttons close it.
		gameFailDialog.setCancelable(false);
		gameFailDialog.show();
	}
}
