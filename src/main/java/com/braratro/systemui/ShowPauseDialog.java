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

/**
 * Pause menu with sound and music toggles, store, help, back and main-menu buttons.
 */
public class ShowPauseDialog extends GameShowDialog {

	Dialog champtionListDialog = null;

	public ShowPauseDialog(MyDialog dialogcl) {
		champtionListDialog = null;
	}

	/**
	 * Does nothing unless the dialog is showing.
	 */
	public void closeDialog() {
		if (champtionListDialog != null) {
			if (champtionListDialog.isShowing()) {

				champtionListDialog.dismiss();
				CGame.inDialog = false;

			}
		}
	}

	@Override
	public void showDialog(Object obj) {
		champtionListDialog = new Dialog(mActivity);
		champtionListDialog.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		champtionListDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		champtionListDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(mActivity).inflate(R.layout.pausedialog,
				null);
		final Button game1 = (Button) view.findViewById(R.id.pause_yingxiao);
		final Button game2 = (Button) view.findViewById(R.id.pause_yingyue);
		// Icons reflect the flags at the moment the dialog opens.
		if (CGame.soundOn) {
			game1.setBackgroundResource(R.drawable.yingxiao1);
		} else {
			game1.setBackgroundResource(R.drawable.yingxiao2);
		}
		if (CGame.musicOn) {
			game2.setBackgroundResource(R.drawable.yingyue1);

		} else {
			game2.setBackgroundResource(R.drawable.yingyue2);
		}
		game1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				EngineActivity.soundPlayer.playSound(4);
				// The sound toggle only flips the flag and icon. The music toggle also stops or
				// starts playback.
				if (CGame.soundOn) {
					CGame.soundOn = false;
					game1.setBackgroundResource(R.drawable.yingxiao2);

				} else {
					CGame.soundOn = true;
					game1.setBackgroundResource(R.drawable.yingxiao1);

				}
			}
		});
		// 声音控制
		game2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				EngineActivity.soundPlayer.playSound(4);
				if (CGame.musicOn) {
					CGame.musicOn = false;
					EngineActivity.soundPlayer
							.pausePlayer(CGame.musicId);

					game2.setBackgroundResource(R.drawable.yingyue2);
				} else {
					CGame.musicOn = true;
					// Turning music on always restarts track 1, whatever musicId held before.
					CGame.musicId = 1;
					EngineActivity.soundPlayer.startPlayer(CGame.musicId);

					game2.setBackgroundResource(R.drawable.yingyue1);
				}
			}
		});

		Button game3 = (Button) view.findViewById(R.id.pausemore);
		game3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CGame.openMore();
			}
		});
		Button game4 = (Button) view.findViewById(R.id.pauserate);
		game4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CGame.openRate();
			}
		});

		Button game5 = (Button) view.findViewById(R.id.pausestore);
		game5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The dismiss listener runs after this handler returns and sets inDialog back to
				// false.
				CGame.inDialog = true;
				champtionListDialog.dismiss();
				EngineActivity.messageHandler
						.sendEmptyMessage(18);
				EngineActivity.soundPlayer.playSound(4);
			}
		});

		Button game6 = (Button) view.findViewById(R.id.pauseback);
		game6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CGame.inDialog = true;
				champtionListDialog.dismiss();
				EngineActivity.soundPlayer.playSound(4);
			}
		});

		Button game8 = (Button) view.findViewById(R.id.pausehelpbtn);
		game8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// No click sound on this path. The message carries obj boxed as Integer 1.
				champtionListDialog.dismiss();
				Message msg = Message.obtain();
				msg.obj = 1;

				msg.what = 22;
				EngineActivity.messageHandler.sendMessage(msg);

			}

		});

		Button game7 = (Button) view.findViewById(R.id.pausemenu);
		game7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				EngineActivity.soundPlayer.playSound(4);
				CGame.inDialog = false;
				champtionListDialog.dismiss();
				CGame.changeState(20);
				CGame.menuPage = 2;
				EngineActivity.messageHandler
						.sendEmptyMessage(14);
			}
		});

		champtionListDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				CGame.inDialog = false;
			}
		});

		champtionListDialog.setContentView(view);
		// Unlike the other dialogs here, this one is cancelable by back and by an outside touch.
		// onDismiss still clears inDialog in those cases.
		champtionListDialog.setCanceledOnTouchOutside(true);
		champtionListDialog.show();

	}

}
