package com.bellebex.gameEngine.Form;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.Zentadex.PyramidRune.engine.EngineActivity;
import com.Zentadex.PyramidRune.en.R;
import com.bellebex.view.AdWidget;

import game.CGame;
import game.ball.Actor;

/**
 * Achievements (form 9): the 970x800 map drawn by ChengJiuView with the badges the player has
 * earned. The bitmaps are loaded here, before the view's surface exists.
 */
public class ChengjiuFrom1 extends AdWidget {

	/** [0] the map, [1] the marker drawn at the map's fixed spots, [2..9] the badge frames. */
	public static Bitmap[] mapBtm = new Bitmap[10];

	/** Badge i, or null while it is not earned (see NEED; 16 and 17 are always loaded). */
	public static Bitmap[] objBtm = new Bitmap[18];

	/**
	 * Map positions (x, y pairs) of the frames mapBtm[2..9]; badges 0, 1-2, 3-6, 7-9 and 10-12 sit
	 * on pairs 0..4. Pairs 5..7 frame the badges ChengJiuView draws at fixed spots (13-15, 16, 17).
	 */
	public static int[] objBtmXY = { 60, 120, 190, 160, 330, 110, 60, 420, 480, 380, 665, 171,
			802, 393, 344, 422 };

	public ChengjiuFrom1(Context context) {
		super(context);
	}

	@Override
	public void exitForm() {
	}

	@Override
	public void initForm() {
		// Page 4: Back returns to the main menu.
		CGame.menuPage = 4;
	}

	@Override
	public void loadForm() {
		for (int i = 0; i < mapBtm.length; i++) {
			mapBtm[i] = Actor.loadBitmap("cjmap" + i);
		}
		int[] progress = progress();
		for (int i = 0; i < objBtm.length; i++) {
			objBtm[i] = progress[i] >= NEED[i] ? Actor.loadBitmap("cjobj" + i) : null;
		}
		view = LayoutInflater.from(context).inflate(R.layout.chengjiu, null);
		Button back = (Button) view.findViewById(R.id.chengjiu_back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EngineActivity.soundPlayer.playSound(4);
				CGame.changeState(2);
				EngineActivity.formManager.switchForm(1);
			}
		});
	}

	/**
	 * Badge rules: badge i is earned when progress()[i] >= NEED[i]. Badges at one spot are tiers of
	 * one goal, a higher tier drawn over a lower: 0 first level cleared; 1-2 normal levels cleared
	 * (25, all 49); 3-6 chapters with every level cleared (1, 2, 4, 6); 7-9 stars on normal levels
	 * (30, 90, all 147); 10-12 special levels cleared (1, 8, all 16); 13-15 levels won,
	 * achievementProgress[0] (10, 50, 100). 16 and 17 are always loaded: ChengJiuView draws them
	 * once achievementProgress[4] (extra-moves items used) and [3] (coin packs bought) are above 0,
	 * so a coin pack bought in the store shows while this form stays loaded.
	 */
	private static final int[] NEED = { 1, 25, 49, 1, 2, 4, 6, 30, 90, 147, 1, 8, 16, 10, 50,
			100, 0, 0 };

	private static int[] progress() {
		int normal = 0, cleared = 0, stars = 0, special = 0, chapters = 0;
		for (int count : CGame.levelCounts) {
			normal += count;
		}
		for (int i = 0; i < CGame.levelStates.length; i++) {
			if (i < normal) {
				cleared += CGame.levelStates[i][0] != 0 ? 1 : 0;
				stars += CGame.levelStates[i][1];
			} else {
				special += CGame.levelStates[i][0] != 0 ? 1 : 0;
			}
		}
		for (int k = 0, first = 0; k < CGame.levelCounts.length; first += CGame.levelCounts[k++]) {
			int left = 0;
			for (int i = first; i < first + CGame.levelCounts[k]; i++) {
				left += CGame.levelStates[i][0] == 0 ? 1 : 0;
			}
			chapters += left == 0 ? 1 : 0;
		}
		int wins = CGame.achievementProgress[0];
		return new int[] { CGame.levelStates[0][0] != 0 ? 1 : 0, cleared, cleared, chapters,
				chapters, chapters, chapters, stars, stars, stars, special, special, special,
				wins, wins, wins, 0, 0 };
	}

	@Override
	public void releaseForm() {
		view = null;
		CGame.releaseBitmaps(mapBtm);
		CGame.releaseBitmaps(objBtm);
	}

}
