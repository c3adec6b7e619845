/*
 * An AdWidget form with no layout of its own: load, init and exit do nothing, and release only
 * clears the view.
 */
package com.bellebex.gameEngine.Form;

import android.content.Context;

import com.bellebex.view.AdWidget;

public class TeamFrom extends AdWidget{

	private final String tag = "GameBigLevelFrom";
	
	public TeamFrom(Context context) {
		super(context);
	}

	@Override
	public void exitForm() {
	}

	@Override
	public void initForm() {

	}

	@Override
	public void loadForm() {
	}

	@Override
	public void releaseForm() {
		view = null;
	}

}
