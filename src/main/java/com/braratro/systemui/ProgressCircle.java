/*
 * Shows a full-screen progress layout, one at a time. A non-null progressDialog means a dialog is
 * up. The dismiss listener sets it back to null, so the next showDialog builds a fresh dialog.
 */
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

public class ProgressCircle extends GameShowDialog {
	Dialog progressDialog;

	public ProgressCircle(MyDialog d) {
		progressDialog = null;
	}

	public void showDialog(Object obj) {
		// A second call while the dialog is up does nothing.
		if (progressDialog == null) {

			progressDialog = new Dialog(mActivity, R.style.Dialog_Fullscreen);

			progressDialog.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			progressDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
			progressDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			View view = LayoutInflater.from(mActivity).inflate(R.layout.progress,
					null);

			progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					progressDialog = null;
				}
			});
			progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					// Returning true consumes the back key only while MyDialog.isshowPauseCircle
					// is set; otherwise the key gets the default handling.
					if (MyDialog.isshowPauseCircle && keyCode == KeyEvent.KEYCODE_BACK) {
						return true;
					}
					return false;
				}

			});

			progressDialog.setContentView(view);

			// A touch outside dismisses the dialog, which also runs the listener that nulls
			// progressDialog.
			progressDialog.setCanceledOnTouchOutside(true);

			progressDialog.show();

		}
	}

	/**
	 * Does nothing when no dialog exists or it is already hidden.
	 */
	public void closeDialog() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {

				progressDialog.dismiss();

			}
		}
	}
}
