/*
 * Runs the level-group screen. Loading inflates the biglevel layout and calls CGame.initLevels.
 * Its back button plays sound 4, puts CGame in state 2 and switches to form 1. Release drops the
 * view and tells BigLevelView to destroy its bitmaps.
 */
package com.bellebex.gameEngine.Form;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.Zentadex.PyramidRune.engine.EngineActivity;
import com.Zentadex.PyramidRune.en.R;
import com.bellebex.view.AdWidget;

import game.CGame;

public class GameBigLevelFrom extends AdWidget{

	private final String tag = "GameBigLevelFrom";
	
	public GameBigLevelFrom(Context context) {
		super(context);
	}

	@Override
	public void exitForm() {
	}

	@Override
	public void initForm() {
		
		CGame.menuPage = 1;
	}

	@Override
	public void loadForm() {
		
		view = LayoutInflater.from(context).inflate(R.layout.biglevel, null);
		Button levels_back = (Button) view.findViewById(R.id.biglevel_back);
		// initLevels runs on every load, so the level data is set up again each time this form's
		// view is rebuilt.
		CGame.initLevels();
		levels_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				EngineActivity.soundPlayer.playSound(4);
				CGame.changeState(2);
				EngineActivity.formManager.switchForm(1);
			}
		});
	}

	@Override
	public void releaseForm() {
		
		view = null;
		BigLevelView.destroyBtm();
	
	}

}
