/*
 * Fills the store list with five items whose picture, name, price and description come from
 * parallel arrays indexed by row position. Each bound row gets a buy button that checks two
 * level-state gates, then the coin balance, and on success spends the coins, adds one to
 * CGame.itemCounts at the same position, updates the shown balance and saves the game. infoS is
 * filled when the adapter is built, so CGame.context must be set before then.
 */
package com.braratro.systemui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Zentadex.PyramidRune.engine.EngineActivity;
import com.Zentadex.PyramidRune.en.R;
import com.bellebex.gameEngine.Form.GameStoreForm;

import game.CGame;
import game.DialogNotifier;
import game.save.SaveManager;

public class GameStoreListAdapter extends BaseAdapter {
	LayoutInflater inflater;
	/**
	 * Prices in coins, by row; public and static, so they can be read without an adapter.
	 */
	public static int[] jiageS = { 200, 240, 400, 5000, 20000 };

	int[] objImgs = { R.drawable.zengbu2, R.drawable.caihong2,
			R.drawable.bingpohei, R.drawable.bweight, R.drawable.bwseven };

	int[] objNames = { R.drawable.name_zengbu, R.drawable.name_caihong,
			R.drawable.name_huanyuan, R.drawable.name_fashi,
			R.drawable.name_quanzhang };

	String[] infoS = { CGame.context.getString(R.string.store_zengbu),
			CGame.context.getString(R.string.store_caihong),
			CGame.context.getString(R.string.store_bingpo),
			CGame.context.getString(R.string.storegoutou),
			CGame.context.getString(R.string.store_fazhang) };

	public GameStoreListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return objImgs.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		Hodler hodler = null;
		// A recycled row already holds its Hodler in its tag; a new one is inflated and its views
		// looked up once.
		if (view == null) {

			view = inflater.inflate(R.layout.store_item, null);
			hodler = new Hodler();
			hodler.objImg = (ImageView) view
					.findViewById(R.id.store_item_objImg);
			hodler.objName = (ImageView) view
					.findViewById(R.id.store_item_objName);
			hodler.objJiaGe = (TextView) view.findViewById(R.id.store_item_jiage);
			hodler.buyButton = (Button) view
					.findViewById(R.id.store_item_botton_buy);
			hodler.objInfo = (TextView) view.findViewById(R.id.store_item_info);

		} else {
			hodler = (Hodler) view.getTag();
		}

		hodler.objImg.setImageResource(objImgs[position]);
		hodler.objName.setImageResource(objNames[position]);
		hodler.objJiaGe.setText(String.valueOf(jiageS[position]));
		hodler.buyButton.setBackgroundResource(R.drawable.storebuybtn);
		hodler.objInfo.setText(infoS[position]);

		// A new listener is attached on every bind so that it captures this row's position, since
		// a recycled row may now show another item.
		hodler.buyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				EngineActivity.soundPlayer.playSound(4);
				// While levelStates[5][0] is 0, rows 1 and 2 only open offset dialog 0; while
				// levelStates[14][0] is 0, row 1 does too. Rows 0, 3 and 4 are never gated.
				if ((CGame.levelStates[5][0] == 0) && (position == 1
						|| position == 2)) {
					DialogNotifier.sendOffsetDialogMessage(0);
				} else if ((CGame.levelStates[14][0] == 0) && (position == 1)) {
					DialogNotifier.sendOffsetDialogMessage(0);
				} else {
					Log.e("=====================", position + "");					
					// For example, 300 coins buying row 1 at 240 leaves 60; with 199 coins, row 0
					// at 200 shows dialog 3 instead.
					if (CGame.coins < jiageS[position]) {
						DialogNotifier.sendDialogMessage(3);
					} else {
						CGame.coins -= jiageS[position];
						CGame.itemCounts[position]++;
						GameStoreForm.jingbei.setText(String
								.valueOf((CGame.coins)));
						Toast.makeText(CGame.context,
								CGame.context.getString(R.string.buy_success),
								Toast.LENGTH_SHORT).show();
						SaveManager.saveGame("CLGAME_SAVE_DAT_AIJI");
					}
				}
			}
		});

		view.setTag(hodler);

		return view;
	}

	class Hodler {
		ImageView objImg;// 图片
		ImageView objName;// 名称
		TextView objJiaGe;//价格数字
		TextView objInfo;// 描述
		Button buyButton;// 购买按钮
	}
}
