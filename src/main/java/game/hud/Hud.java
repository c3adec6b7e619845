package game.hud;

import game.CGame;

/**
 * Level HUD side of the pre-game shop (BeforeGameDialog).
 */
public final class Hud {

	/**
	 * Called when the pre-game shop is closed to start the level: each item bought there
	 * (CGame.boughtItems[i] == 1) becomes this level's booster, CGame.bonusFlags[i] = flag (flag
	 * [2] doubles the score in BonusManager); items not bought get 0, and the shop is emptied for
	 * the next level. BeforeGameDialog passes (1, 500); price (the shop's first price) is not
	 * used: each item was paid for when bought, and item 0 acted then (ChessBoard.placeBlockers).
	 */
	public static void buyItem(int flag, int price) {
		for (int i = 0; i < CGame.boughtItems.length; i++) {
			CGame.bonusFlags[i] = CGame.boughtItems[i] == 1 ? flag : 0;
			CGame.boughtItems[i] = 0;
		}
	}
}
