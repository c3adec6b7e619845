/*
 * Drives the game through GameDriver and checks where the Back key leads. From a chapter's screen
 * it steps back up the menus and finally leaves the app. From the achievements page it returns to
 * the main menu, while the store ignores it. During play it brings up a pause dialog that freezes
 * the board, and after a lost level it shows the result dialog again. Each test starts with
 * GameDriver.start, and GameTestCase closes the activity afterwards.
 */
package com.Zentadex.PyramidRune.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.Zentadex.PyramidRune.en.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import game.Board;
import game.CGame;
import game.ball.Actor;
import game.ball.ChessBoard;

/** The Back key on the menus, while playing and after a level has ended. */
@RunWith(RobolectricTestRunner.class)
public class BackKeyTest extends GameTestCase {


    /** Positions of every actor on the game view. */
    private static int[] positions() {
        // Stores x and y of every CGame actor, in order, in one flat array, so two snapshots can
        // be compared with Arrays.equals.
        int[] xy = new int[2 * CGame.actors.length];
        for (int i = 0; i < CGame.actors.length; i++) {
            Actor a = CGame.actors[i];
            xy[2 * i] = a.x;
            xy[2 * i + 1] = a.y;
        }
        return xy;
    }

    @Test
    public void backStepsUpThroughTheMenusAndLeavesFromTheMainMenu() {
        game = GameDriver.start();
        game.click(R.id.mainstart);
        game.tapChapter(0);
        // After Start and chapter 0 the game is on form 3 with menuPage 2; each Back then lowers
        // both by one step.
        assertEquals(3, game.form());
        assertEquals(2, CGame.menuPage);

        game.back();
        assertEquals(2, game.form());
        assertEquals(1, CGame.menuPage);
        game.back();
        assertEquals(1, game.form());
        assertEquals(0, CGame.menuPage);
        // Only Back on the main menu, form 1, finishes the activity.
        assertFalse(game.activity.isFinishing());
        game.back();
        assertTrue(game.activity.isFinishing());
    }

    @Test
    public void backOnTheAchievementsGoesToTheMainMenuAndTheStoreKeepsItsOwnBackButton() {
        game = GameDriver.start();
        game.click(R.id.mainchengjiu);
        assertEquals(9, game.form());
        game.back();
        assertEquals(1, game.form());
        assertFalse(game.activity.isFinishing());

        game.click(R.id.mainmenu_store);
        assertEquals(8, game.form());
        game.back();
        // The store, form 8, stays put on Back; only its store_back button returns to form 1.
        assertEquals(8, game.form());
        game.click(R.id.store_back);
        assertEquals(1, game.form());
        game.back();
        assertTrue(game.activity.isFinishing());
    }

    @Test
    public void backWhilePlayingPausesTheBoardUnderThePauseDialog() {
        game = GameDriver.start();
        game.playLevel(0, 0);
        game.click(R.id.help_close);
        // Dragging the row that findRowMove picks starts a move, so Back arrives while the board
        // is still resolving it.
        int[] move = Board.findRowMove();
        game.dragRow(move[0], move[1]);
        game.back();
        assertNotNull(game.dialog().findViewById(R.id.pauseback));
        assertTrue(game.dialog().isShowing());
        assertTrue(CGame.inDialog);

        // Thirty frames under the dialog must leave every actor where it was, with the move still
        // unresolved.
        int[] frozen = positions();
        game.frames(30);
        assertTrue(Arrays.equals(frozen, positions()));
        assertTrue(CGame.processing);

        // Closing the dialog resumes play; settle runs frames until the move resolves and the
        // board is full again.
        game.click(R.id.pauseback);
        assertFalse(game.dialog().isShowing());
        game.settle();
        assertFalse(CGame.processing);
        assertTrue(ChessBoard.isBoardComplete());
    }

    @Test
    public void backAfterTheLevelEndsShowsTheResultDialog() {
        game = GameDriver.start();
        game.playLevel(0, 0);
        game.click(R.id.help_close);
        // Out of moves with one extra-moves item: the offer comes, the player declines, the level is lost.
        CGame.itemCounts[0] = 1;
        ChessBoard.level.params[6] = 0;
        game.frames(3);
        game.click(R.id.gameDialog_no);
        game.frames(3);
        assertEquals(28, CGame.state);
        assertNotNull(game.dialog().findViewById(R.id.gamefailmenu));

        // The result dialog is dismissed by hand first, so the checks after Back show that Back
        // brings it up again rather than finding it still open.
        game.dialog().dismiss();
        game.back();
        assertTrue(game.dialog().isShowing());
        assertNotNull(game.dialog().findViewById(R.id.gamefailmenu));
    }
}
