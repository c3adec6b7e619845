package com.bellebex.view;

import android.content.Context;
import android.view.View;

/**
 * Form made from an inflated layout: subclasses set view in loadForm and clear it in releaseForm.
 */
public abstract class AdWidget extends BaseForm {

	protected Context context;

	protected View view;

	public AdWidget(Context context) {
		this.context = context;
	}

	@Override
	public View getForm() {
		return view;
	}
}
