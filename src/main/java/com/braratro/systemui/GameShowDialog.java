package com.braratro.systemui;

import android.app.Activity;

/**
 * Base of the dialogs MyDialog registers: MyDialog hands each one the activity it is shown on,
 * then opens and closes it by id.
 */
public abstract class GameShowDialog {

	protected Activity mActivity;

	public void setContent(Activity activity) {
		mActivity = activity;
	}

	/** Builds and shows the dialog; arg is the message's obj (a variant number for some dialogs). */
	public abstract void showDialog(Object arg);

	public abstract void closeDialog();
}
