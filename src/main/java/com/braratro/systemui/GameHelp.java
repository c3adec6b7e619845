/*
 * Shows the help layout in a full-screen, non-cancelable dialog whose close button acts on the
 * Integer passed to showDialog. With 0 it dismisses, clears CGame.inDialog and plays sounds 4 and
 * 7; with 1 it clears the flag, dismisses and plays sound 4.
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

public class GameHelp extends GameShowDialog {
	Dialog gameHelp;

	// created by MyDialog through reflection
	public GameHelp(MyDialog dialog) {
	}

	@Override
	public void showDialog(Object object) {
		gameHelp = new Dialog(mActivity, R.style.Dialog_Fullscreen);
		gameHelp.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		gameHelp.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		gameHelp.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(mActivity)
				.inflate(R.layout.help, null);
		Button close = (Button) view.findViewById(R.id.help_close);
		// Throws if object is null or not an Integer. Any value other than 0 or 1 leaves the close
		// button doing nothing, and because the dialog cannot be cancelled it then stays open.
		final int intValue = (Integer) object;

		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (intValue) {
				case 0:
					gameHelp.dismiss();
					EngineActivity.soundPlayer.playSound(4);
					CGame.inDialog = false;
					EngineActivity.soundPlayer.playSound(7);
					
					break;
				case 1:
					CGame.inDialog = false;
					gameHelp.dismiss();
					EngineActivity.soundPlayer.playSound(4);	
					break;
				default:
					break;
				}
				
			}
		});
		gameHelp.setContentView(view);
		gameHelp.setCanceledOnTouchOutside(false);
		gameHelp.setCancelable(false);
		gameHelp.show();
		// Registered after show, but it still applies to the later dismiss; its body is empty.
		gameHelp.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});

	}

	/**
	 * Empty: the dialog closes only through its close button.
	 */
	@Override
	public void closeDialog() {

	}

}
