/*
 * Fills one page of the level-select grid: each cell maps (pageNum, position) to a level index,
 * then shows it as open with its 1-based number and zero to three lit stars, or as a closed tile
 * with no number. The cell count comes only from setCount, so it must be set before the grid asks
 * for views; getItem and getItemId return placeholders. The chapter comes from CGame.bigLevel at
 * bind time, and unlock state and stars from CGame.levelStates.
 */
package com.braratro.systemui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.Zentadex.PyramidRune.engine.EngineActivity;
import com.Zentadex.PyramidRune.en.R;
import com.bellebex.gameEngine.Form.GameLevelUtil;

import game.CGame;
import game.config.DesignSize;

public class GridViewAdapter extends BaseAdapter {

	private int ItemCount = 0;

	int pageNum;

	public GridViewAdapter(int pageNum) {
		this.pageNum = pageNum;
	}

	@Override
	public int getCount() {
		return ItemCount;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		int index = -1;

		Hodler hodler = null;
		// A new cell gets its holder cached in the tag and starts with dim stars; a recycled one
		// is reset below, because its last binding may have hidden the number or stars or lit
		// them, and the code after that only hides or lights.
		if (view == null) {
			hodler = new Hodler();
			view = LayoutInflater.from(CGame.context).inflate(R.layout.lay1_item,
					null);
			hodler.bg = (ImageView) view.findViewById(R.id.lay1_item_bg);
			hodler.shuzi = (MyImageView) view.findViewById(R.id.lay1_item_shuzi);
			hodler.xingxing1 = (ImageView) view.findViewById(R.id.xingxing1);
			hodler.xingxing1.setBackgroundResource(R.drawable.xingxingan);
			hodler.xingxing2 = (ImageView) view.findViewById(R.id.xingxing2);
			hodler.xingxing2.setBackgroundResource(R.drawable.xingxingan);
			hodler.xingxing3 = (ImageView) view.findViewById(R.id.xingxing3);
			hodler.xingxing3.setBackgroundResource(R.drawable.xingxingan);
			view.setTag(hodler);
		} else {
			hodler = (Hodler) view.getTag();
			// A reused cell starts again as a new one: number shown, stars shown and dim.
			hodler.shuzi.setVisibility(View.VISIBLE);
			hodler.xingxing1.setVisibility(View.VISIBLE);
			hodler.xingxing1.setBackgroundResource(R.drawable.xingxingan);
			hodler.xingxing2.setVisibility(View.VISIBLE);
			hodler.xingxing2.setBackgroundResource(R.drawable.xingxingan);
			hodler.xingxing3.setVisibility(View.VISIBLE);
			hodler.xingxing3.setBackgroundResource(R.drawable.xingxingan);
		}

		// An index equal to the levelCounts total through the current bigLevel is one past that
		// chapter's last level, so it becomes an empty slot. For example, counts 20 and 30 on
		// bigLevel 1 blank index 50. A bigLevel outside 0 to 5 leaves index at -1.
		switch (CGame.bigLevel) {
		case 0:
			index = GameLevelUtil.getLevel(pageNum, position);
			if (index == CGame.levelCounts[0]) {
				index = -1;
			}
			break;
		case 1:
			index = GameLevelUtil.getLevel(pageNum, position);
			if (index == (CGame.levelCounts[0] + CGame.levelCounts[1])) {
				index = -1;
			}
			break;
		case 2:
			index = GameLevelUtil.getLevel(pageNum, position);
			if (index == (CGame.levelCounts[0] + CGame.levelCounts[1] + CGame.levelCounts[2])) {
				index = -1;
			}
			break;
		case 3:
			index = GameLevelUtil.getLevel(pageNum, position);
			if (index == (CGame.levelCounts[0] + CGame.levelCounts[1] + CGame.levelCounts[2] + CGame.levelCounts[3])) {
				index = -1;
			}
			break;
		case 4:
			index = GameLevelUtil.getLevel(pageNum, position);
			if (index == (CGame.levelCounts[0] + CGame.levelCounts[1] + CGame.levelCounts[2] + CGame.levelCounts[3] + CGame.levelCounts[4])) {
				index = -1;
			}
			break;
		case 5:
			index = GameLevelUtil.getLevel(pageNum, position);
			if (index == (CGame.levelCounts[0] + CGame.levelCounts[1] + CGame.levelCounts[2] + CGame.levelCounts[3] + CGame.levelCounts[4]+CGame.levelCounts[5])) {
				index = -1;
			}
			break;
		}

		if (index != -1) {
			if (GameLevelUtil.isUnLock(index)) {
				hodler.bg.setImageResource(R.drawable.xiaoguanka1b);

				hodler.shuzi.setNumImage(CGame.numberImages[2]);
				// The number is inset 24 design pixels, scaled to the screen: 720 wide on design
				// 480 gives 36.
				hodler.shuzi.setXY(
						EngineActivity.screenWidth * 24
								/ DesignSize.width, 0);
				// Indexes are 0-based, so index 4 shows as level 5.
				hodler.shuzi.setNum(index + 1, 2);
				// The star count is 0 to 3; any other value leaves the three stars dim.
				switch (CGame.levelStates[index][1]) {
				case 0:
					// No stars earned hides the whole row rather than showing three dim ones.
					hodler.xingxing1.setVisibility(View.GONE);
					hodler.xingxing2.setVisibility(View.GONE);
					hodler.xingxing3.setVisibility(View.GONE);
					break;

				case 1:
					hodler.xingxing1.setBackgroundResource(R.drawable.xingxingliang);
					hodler.xingxing2.setVisibility(View.GONE);
					hodler.xingxing3.setVisibility(View.GONE);
					break;

				// With 2 stars the first two are lit and the third is hidden, so exactly two show.
				case 2:
					hodler.xingxing1.setBackgroundResource(R.drawable.xingxingliang);
					hodler.xingxing2.setBackgroundResource(R.drawable.xingxingliang);
					hodler.xingxing3.setVisibility(View.GONE);
					break;

				case 3:
					hodler.xingxing1.setBackgroundResource(R.drawable.xingxingliang);
					hodler.xingxing2.setBackgroundResource(R.drawable.xingxingliang);
					hodler.xingxing3.setBackgroundResource(R.drawable.xingxingliang);
					break;
				}
			} else {
				// A locked level hides only the number; the stars are left as they were set above.
				hodler.bg.setImageResource(R.drawable.xiaoguanka2);
				hodler.shuzi.setVisibility(View.GONE);
			}
		} else {
			// An empty slot, or a bigLevel outside 0 to 5, gets the same closed tile as a locked
			// level.
			hodler.bg.setImageResource(R.drawable.xiaoguanka2);
			hodler.shuzi.setVisibility(View.GONE);
		}
		return view;
	}

	class Hodler {
		ImageView bg;
		MyImageView shuzi;

		ImageView xingxing1;

		ImageView xingxing2;
		ImageView xingxing3;
	}

	/**
	 * The value getCount reports; the grid shows this many cells and binds each one through
	 * getView.
	 */
	public void setCount(int count) {
		ItemCount = count;
	}

}
