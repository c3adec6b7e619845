/*
 * Ends a level by a real row drag on the board, winning by setting the target one point above the
 * score, or losing by spending the last move and declining the offer. It then checks the win
 * dialog and the fail dialog that follow. The dialogs' buttons only become visible through
 * animations that run as the views draw, so show draws the decor view into a bitmap each frame,
 * and showUntilVisible polls that way. The tests cover the coins counted up on a win, the next,
 * restart and menu buttons, the More and Rate links, saving, and the pause ad shown on some
 * levels. For that ad they check the pending-dialog marker EngineActivity.pendingDialogType and
 * its clean-up after a resume.
 */
package com.braratro.systemui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.Zentadex.PyramidRune.en.R;
import com.Zentadex.PyramidRune.engine.EngineActivity;
import com.Zentadex.PyramidRune.engine.GameDriver;
import com.Zentadex.PyramidRune.engine.GameTestCase;
import com.letang.adunion.JoyAd;

import game.Board;
import game.BonusManager;
import game.CGame;
import game.ball.ChessBoard;
import game.save.SaveManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Win dialog 1 and fail dialog 2, reached by ending a level on the board. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultDialogTest extends GameTestCase {

    /**
     * Set by endLevel or fail, so each test can check this exact dialog closes after a button
     * press.
     */
    private Dialog result;


    /** Level `level` of chapter 1 (the ones before it cleared) on the game view with `coins`. */
    private void play(int level, int coins) {
        CGame.levelStates = new int[65][2];
        // Marks every level before the one played as cleared; for level 0, Math.max still marks
        // level 0 itself, so no help opens. Example: level 2 marks entries 0 and 1.
        for (int i = 0; i <= Math.max(0, level - 1); i++) {
            CGame.levelStates[i][0] = 1;
        }
        // No extra-moves item, so running out of moves never offers to use one.
        CGame.itemCounts = new int[5];
        // Cleared so the ad and pending-dialog assertions see only what this test caused.
        JoyAd.lastShown = null;
        EngineActivity.pendingDialogType = -1;
        // A level state left by an earlier test would show the resume spinner at launch.
        CGame.state = 0;
        game = GameDriver.start();
        game.playLevel(0, level);
        CGame.coins = coins;
    }

    /** Runs frames, drawing the dialog shown as the screen would (its views animate in onDraw). */
    private void show(int n) {
        for (int i = 0; i < n; i++) {
            game.frames(1);
            Dialog d = game.dialog();
            if (d != null && d.isShowing()) {
                View v = d.getWindow().getDecorView();
                // Bitmap.createBitmap rejects a width or height of 0, which a view that has not
                // been laid out yet reports, hence the floor of 1. The bitmap is thrown away; only
                // the draw calls matter.
                v.draw(new Canvas(Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()),
                        Bitmap.Config.ARGB_8888)));
            }
        }
    }

    /** Makes a scoring row move and runs until the result dialog (win or fail) is up. */
    private void endLevel() {
        int[] move = Board.findRowMove();
        game.dragRow(move[0], move[1]);
        game.settle();
        // Waits at most 100 frames for state 28, then two more frames so the dialog is showing
        // before it is read.
        for (int i = 0; i < 100 && CGame.state != 28; i++) {
            game.frames(1);
        }
        game.frames(2);
        result = game.dialog();
        assertTrue(result.isShowing());
    }

    private void win() {
        // A target one point above the current score lets the scoring row move win.
        ChessBoard.level.params[1] = BonusManager.getScore() + 1;
        endLevel();
        assertTrue(CGame.levelWon);
    }

    private void showUntilVisible(View button) {
        // Up to 400 drawn frames, because the buttons appear only once the dialog's animations
        // have run.
        for (int i = 0; i < 400 && button.getVisibility() != View.VISIBLE; i++) {
            show(1);
        }
        assertEquals(View.VISIBLE, button.getVisibility());
    }

    /** Runs frames until the spinner a resume shows has been closed by PauseDelayThread. */
    private void resumeAndWaitForTheSpinner() throws Exception {
        // The resume opens the spinner, which closes on real time, so each poll sleeps 20 ms
        // before drawing a frame, for about 4 s at most.
        game.controller.pause();
        game.controller.resume();
        game.frames(1);
        Dialog spinner = game.dialog();
        assertTrue(spinner.isShowing());
        for (int i = 0; i < 200 && spinner.isShowing(); i++) {
            Thread.sleep(20);
            show(1);
        }
        assertFalse(spinner.isShowing());
    }

    private String nextUrl() {
        return shadowOf(game.activity).getNextStartedActivity().getData().toString();
    }

    @Test
    public void winCountsTheCoinsUpThenNextStartsTheNextLevelAndSaves() {
        play(0, 100);
        win();
        // The next button stays hidden while the coins count up.
        assertEquals(View.GONE, MyDialog.scorerenext.getVisibility());
        // Coins gained are the points over the target divided by 10, with integer division.
        // Example: 100 coins, score 250 and target 40 give 100 + 210 / 10 = 121.
        int total = 100 + (BonusManager.getScore() - ChessBoard.level.params[1]) / 10;
        showUntilVisible(MyDialog.scorerenext);
        assertEquals(total, CGame.coins);
        for (View b : new View[]{MyDialog.scorerestart, MyDialog.scoremenu, MyDialog.scoremore, MyDialog.scorerate}) {
            assertEquals(View.VISIBLE, b.getVisibility());
        }
        // Level 0 shows no ad on a win.
        assertNull(JoyAd.lastShown);
        game.screenshot("dialog_win");

        game.click(R.id.gamescorenext);
        assertFalse(result.isShowing());
        // Next moves to level index 1 on form 0 in state 4, with level 0 recorded as cleared.
        assertEquals(1, CGame.currentLevel);
        assertEquals(0, game.form());
        assertEquals(4, CGame.state);
        assertEquals(1, CGame.levelStates[0][0]);
        // The -1 sentinel shows that the total read back comes from the save.
        CGame.coins = -1;
        SaveManager.loadGame(CGame.SAVE_NAME);
        assertEquals(total, CGame.coins);
    }

    @Test
    public void winRestartReloadsTheSameLevel() {
        play(1, 0);
        win();
        showUntilVisible(MyDialog.scorerestart);
        game.click(R.id.gamescorestart);
        assertFalse(result.isShowing());
        assertEquals(1, CGame.currentLevel);
        assertEquals(0, game.form());
        // A restart gives the moves back to ChessBoard.maxScore, clears the score and the win
        // flag, and keeps the level index.
        assertEquals(ChessBoard.maxScore, ChessBoard.level.params[6]);
        assertEquals(0, BonusManager.getScore());
        assertFalse(CGame.levelWon);
    }

    @Test
    public void winMoreRateAndMenuToTheLevelGrid() {
        play(0, 0);
        win();
        showUntilVisible(MyDialog.scoremenu);
        game.click(R.id.gamescore_more);
        assertEquals(game.activity.getString(R.string.url_more), nextUrl());
        game.click(R.id.gamescore_rate);
        assertEquals(game.activity.getString(R.string.url_rate), nextUrl());
        game.click(R.id.gamescoremenu);
        assertFalse(result.isShowing());
        assertEquals(3, game.form());
        assertEquals(20, CGame.state);
    }

    @Test
    public void winOnAListedLevelShowsThePauseAdAndItsReturnRestoresTheButtons() throws Exception {
        // Level 2 is one where a win shows the "gamepause" ad and records 0 as pending. The
        // returning resume clears it to -1 and keeps the win dialog up with its animation playing
        // and the next button visible.
        play(2, 0);
        win();
        showUntilVisible(MyDialog.scorerenext);
        assertEquals("gamepause", JoyAd.lastShown);
        assertEquals(0, EngineActivity.pendingDialogType);
        resumeAndWaitForTheSpinner();
        assertEquals(-1, EngineActivity.pendingDialogType);
        assertTrue(result.isShowing());
        assertTrue(AnimationImageView.IsPlay);
        assertEquals(View.VISIBLE, MyDialog.scorerenext.getVisibility());
    }

    @Test
    public void aPauseAdThatNeverReturnsLeavesNothingPendingOnceTheWinDialogCloses() throws Exception {
        play(2, 0);
        win();
        showUntilVisible(MyDialog.scorerenext);
        // Closing the win dialog before the ad returns must clear the pending marker. Otherwise
        // the later resume would act on a dialog that is already gone.
        game.click(R.id.gamescorenext);
        assertEquals(-1, EngineActivity.pendingDialogType);
        List<Throwable> crashes = new ArrayList<>();
        // A temporary default handler collects exceptions thrown on background threads during the
        // resume. The finally block restores the previous handler so later tests are not affected.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            resumeAndWaitForTheSpinner();
            // Gives a late background thread another 50 ms to run, and possibly throw, before the
            // check.
            Thread.sleep(50);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertTrue(crashes.toString(), crashes.isEmpty());
        // Next from level index 2 leads to index 3.
        assertEquals(3, CGame.currentLevel);
    }

    /** Out of moves with no extra-moves item, the "buy and use" offer declined: the level is lost. */
    private void fail() {
        // The same setup as running out of moves: the target is out of reach and one move is left.
        // endLevel's dialog is the offer, which is declined below.
        ChessBoard.level.params[1] = BonusManager.getScore() + 100000;
        ChessBoard.level.params[6] = 1;
        endLevel();
        game.click(R.id.gameDialog_no);
        for (int i = 0; i < 100 && CGame.state != 28; i++) {
            game.frames(1);
        }
        game.frames(2);
        result = game.dialog();
        assertTrue(result.isShowing());
        assertFalse(CGame.levelWon);
        // The restart button is hidden until the fail dialog's animation has run.
        assertEquals(View.GONE, MyDialog.failrestart.getVisibility());
    }

    @Test
    public void failShowsItsLinesThenRestartReloadsTheLevel() {
        play(0, 0);
        fail();
        showUntilVisible(MyDialog.failrestart);
        assertEquals(View.VISIBLE, MyDialog.failmenu.getVisibility());
        game.screenshot("dialog_fail");
        game.click(R.id.gamefailrestart);
        assertFalse(result.isShowing());
        assertFalse(CGame.inDialog);
        assertEquals(0, CGame.currentLevel);
        assertEquals(0, game.form());
        assertEquals(4, CGame.state);
        // A restart gives the moves back to ChessBoard.maxScore on the same level.
        assertEquals(ChessBoard.maxScore, ChessBoard.level.params[6]);
    }

    @Test
    public void failMenuWithTheMusicOffStillEndsTheLevelsBoosters() {
        play(0, 0);
        // A precondition: music is off, and menu must still zero all three booster flags,
        // including the one set just below.
        assertFalse(CGame.musicOn);
        CGame.bonusFlags[2] = 1; // the doubled score bought for this level
        fail();
        showUntilVisible(MyDialog.failmenu);
        game.click(R.id.gamefailmenu);
        assertEquals(3, game.form());
        assertArrayEquals(new int[3], CGame.bonusFlags);
    }

    @Test
    public void failMoreRateAndMenuToTheLevelGrid() {
        play(0, 0);
        fail();
        showUntilVisible(MyDialog.failmenu);
        // Both links start a browser intent while the fail dialog stays up, then menu closes it
        // and opens the level grid.
        game.click(R.id.gamefail_more);
        assertEquals(game.activity.getString(R.string.url_more), nextUrl());
        game.click(R.id.gamefail_rate);
        assertEquals(game.activity.getString(R.string.url_rate), nextUrl());
        game.click(R.id.gamefailmenu);
        assertFalse(result.isShowing());
        assertEquals(3, game.form());
        assertEquals(20, CGame.state);
    }
}
