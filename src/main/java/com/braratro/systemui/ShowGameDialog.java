/*
 * Shows a yes/no confirmation whose text, yes action and no action are all chosen by the Integer
 * passed to showDialog. MyDialog.showDialog[value] stops two dialogs opening for the same value:
 * it is set when the dialog is built and cleared by the dismiss listener. Yes buys items with
 * CGame.coins, uses an item, or starts a PaymentSdk payment, and every yes click then saves the
 * game. No mostly clears CGame.inDialog and closes, with separate handling for values 4 and 5.
 */
package com.braratro.systemui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.Zentadex.PyramidRune.engine.EngineActivity;
import com.Zentadex.PyramidRune.en.R;
import com.joymeng.PaymentSdkV2.PaymentCallback;
import com.joymeng.PaymentSdkV2.PaymentRequest;
import com.joymeng.PaymentSdkV2.PaymentSdk;

import game.CGame;
import game.DialogNotifier;
import game.ball.ChessBoard;
import game.input.TouchController;
import game.save.SaveManager;

public class ShowGameDialog extends GameShowDialog {
	Dialog gameShowDialog;

	// created by MyDialog through reflection
	public ShowGameDialog(MyDialog dialog) {
	}

	@Override
	public void showDialog(Object object) {
		// Set before the guard below, so a call for a value whose dialog is already open still
		// sets the flag even though nothing new is shown.
		CGame.inDialog = true;
		gameShowDialog = new Dialog(mActivity);
		gameShowDialog.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		gameShowDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		gameShowDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(mActivity)
				.inflate(R.layout.gamedialog, null);
		TextView help = (TextView) view.findViewById(R.id.gameDialog_text);
		Button yes = (Button) view.findViewById(R.id.gameDialog_yes);
		yes.setBackgroundResource(R.drawable.yesbtn);
		Button no = (Button) view.findViewById(R.id.gameDialog_no);
		no.setBackgroundResource(R.drawable.nobtn);
		// Must be an Integer from 0 to 39 to index the array; only 0 to 11 get text and actions.
		final int intValue = (Integer) object;
		// While showDialog[intValue] is 1, the method returns after building a Dialog that is
		// never shown.
		if (MyDialog.showDialog[intValue] != 1) {
			MyDialog.showDialog[intValue] = 1;
			switch (intValue) {
			case 0:
				// Cases 0 to 2 show the price of five units, jiageS[intValue] * 5; with jiageS[1]
				// = 20 the text shows 100.
				help.setText(new StringBuilder().append(
						mActivity.getResources().getString(
								R.string.buy_Items))
						.append(
								mActivity.getResources()
										.getString(
												R.string.price_word))
						.append(" ")
						.append(GameStoreListAdapter.jiageS[intValue] * 5)
						.append(" ")
						.append(
								mActivity.getResources().getString(
										R.string.jingbi))
						.toString());
				break;
			case 1:
				help.setText(new StringBuilder().append(
						mActivity.getResources().getString(
								R.string.buy_Items))
						.append(
								mActivity.getResources()
										.getString(
												R.string.price_word))
						.append(" ")
						.append(GameStoreListAdapter.jiageS[intValue] * 5)
						.append(" ")
						.append(
								mActivity.getResources().getString(
										R.string.jingbi))
						.toString());
				break;
			case 2:
				help.setText(new StringBuilder().append(
						mActivity.getResources().getString(
								R.string.buy_Items))
						.append(
								mActivity.getResources()
										.getString(
												R.string.price_word))
						.append(" ")
						.append(GameStoreListAdapter.jiageS[intValue] * 5)
						.append(" ")
						.append(
								mActivity.getResources().getString(
										R.string.jingbi))
						.toString());
				break;
			case 3:
				help.setText(R.string.huoqu_jingBEi);
				break;
			case 4:
				help.setText(R.string.huoqu_jingBEi);
				break;
			case 5:
				help.setText(R.string.use_zengbu);
				break;
			case 6:
				help.setText(R.string.useandbuy);
				break;
			// Cases 7 to 9 read jiageS[intValue - 7], so values 7, 8 and 9 show the prices of
			// items 0, 1 and 2, then append one more string.
			case 7:
				help
						.setText(new StringBuilder()
								.append(
										mActivity
												.getResources()
												.getString(
														R.string.price_word))
								.append(" ")
								.append(GameStoreListAdapter.jiageS[intValue - 7] * 5)
								.append(" ")
								.append(
										mActivity
												.getResources()
												.getString(
														R.string.jingbi))
								.append(
										mActivity
												.getResources()
												.getString(
														R.string.huoqu_jingBi_but))
								.toString());
				break;
			case 8:
				help
						.setText(new StringBuilder()
								.append(
										mActivity
												.getResources()
												.getString(
														R.string.price_word))
								.append(" ")
								.append(GameStoreListAdapter.jiageS[intValue - 7] * 5)
								.append(" ")
								.append(
										mActivity
												.getResources()
												.getString(
														R.string.jingbi))
								.append(
										mActivity
												.getResources()
												.getString(
														R.string.huoqu_jingBi_but))
								.toString());
				break;
			case 9:
				help
						.setText(new StringBuilder()
								.append(
										mActivity
												.getResources()
												.getString(
														R.string.price_word))
								.append(" ")
								.append(GameStoreListAdapter.jiageS[intValue - 7] * 5)
								.append(" ")
								.append(
										mActivity
												.getResources()
												.getString(
														R.string.jingbi))
								.append(
										mActivity
												.getResources()
												.getString(
														R.string.huoqu_jingBi_but))
								.toString());

				break;
			case 10:
				help.setText(R.string.use_zengbu);
				break;
			case 11:
				help
						.setText(R.string.useandbuy);
				break;
			default:
				break;
			}

			yes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					EngineActivity.soundPlayer.playSound(4);
					switch (intValue) {
					case 0:
						// Subtracts the five-unit price and adds five units; with jiageS[0] = 20
						// this takes 100 coins. Cases 1 and 2 do the same for their own item
						// index.
						CGame.coins -= GameStoreListAdapter.jiageS[0] * 5;
						// 5个
						CGame.itemCounts[0] += 5;
						CGame.inDialog = false;
						gameShowDialog.dismiss();
						break;
					case 1:
						CGame.coins -= GameStoreListAdapter.jiageS[1] * 5;
						CGame.itemCounts[1] += 5;
						CGame.inDialog = false;
						gameShowDialog.dismiss();
						break;
					case 2:
						CGame.coins -= GameStoreListAdapter.jiageS[2] * 5;
						CGame.itemCounts[2] += 5;
						CGame.inDialog = false;
						gameShowDialog.dismiss();
						break;
					// These values start an SDK payment with pendingPayCode 7 and an empty
					// PaymentRequest, using EngineActivity.instance as the callback. The dialog
					// stays open and CGame.inDialog stays set.
					case 7:
					case 8:
					case 9:
					case 3:
					case 4:
						EngineActivity.pendingPayCode = 7;
						com.joymeng.PaymentSdkV2.PaymentSdk pytSdk = PaymentSdk.create((PaymentCallback) EngineActivity.instance);
						PaymentRequest payReq = new PaymentRequest();
						pytSdk.pay(payReq);
						EngineActivity.instance.purchaseMode=1;
						break;

					// Spends one unit of item 0 and calls CGame.applyItem(5); value 10 does the
					// same.
					case 5:
						CGame.itemCounts[0] -= 1;
						CGame.applyItem(5);
						CGame.inDialog = false;
						gameShowDialog.dismiss();
						ChessBoard.hintShown = false;
						break;
					case 10:
						CGame.itemCounts[0] -= 1;
						CGame.applyItem(5);
						CGame.inDialog = false;
						gameShowDialog.dismiss();
						ChessBoard.hintShown = false;
						break;
					case 6:
						// Buys five units of item 0 and spends one at once, a net gain of four;
						// with jiageS[0] = 20 this needs at least 100 coins. Otherwise the dialog
						// closes and sends message 3, which is the value of
						// MyDialog.SHOWGameDialog. Value 11 behaves the same.
						if (CGame.coins >= GameStoreListAdapter.jiageS[0] * 5) {
							CGame.coins -= GameStoreListAdapter.jiageS[0] * 5;
							CGame.itemCounts[0] += 5;
							CGame.itemCounts[0] -= 1;
							CGame.applyItem(5);
							CGame.inDialog = false;
							gameShowDialog.dismiss();
							ChessBoard.hintShown = false;
						} else {
							gameShowDialog.dismiss();
							DialogNotifier
									.sendDialogMessage(3);
						}
						break;
					case 11:
						if (CGame.coins >= GameStoreListAdapter.jiageS[0] * 5) {
							CGame.coins -= GameStoreListAdapter.jiageS[0] * 5;
							CGame.itemCounts[0] += 5;
							CGame.itemCounts[0] -= 1;
							CGame.applyItem(5);
							CGame.inDialog = false;
							gameShowDialog.dismiss();
							ChessBoard.hintShown = false;
						} else {
							gameShowDialog.dismiss();
							DialogNotifier
									.sendDialogMessage(3);
						}
						break;

					default:
						break;
					}
					// Runs after every branch, including the payment branch and the default.
					SaveManager.saveGame("CLGAME_SAVE_DAT_AIJI");
				}
			});
			no.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					EngineActivity.soundPlayer.playSound(4);
					
					switch (intValue) {
					// Value 4 closes without clearing CGame.inDialog.
					case 4:
						gameShowDialog.dismiss();
						break;
					case 5:
						// Declining value 5 sets the level as not won, sets TouchController.locked
						// and swapped, and sets CGame.resultState to 2 before closing. Value 10,
						// whose yes matches 5, takes the default path here.
						CGame.levelWon = false;
						TouchController.locked = true;
						TouchController.swapped = true;
						CGame.resultState = 2;
						CGame.inDialog = false;
						gameShowDialog.dismiss();
						ChessBoard.hintShown = false;
						break;

					default:
						CGame.inDialog = false;
						gameShowDialog.dismiss();
						break;
					}

				}
			});
			gameShowDialog.setContentView(view);
			gameShowDialog.setCanceledOnTouchOutside(false);
			gameShowDialog.setCancelable(false);
			gameShowDialog.show();
			// Attached after show but before any click can dismiss. Clearing the flag is what lets
			// the same value be shown again.
			gameShowDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					MyDialog.showDialog[intValue] = 0;
				}
			});
		}
	}

	/**
	 * Empty: the dialog closes only through its buttons.
	 */
	@Override
	public void closeDialog() {

	}

}
