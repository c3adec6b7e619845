/*
 * Builds the main menu from the mainmenu layout and wires its buttons. Every click plays sound 4,
 * then shows the gift ad, free games, rating or more games, switches to form 2 or form 9 in state
 * 20, sends message 18 for the store, or exits. Two buttons toggle CGame.soundOn and CGame.musicOn
 * and swap their drawables to match. loadForm must run before initForm, because initForm sets
 * those two buttons' backgrounds from the flags.
 */
package com.bellebex.gameEngine.Form;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.Zentadex.PyramidRune.engine.EngineActivity;
import com.Zentadex.PyramidRune.en.R;
import com.a.a.BannerAdManager;
import com.bellebex.view.AdWidget;

import game.CGame;

public class GameMainMenuFrom extends AdWidget {

	/**
	 * The toggle buttons are fields because initForm and their own listeners both read them; the
	 * other buttons stay local to loadForm.
	 */
	Button yingXiao;
	Button yingYue;

	public GameMainMenuFrom(Context context) {
		super(context);
	}

	@Override
	public void exitForm() {
	}

	@Override
	public void initForm() {

		// Each initForm resyncs both toggle drawables with the current flag values: drawable 1
		// means on, drawable 2 means off.
		CGame.menuPage = 0;
		if (CGame.soundOn)
			yingXiao.setBackgroundResource(R.drawable.yingxiao1);
		else
			yingXiao.setBackgroundResource(R.drawable.yingxiao2);

		if (CGame.musicOn)
			yingYue.setBackgroundResource(R.drawable.yingyue1);
		else
			yingYue.setBackgroundResource(R.drawable.yingyue2);

	}

	@Override
	public void loadForm() {

		view = LayoutInflater.from(context).inflate(R.layout.mainmenu, null);
		Button mainmenu_icon = (Button) view.findViewById(R.id.mainmenu_icon);
		mainmenu_icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				EngineActivity.soundPlayer.playSound(4);
				// The ad is shown only while ads are not suppressed; the click sound plays either
				// way.
				if (!EngineActivity.instance.adsSuppressed)
					BannerAdManager.getInstance(EngineActivity.instance)
							.showAd("gamegift");
			}
		});

		Button mainmenu_free = (Button) view.findViewById(R.id.mainmenu_free);
		mainmenu_free.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EngineActivity.soundPlayer.playSound(4);
				CGame.showFreeGames();
			}
		});

		Button mainmenu_rate = (Button) view.findViewById(R.id.mainmenu_rate);
		mainmenu_rate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				EngineActivity.soundPlayer.playSound(4);
				CGame.openRate();
			}
		});

		Button mainmenu_more = (Button) view.findViewById(R.id.mainmenu_more);
		mainmenu_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				EngineActivity.soundPlayer.playSound(4);
				CGame.openMore();
			}
		});

		// Unlike most buttons, mainstart is kept in a field, which releaseForm clears.
		mainstart = (Button) view.findViewById(R.id.mainstart);
		mainstart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EngineActivity.soundPlayer.playSound(4);
				CGame.changeState(20);
				EngineActivity.formManager.switchForm(2);
			}
		});

		Button mainchengjiu = (Button) view.findViewById(R.id.mainchengjiu);
		mainchengjiu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				EngineActivity.soundPlayer.playSound(4);
				CGame.changeState(20);
				EngineActivity.formManager.switchForm(9);
			}
		});

		yingXiao = (Button) view.findViewById(R.id.mainmenu_yingxiao);
		yingYue = (Button) view.findViewById(R.id.mainmenu_yingyue);

		Button mainmenu_store = (Button) view.findViewById(R.id.mainmenu_store);

		Button mainmenu_quit = (Button) view.findViewById(R.id.mainmenu_quit);
		mainmenu_quit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				EngineActivity.soundPlayer.playSound(4);
				CGame.instance.exitGame();
			}
		});

		mainmenu_store.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The flag is set before message 18 is sent, so it is already true whenever the
				// handler processes that message.
				CGame.storeOpened = true;
				EngineActivity.messageHandler
						.sendEmptyMessage(18);
				
				EngineActivity.soundPlayer.playSound(4);
			}
		});

		yingXiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EngineActivity.soundPlayer.playSound(4);
				// The sound toggle only flips the flag and the drawable; no player is started or
				// stopped here.
				if (CGame.soundOn) {
					CGame.soundOn = false;
					yingXiao.setBackgroundResource(R.drawable.yingxiao2);
				} else {
					CGame.soundOn = true;
					yingXiao.setBackgroundResource(R.drawable.yingxiao1);
				}
			}
		});

		yingYue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			
				EngineActivity.soundPlayer.playSound(4);
				// Turning music off pauses the current musicId. Turning it on always sets musicId
				// to 1 first, so playback starts on track 1 whatever track was paused before.
				if (CGame.musicOn) {
					CGame.musicOn = false;
					EngineActivity.soundPlayer.pausePlayer(CGame.musicId);
					yingYue.setBackgroundResource(R.drawable.yingyue2);
				} else {
					CGame.musicOn = true;
					CGame.musicId = 1;
					EngineActivity.soundPlayer.startPlayer(CGame.musicId);
					yingYue.setBackgroundResource(R.drawable.yingyue1);
				}
			}
		});
	}

	private Button mainstart;
	/**
	 * Clearing the view means the next loadForm inflates a new layout and looks up every button
	 * again.
	 */
	@Override
	public void releaseForm() {
		mainstart = null; 
		view = null;
	}

}
