package com.braratro.systemui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.Zentadex.PyramidRune.en.R;

/**
 * Progress spinner that allows only one instance at a time.
 */
public class ProgressCircle extends GameShowDialog {
	Dialog champtionListDialog;

	public ProgressCircle(MyDialog d) {
		champtionListDialog = null;
	}

	public void showDialog(Object obj) {
		// A non-null field means a spinner is up, so repeated calls do nothing. onDismiss resets
		// the field so the next call builds a new one.
		if (champtionListDialog == null) {

			champtionListDialog = new Dialog(mActivity, R.style.Dialog_Fullscreen);

			champtionListDialog.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			champtionListDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
			champtionListDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			View view = LayoutInflater.from(mActivity).inflate(R.layout.progress,
					null);

			champtionListDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					champtionListDialog = null;
				}
			});
			champtionListDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					// Back is swallowed only while isshowPauseCircle is true. Otherwise the
					// default handling cancels the dialog, which is still cancelable.
					if (MyDialog.isshowPauseCircle && keyCode == KeyEvent.KEYCODE_BACK) {
						return true;
					}
					return false;
				}

			});

			champtionListDialog.setContentView(view);

			// A touch outside also dismisses, and that runs the null reset.
			champtionListDialog.setCanceledOnTouchOutside(true);

			champtionListDialog.show();

		}
	}

	/**
	 * Does nothing when no spinner exists or it is already hidden.
	 */
	public void closeDialog() {
		if (champtionListDialog != null) {
			if (champtionListDialog.isShowing()) {

				champtionListDialog.dismiss();

			}
		}
	}
}
