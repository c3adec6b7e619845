package com.bellebex.gameEngine.Form;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.Zentadex.PyramidRune.engine.EngineActivity;
import com.Zentadex.PyramidRune.en.R;
import com.bellebex.view.AdWidget;
import com.braratro.systemui.GameStoreListAdapter;

import game.CGame;

/**
 * Store (form 8): the item list with buy buttons, the coin balance and a back button that
 * returns to the form the store was opened from.
 */
public class GameStoreForm extends AdWidget {

	/**
	 * Coin balance label; GameStoreListAdapter and EngineActivity.onResume update it. Null while
	 * the store is not loaded.
	 */
	public static TextView jingbei;

	/** The menu page to go back to when the store closes. */
	private int returnPage;

	public GameStoreForm(Context context) {
		super(context);
	}

	@Override
	public void exitForm() {
		CGame.menuPage = returnPage;
	}

	@Override
	public void initForm() {
		// Page 6: Back leaves the store to its own back button, in the menus and in a level.
		returnPage = CGame.menuPage;
		CGame.menuPage = 6;
		// the balance may have changed since the store was last shown
		jingbei.setText(String.valueOf(CGame.coins));
	}

	@Override
	public void loadForm() {
		view = LayoutInflater.from(context).inflate(R.layout.store, null);
		ListView list = (ListView) view.findViewById(R.id.store_list);
		list.setAdapter(new GameStoreListAdapter(context));
		jingbei = (TextView) view.findViewById(R.id.store_jingbei);
		Button back = (Button) view.findViewById(R.id.store_back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EngineActivity.soundPlayer.playSound(4);
				// message 17 shows the previous form again
				EngineActivity.messageHandler.sendEmptyMessage(17);
			}
		});
	}

	@Override
	public void releaseForm() {
		view = null;
		jingbei = null;
	}

}
