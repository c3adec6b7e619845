/*
 * Drives level 1 through GameDriver to open the confirm dialogs and the message dialogs, then
 * checks what each button leaves in the static CGame fields and in the save file. Each test resets
 * the static level table and state before starting the driver, so results do not depend on the
 * order tests run in. The confirm dialogs come from two places. Tapping the extra-moves button
 * offers a purchase, or the way to get coins when coins are short. Spending the last move below
 * the target offers to use an item, or to buy and use one. The message dialogs come from a locked
 * item and from an item that cannot be used.
 */
package com.braratro.systemui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.Zentadex.PyramidRune.en.R;
import com.Zentadex.PyramidRune.engine.GameDriver;
import com.Zentadex.PyramidRune.engine.GameTestCase;

import game.Board;
import game.BonusManager;
import game.CGame;
import game.ball.ChessBoard;
import game.save.SaveManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Confirm dialog 3 and message dialog 5, opened from the board's buttons and from running out of moves. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConfirmDialogTest extends GameTestCase {


    /** Level 1 (cleared before, so no help) with the given coins and extra-moves items. */
    private void play(int coins, int extraMoves) {
        // Replacing the whole static array drops progress an earlier test in the same JVM left
        // behind; only level 1 is marked cleared.
        CGame.levelStates = new int[65][2];
        CGame.levelStates[0][0] = 1;
        // Reset here so the payment test's assertFalse on purchaseApplied sees only its own
        // payment.
        CGame.purchaseApplied = false;
        // A level state left by an earlier test would show the resume spinner at launch.
        CGame.state = 0;
        game = GameDriver.start();
        game.playLevel(0, 0);
        // Coins and items are set after playLevel, so the dialogs read exactly the values each
        // test passes in.
        CGame.coins = coins;
        CGame.itemCounts = new int[]{extraMoves, 0, 0, 0, 0};
    }

    /** Taps the extra-moves button (button 3 under the board). */
    private void tapExtraMovesButton() {
        // Follows the 56 + 92 * i button spacing used elsewhere for the row of buttons under the
        // board: i = 3 gives x = 332.
        game.tap(332, 680);
    }

    /** The last move of the level scores below the target: the extra-moves offer opens. */
    private Dialog runOutOfMoves() {
        // Raising the target 100000 above the current score makes the next move unable to win.
        // params[6] = 1 leaves a single move, so the drag below uses it up.
        ChessBoard.level.params[1] = BonusManager.getScore() + 100000;
        ChessBoard.level.params[6] = 1;
        // findRowMove returns the first row and rightward shift (rows 0..5, shifts 1..5) that
        // forms a group of three or more.
        int[] move = Board.findRowMove();
        game.dragRow(move[0], move[1]);
        game.settle();
        Dialog offer = game.dialog();
        assertTrue(offer.isShowing());
        return offer;
    }

    private String text(Dialog d, int id) {
        // The id must name a TextView inside the given dialog; the text is compared as a plain
        // String.
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void buyFiveItemsWithCoins() {
        // With 1500 coins the offer's text shows the price 1000, and yes leaves 1500 - 1000 = 500
        // coins and five items.
        play(1500, 0);
        tapExtraMovesButton();
        Dialog buy = game.dialog();
        assertTrue(buy.isShowing());
        assertTrue(text(buy, R.id.gameDialog_text).contains("1000"));
        game.screenshot("dialog_confirm");
        game.click(R.id.gameDialog_yes);
        assertFalse(buy.isShowing());
        assertFalse(CGame.inDialog);
        assertEquals(500, CGame.coins);
        assertEquals(5, CGame.itemCounts[0]);
        // The -1 sentinel proves that the 500 read back comes from the save written on yes, not
        // from the field left as it was.
        CGame.coins = -1;
        SaveManager.loadGame(CGame.SAVE_NAME);
        assertEquals(500, CGame.coins);
    }

    @Test
    public void getCoinsUnpaidGrantsNothingAndAPaidAnswerAddsTheCoins() {
        // With zero coins the button opens the get-coins dialog, whose text ends with the
        // huoqu_jingBi_but string.
        play(0, 0);
        tapExtraMovesButton();
        Dialog get = game.dialog();
        assertTrue(text(get, R.id.gameDialog_text).endsWith(game.activity.getString(R.string.huoqu_jingBi_but)));
        // The first yes grants nothing by itself: three frames later the coins, the items and
        // purchaseApplied are unchanged, and the dialog stays up.
        game.click(R.id.gameDialog_yes);
        game.frames(3);
        assertEquals(0, CGame.coins);
        assertEquals(0, CGame.itemCounts[0]);
        assertFalse(CGame.purchaseApplied);
        assertTrue(get.isShowing());

        game.click(R.id.gameDialog_yes);
        // Simulates the payment callback. The test expects the 2000 from the answer to be added to
        // coins and purchaseApplied to be set, with the dialog still open until no is pressed.
        game.activity.onPaymentEvent(1, new String[]{"1", "2000", ""});
        assertEquals(2000, CGame.coins);
        assertTrue(CGame.purchaseApplied);
        game.click(R.id.gameDialog_no);
        assertFalse(get.isShowing());
        assertFalse(CGame.inDialog);
    }

    @Test
    public void outOfMovesUsesAnExtraMovesItem() {
        // Two items: after the last move, yes uses one, leaving 1. The moves go from 1 to 0 on the
        // drag, then to 0 + 5 = 5.
        play(0, 2);
        Dialog use = runOutOfMoves();
        assertEquals(game.activity.getString(R.string.use_zengbu), text(use, R.id.gameDialog_text));
        game.click(R.id.gameDialog_yes);
        game.frames(5);
        assertFalse(use.isShowing());
        assertEquals(1, CGame.itemCounts[0]);
        assertEquals(5, ChessBoard.level.params[6]);
        assertEquals(4, CGame.state);
        assertFalse(CGame.inDialog);
    }

    @Test
    public void outOfMovesBuysFiveAndUsesOne() {
        // No items but 1500 coins gives the useandbuy text. Yes pays 1000 for five items and uses
        // one: 500 coins, 4 items and 5 moves.
        play(1500, 0);
        Dialog buyAndUse = runOutOfMoves();
        assertEquals(game.activity.getString(R.string.useandbuy), text(buyAndUse, R.id.gameDialog_text));
        game.click(R.id.gameDialog_yes);
        game.frames(5);
        assertFalse(buyAndUse.isShowing());
        assertEquals(500, CGame.coins);
        assertEquals(4, CGame.itemCounts[0]);
        assertEquals(5, ChessBoard.level.params[6]);
        assertEquals(4, CGame.state);
    }

    @Test
    public void decliningExtraMovesEndsTheLevelLost() {
        play(0, 1);
        Dialog use = runOutOfMoves();
        game.click(R.id.gameDialog_no);
        // Waits at most 100 frames for state 28; the two extra frames give the fail dialog time to
        // show.
        for (int i = 0; i < 100 && CGame.state != 28; i++) {
            game.frames(1);
        }
        game.frames(2);
        assertFalse(use.isShowing());
        assertEquals(28, CGame.state);
        assertFalse(CGame.levelWon);
        // Declining keeps the item, and the new dialog is the fail dialog, recognised by its
        // gamefailrestart button.
        assertEquals(1, CGame.itemCounts[0]);
        assertTrue(game.dialog().isShowing());
        assertTrue(game.dialog().findViewById(R.id.gamefailrestart) != null);
    }

    @Test
    public void messageBoxesSayLockedOrCannotUseAndOkCloses() {
        // Chapter 1 cleared: the recolour item (button 2) is open, the paint item (under the
        // buttons) still locked. The pre-game shop opens first and is closed.
        CGame.levelStates = new int[65][2];
        // Marks every level counted in levelCounts[0] as cleared, which unlocks the recolour item.
        for (int i = 0; i < CGame.levelCounts[0]; i++) {
            CGame.levelStates[i][0] = 1;
        }
        CGame.state = 0;
        game = GameDriver.start();
        game.playLevel(0, 0);
        // The pre-game shop's close button comes from a different R class than the game dialogs.
        game.click(com.letang.game103pp.cn.R.id.havesupportad);
        game.tap(56, 760);
        Dialog locked = game.dialog();
        assertTrue(locked.isShowing());
        assertEquals(game.activity.getString(R.string.is_unlock), text(locked, R.id.xianshidialog_text));
        game.screenshot("dialog_message");
        game.click(R.id.xianshidialog_xiaoshi);
        assertFalse(locked.isShowing());
        assertFalse(CGame.inDialog);

        // One recolour item; x = 240 is button 2 by 56 + 92 * 2. The test expects the cannot_use
        // message and the count to stay at 1.
        CGame.itemCounts = new int[]{0, 0, 1, 0, 0};
        game.tap(240, 680);
        Dialog cannot = game.dialog();
        assertTrue(cannot.isShowing());
        assertEquals(game.activity.getString(R.string.cannot_use), text(cannot, R.id.xianshidialog_text));
        game.click(R.id.xianshidialog_xiaoshi);
        assertFalse(cannot.isShowing());
        assertFalse(CGame.inDialog);
        assertEquals(1, CGame.itemCounts[2]);
    }
}
