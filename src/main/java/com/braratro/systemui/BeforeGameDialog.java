/*
 * Shows a full-screen, non-cancelable dialog with three paid-item buttons and a fourth button that
 * closes it. CGame.unlockLevel picks each button's artwork and also decides whether a click buys
 * the item or only sends an offset dialog message. The thresholds match, so button 1 buys from
 * level 1, button 2 from level 2 and button 3 from level 3. A purchase takes coins from
 * CGame.coins, sets the matching CGame.boughtItems slot and blanks that item's image. Only the
 * fourth button dismisses the dialog.
 */
package com.braratro.systemui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.Zentadex.PyramidRune.engine.EngineActivity;
import com.letang.game103pp.cn.R;

import game.CGame;
import game.DialogNotifier;
import game.ball.ChessBoard;
import game.hud.Hud;

public class BeforeGameDialog extends GameShowDialog {
	/**
	 * A new Dialog is assigned here on every showDialog call.
	 */
	Dialog bforeGameDialog = null;

	// created by MyDialog through reflection
	public BeforeGameDialog(MyDialog dialog) {
	}

	/**
	 * mActivity must already be set when this runs; MyDialog.initDialogList calls setContent with
	 * its activity right after constructing this object.
	 */
	@Override
	public void showDialog(Object object) {
		bforeGameDialog = new Dialog(mActivity);
		bforeGameDialog.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		bforeGameDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		// requestFeature must run before setContentView further down, because Android rejects
		// feature requests once content has been added.
		bforeGameDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(mActivity).inflate(
				R.layout.activity_main, null);

		Button game1 = (Button) view.findViewById(R.id.gamestart);
		Button game2 = (Button) view.findViewById(R.id.gamepause);
		Button game3 = (Button) view.findViewById(R.id.closebanner);

		final ImageView view1 = (ImageView) view.findViewById(R.id.textView1);
		final ImageView view2 = (ImageView) view.findViewById(R.id.gamegift);
		final ImageView view3 = (ImageView) view.findViewById(R.id.showbanner);

		// Levels 0, 1 and 2 each move one more button to its second drawable. Any other value,
		// including a negative one, takes the default branch, which puts all three buttons on
		// their second drawable.
		switch (CGame.unlockLevel) {
		case 0:
			game1
					.setBackgroundResource(com.Zentadex.PyramidRune.en.R.drawable.huangjingan);
			game2
					.setBackgroundResource(com.Zentadex.PyramidRune.en.R.drawable.chongqunan);
			game3
					.setBackgroundResource(com.Zentadex.PyramidRune.en.R.drawable.shuangbeidefenan);
			break;
		case 1:
			game1
					.setBackgroundResource(com.Zentadex.PyramidRune.en.R.drawable.shengjiachongbtn);
			game2
					.setBackgroundResource(com.Zentadex.PyramidRune.en.R.drawable.chongqunan);
			game3
					.setBackgroundResource(com.Zentadex.PyramidRune.en.R.drawable.shuangbeidefenan);
			break;
		case 2:
			game1
					.setBackgroundResource(com.Zentadex.PyramidRune.en.R.drawable.shengjiachongbtn);
			game2
					.setBackgroundResource(com.Zentadex.PyramidRune.en.R.drawable.chongqunbtn);
			game3
					.setBackgroundResource(com.Zentadex.PyramidRune.en.R.drawable.shuangbeidefenan);
			break;
		default:
			game1
					.setBackgroundResource(com.Zentadex.PyramidRune.en.R.drawable.shengjiachongbtn);
			game2
					.setBackgroundResource(com.Zentadex.PyramidRune.en.R.drawable.chongqunbtn);
			game3
					.setBackgroundResource(com.Zentadex.PyramidRune.en.R.drawable.shuangbeidefenbtn);
			break;
		}

		game1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EngineActivity.soundPlayer.playSound(4);
				switch (CGame.unlockLevel) {
				case 0:
					DialogNotifier.sendOffsetDialogMessage(1);
					break;

				default:
					// The test is strictly greater, so exactly 500 coins sends the store message;
					// with 501 coins a purchase leaves 1.
					if (CGame.coins > 500) {
						// If the item is already bought, the click only plays the sound: no coins
						// are taken and no message is sent.
						if (CGame.boughtItems[0] == 0) {
							CGame.coins -= 500;
							CGame.boughtItems[0] = 1;
							ChessBoard.placeBlockers();
							view1
									.setBackgroundResource(com.Zentadex.PyramidRune.en.R.drawable.kongbai1);
							// A duration of 0 is Toast.LENGTH_SHORT.
							Toast
									.makeText(
											mActivity,
											mActivity
													.getString(com.Zentadex.PyramidRune.en.R.string.buy_success),
											0).show();

						}
					} else {
						DialogNotifier
									.sendDialogMessage(MyDialog.SHOWBEFORGAMESTORE);
					}
					break;
				}
			}
		});
		game2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EngineActivity.soundPlayer.playSound(4);
				
				// Level 0 and level 1 both send the offset message, so this button buys only from
				// level 2 up, matching its artwork switch above.
				switch (CGame.unlockLevel) {
				case 0:
					DialogNotifier.sendOffsetDialogMessage(1);
					break;
				case 1:
					DialogNotifier.sendOffsetDialogMessage(1);
					break;

				default:

					// Same rule as button 1 with a price of 300: exactly 300 coins is not enough,
					// and an already bought item makes the click do nothing beyond the sound.
					if (CGame.coins > 300) {
						if (CGame.boughtItems[1] == 0) {
							CGame.coins -= 300;
							CGame.boughtItems[1] = 1;
							view2
									.setBackgroundResource(com.Zentadex.PyramidRune.en.R.drawable.kongbai1);
							Toast
									.makeText(
											mActivity,
											mActivity
													.getString(com.Zentadex.PyramidRune.en.R.string.buy_success),
											0).show();
						}
					} else {
						DialogNotifier
								.sendDialogMessage(MyDialog.SHOWBEFORGAMESTORE);
					}
					break;
				}
			}
		});
		game3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EngineActivity.soundPlayer.playSound(4);
				
				switch (CGame.unlockLevel) {
				case 0:
					DialogNotifier.sendOffsetDialogMessage(1);
					break;
				case 1:
					DialogNotifier.sendOffsetDialogMessage(1);
					break;
				case 2:
					DialogNotifier.sendOffsetDialogMessage(1);
					break;

				default:
					// Coins must be strictly above 1000; for example, 1200 coins buys the item and
					// leaves 200.
					if (CGame.coins > 1000) {
						if (CGame.boughtItems[2] == 0) {
							CGame.coins -= 1000;
							CGame.boughtItems[2] = 1;
							view3
									.setBackgroundResource(com.Zentadex.PyramidRune.en.R.drawable.kongbai1);
							Toast
									.makeText(
											mActivity,
											mActivity
													.getString(com.Zentadex.PyramidRune.en.R.string.buy_success),
											0).show();
						}
					} else
						DialogNotifier
									.sendDialogMessage(MyDialog.SHOWBEFORGAMESTORE);
					break;
				}
			}
		});

		Button game4 = (Button) view.findViewById(R.id.havesupportad);
		game4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hud.buyItem runs before the dialog closes. This handler is the only path in the
				// class that dismisses the dialog or clears CGame.inDialog.
				Hud.buyItem(1, 500);
				EngineActivity.soundPlayer.playSound(4);
				bforeGameDialog.dismiss();
				CGame.inDialog = false;
				EngineActivity.soundPlayer.playSound(7);
			}
		});
		bforeGameDialog.setContentView(view);
		// Touch-outside and back-key cancelling are both off, so the dialog stays until button
		// four is pressed.
		bforeGameDialog.setCanceledOnTouchOutside(false);
		bforeGameDialog.setCancelable(false);
		bforeGameDialog.show();

	}

	/**
	 * Empty, so MyDialog.closeDialog for this key leaves the dialog on screen.
	 */
	@Override
	public void closeDialog() {

	}

}
