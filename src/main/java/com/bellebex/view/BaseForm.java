package com.bellebex.view;

import android.view.View;

/**
 * A screen that FormManager switches to: it is loaded once when first shown, initialised each time
 * it is shown, told when it is left, and released when the manager drops it.
 */
public abstract class BaseForm {

	/** Builds the form's view (first time the form is shown). */
	public abstract void loadForm();

	/** Prepares the form each time it becomes the current one. */
	public abstract void initForm();

	/** Called when another form is shown instead. */
	public abstract void exitForm();

	/** Frees what loadForm made. */
	public abstract void releaseForm();

	/** The view FormManager puts on screen. */
	public abstract View getForm();
}
