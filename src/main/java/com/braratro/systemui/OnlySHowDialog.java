/*
 * Shows a message dialog whose text and close behaviour depend on the Integer passed in. It marks
 * MyDialog.showDialog[value + 20] as open until the dialog is dismissed. Values 0 and 1 show one
 * unlock message, 2 shows another, and any other value keeps the layout's own text.
 */
package com.braratro.systemui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.Zentadex.PyramidRune.engine.EngineActivity;
import com.Zentadex.PyramidRune.en.R;

import game.CGame;

public class OnlySHowDialog extends GameShowDialog {
	Dialog onlyshowDialgo;

	// created by MyDialog through reflection
	public OnlySHowDialog(MyDialog dialog) {
	}

	@Override
	public void showDialog(Object object) {
		onlyshowDialgo = new Dialog(mActivity);
		onlyshowDialgo.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		onlyshowDialgo.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		onlyshowDialgo.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(mActivity)
				.inflate(R.layout.xianshidialog, null);
		TextView message = (TextView) view.findViewById(R.id.xianshidialog_text);
		Button close = (Button) view.findViewById(R.id.xianshidialog_xiaoshi);
		// Must be an Integer from -20 to 19 so that intValue + 20 stays inside the 40-slot array.
		final int intValue = (Integer) object;
		// Set without checking first, unlike ShowGameDialog, so a second call opens a second
		// dialog.
		MyDialog.showDialog[intValue + 20] = 1;
		switch (intValue) {
		case 0:
			message.setText(R.string.is_unlock);
			break;
		case 1:
			message.setText(R.string.is_unlock);
			break;
		case 2:
			message.setText(R.string.cannot_use);
			break;

		default:
			break;
		}
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EngineActivity.soundPlayer.playSound(4);
				switch (intValue) {
				// Value 1 dismisses without clearing CGame.inDialog; every other value clears it
				// first.
				case 1:
					onlyshowDialgo.dismiss();
					break;
				
				default:
					CGame.inDialog = false;
					onlyshowDialgo.dismiss();
					break;
				}

			}
		});
		onlyshowDialgo.setContentView(view);
		onlyshowDialgo.setCanceledOnTouchOutside(false);
		onlyshowDialgo.setCancelable(false);
		onlyshowDialgo.show();
		// Attached after show, but it still fires on the later dismiss and resets the flag set
		// above.
		onlyshowDialgo.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				MyDialog.showDialog[intValue + 20] = 0;
			}
		});
	}

	@Override
	public void closeDialog() {

	}

}
