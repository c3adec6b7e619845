/*
 * Game screen form: loading inflates the main layout and stores its settings FrameLayout in a
 * public static field, hidden with GONE, where any class can reach it.
 */
package com.bellebex.gameEngine.Form;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.Zentadex.PyramidRune.en.R;
import com.bellebex.view.AdWidget;

public class GameRunForm extends AdWidget {

	public static FrameLayout frameLayout;
	public GameRunForm(Context context) {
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
		view = LayoutInflater.from(context).inflate(R.layout.main, null);
		frameLayout = (FrameLayout) view.findViewById(com.letang.game103pp.cn.R.id.menu_settings);
		frameLayout.setVisibility(View.GONE);
		
	}

	@Override
	public void releaseForm() {
		// Only the view is cleared; the static frameLayout keeps the last instance found.
		view = null;
	}

}
