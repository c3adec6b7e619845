/*
 * Shows the pause dialog: sound and music toggles, more and rate links, and store, back, help and
 * menu buttons. The two toggles flip CGame.soundOn and CGame.musicOn and keep their button artwork
 * in step with those flags. Store, help and menu hand work to EngineActivity.messageHandler after
 * dismissing. Whatever closes the dialog, the dismiss listener sets CGame.inDialog to false.
 */
package com.braratro.systemui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.Zentadex.PyramidRune.engine.EngineActivity;
import com.Zentadex.PyramidRune.en.R;

import game.CGame;

public class ShowPauseDialog extends GameShowDialog {

	Dialog pauseDialog = null;

	public ShowPauseDialog(MyDialog dialogcl) {
		pauseDialog = null;
	}

	/**
	 * Dismisses and clears CGame.inDialog only when the dialog exists and is showing.
	 */
	public void closeDialog() {
		if (pauseDialog != null) {
			if (pauseDialog.isShowing()) {

				pauseDialog.dismiss();
				CGame.inDialog = false;

			}
		}
	}

	@Override
	public void showDialog(Object obj) {
		pauseDialog = new Dialog(mActivity);
		pauseDialog.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		pauseDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		pauseDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(mActivity).inflate(R.layout.pausedialog,
				null);
		final Button yingXiao = (Button) view.findViewById(R.id.pause_yingxiao);
		final Button yingYue = (Button) view.findViewById(R.id.pause_yingyue);
		// Artwork is chosen from the current flags each time the dialog opens, so it reflects
		// settings changed elsewhere.
		if (CGame.soundOn) {
			yingXiao.setBackgroundResource(R.drawable.yingxiao1);
		} else {
			yingXiao.setBackgroundResource(R.drawable.yingxiao2);
		}
		if (CGame.musicOn) {
			yingYue.setBackgroundResource(R.drawable.yingyue1);

		} else {
			yingYue.setBackgroundResource(R.drawable.yingyue2);
		}
		yingXiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				EngineActivity.soundPlayer.playSound(4);
				// Only the flag and the artwork change; no sound is stopped or started here.
				if (CGame.soundOn) {
					CGame.soundOn = false;
					yingXiao.setBackgroundResource(R.drawable.yingxiao2);

				} else {
					CGame.soundOn = true;
					yingXiao.setBackgroundResource(R.drawable.yingxiao1);

				}
			}
		});
		// 声音控制
		yingYue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				EngineActivity.soundPlayer.playSound(4);
				// Turning music off pauses the current track id. Turning it on resets
				// CGame.musicId to 1 before starting, so any other track id is not resumed.
				if (CGame.musicOn) {
					CGame.musicOn = false;
					EngineActivity.soundPlayer
							.pausePlayer(CGame.musicId);

					yingYue.setBackgroundResource(R.drawable.yingyue2);
				} else {
					CGame.musicOn = true;
					CGame.musicId = 1;
					EngineActivity.soundPlayer.startPlayer(CGame.musicId);

					yingYue.setBackgroundResource(R.drawable.yingyue1);
				}
			}
		});

		Button more = (Button) view.findViewById(R.id.pausemore);
		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CGame.openMore();
			}
		});
		Button rate = (Button) view.findViewById(R.id.pauserate);
		rate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CGame.openRate();
			}
		});

		Button store = (Button) view.findViewById(R.id.pausestore);
		store.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Sets CGame.inDialog to true before dismissing, then sends message 18. The
				// dismiss listener below also writes the flag when the dialog closes.
				CGame.inDialog = true;
				pauseDialog.dismiss();
				EngineActivity.messageHandler
						.sendEmptyMessage(18);
				EngineActivity.soundPlayer.playSound(4);
			}
		});

		Button back = (Button) view.findViewById(R.id.pauseback);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only sets the flag and closes; no message is sent.
				CGame.inDialog = true;
				pauseDialog.dismiss();
				EngineActivity.soundPlayer.playSound(4);
			}
		});

		Button help = (Button) view.findViewById(R.id.pausehelpbtn);
		help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				pauseDialog.dismiss();
				// Message 22 carries a boxed Integer 1 in obj and is sent after the dialog is
				// dismissed; this button plays no click sound.
				Message msg = Message.obtain();
				msg.obj = 1;

				msg.what = 22;
				EngineActivity.messageHandler.sendMessage(msg);

			}

		});

		Button menu = (Button) view.findViewById(R.id.pausemenu);
		menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				EngineActivity.soundPlayer.playSound(4);
				CGame.inDialog = false;
				pauseDialog.dismiss();
				// Same steps as the score dialog's menu button, except that CGame.returnState is
				// not set.
				CGame.changeState(20);
				CGame.menuPage = 2;
				EngineActivity.messageHandler
						.sendEmptyMessage(14);
			}
		});

		pauseDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				CGame.inDialog = false;
			}
		});

		pauseDialog.setContentView(view);
		// Unlike the other game dialogs here, this one stays cancelable, so an outside touch or
		// the back key closes it, leaving the work to the dismiss listener alone.
		pauseDialog.setCanceledOnTouchOutside(true);
		pauseDialog.show();

	}

}
