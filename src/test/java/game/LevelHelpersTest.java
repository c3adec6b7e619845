package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import com.Zentadex.PyramidRune.en.R;
import com.Zentadex.PyramidRune.engine.EngineActivity;
import com.Zentadex.PyramidRune.engine.GameDriver;
import com.Zentadex.PyramidRune.engine.GameTestCase;
import com.braratro.graphics.ProgressBar;
import com.braratro.systemui.MyDialog;
import com.letang.adunion.JoyAd;
import com.zentafen.MatchFinder;

import game.ball.Ball;
import game.ball.ChessBoard;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The helpers around a level: timer and locked pieces, shuffle, hint, items, pause, pre-game shop. */
@RunWith(RobolectricTestRunner.class)
public class LevelHelpersTest extends GameTestCase {

    @Before
    public void clean() {
        newPlayer();
    }

    @After
    public void close() {
        ChessBoard.random = new java.util.Random();
        Arrays.fill(CGame.bonusFlags, 0);
    }

    /** Level 0 from the grid (first time: its help closed), on a board with no move. */
    private void startLevelZero() {
        game = GameDriver.start();
        game.playLevel(0, 0);
        game.click(R.id.help_close);
        CGame.soundOn = true;
        // A target out of reach: the level does not end on the way.
        ChessBoard.level.params[1] = 100000;
        paint(-1, null);
    }

    /** Colours (2i + j) % 6, which leave no group and no move; row r (if >= 0) as given. */
    private static void paint(int r, int[] row) {
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 6; j++) {
                Ball b = ChessBoard.board[i][j];
                b.setColorId(i == r ? row[j] : (2 * i + j) % 6);
                b.setCurrentState(b.isLocked() ? b.getCurrentState() : 5);
            }
        }
    }

    /** The next three balls that a match recolours come back in colours 6, 7, 6. */
    private static void matchedBallsComeBackAs676() {
        ChessBoard.random = new java.util.Random() {
            private int k;

            @Override
            public int nextInt(int n) {
                return n == 8 && k < 3 ? 6 + k++ % 2 : super.nextInt(n);
            }
        };
    }

    private void button(int i) {
        game.tap(56 + 92 * i, 680);
    }

    private static boolean played(int sound) {
        Map ids = ReflectionHelpers.getField(EngineActivity.soundPlayer, "soundIds");
        SoundPool pool = ReflectionHelpers.getField(EngineActivity.soundPlayer, "soundPool");
        List<?> done = ReflectionHelpers.getField(shadowOf(pool), "playedSounds");
        for (Object p : done) {
            if (ids.get(sound).equals(ReflectionHelpers.getField(p, "soundId"))) {
                return true;
            }
        }
        return false;
    }

    private static int count(int state) {
        int n = 0;
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 6; j++) {
                n += ChessBoard.board[i][j].getCurrentState() == state ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void timerLocksPiecesThatBlockTheirLineAndStayLockedAfterAMatch() throws Exception {
        startLevelZero();
        ChessBoard.level.params[8] = 1000;
        ChessBoard.level.params[0] = 2;
        ProgressBar.init();
        // Paused under the pause dialog, the time does not count.
        button(0);
        assertTrue(CGame.inDialog);
        ChessBoard.level.params[8] = 1;
        Thread.sleep(1200);
        game.frames(2);
        assertEquals(0, ChessBoard.lockedPieces.size());
        game.click(R.id.pauseback);
        Thread.sleep(1200);
        game.frames(2);
        assertEquals(2, count(8));
        assertEquals(2, ChessBoard.lockedPieces.size());
        ChessBoard.level.params[8] = 1000;
        // A locked piece blocks its row: the drag plays sound 5 and changes nothing.
        Ball locked = (Ball) ChessBoard.lockedPieces.iterator().next();
        int[][] before = Board.colours();
        game.dragRow(locked.getRealityI(), 1);
        game.settle();
        assertTrue(played(5));
        assertArrayEquals(before, Board.colours());
        assertEquals(20, ChessBoard.level.params[6]);
        // A match in a free row: the locked pieces drop with the board and land locked.
        int r = 0;
        while (ChessBoard.board[r][0].isLocked() || ChessBoard.board[r][1].isLocked()
                || ChessBoard.board[r][2].isLocked() || ChessBoard.board[r][3].isLocked()
                || ChessBoard.board[r][4].isLocked() || ChessBoard.board[r][5].isLocked()) {
            r++;
        }
        int[] row = new int[6];
        for (int j = 0; j < 6; j++) {
            row[j] = j < 2 || j == 5 ? 7 : (2 * r + j - 1) % 6;
        }
        paint(r, row);
        // Colours 6, 7, 6 for the balls that come back: no new group takes a locked piece.
        matchedBallsComeBackAs676();
        game.dragRow(r, 1);
        assertEquals(2, count(9));
        game.settle();
        assertEquals(19, ChessBoard.level.params[6]);
        assertEquals(2, count(8));
        assertEquals(2, ChessBoard.lockedPieces.size());
    }

    @Test
    public void aBoardWithNoMoveIsShuffledWhenTheHintFindsNone() {
        startLevelZero();
        Ball locked = ChessBoard.board[2][2];
        locked.setCurrentState(8);
        button(1);
        assertTrue(CGame.noMoveFound);
        assertNull(CGame.promptEffect);
        assertEquals(17, ChessBoard.level.params[6]);
        game.frames(31);
        assertTrue(CGame.shuffling);
        game.frames(31);
        assertFalse(CGame.shuffling);
        assertTrue(MatchFinder.findGroups(ChessBoard.board).isEmpty());
        assertTrue(Board.findMove(true) != null || Board.findMove(false) != null);
        assertEquals(8, locked.getCurrentState());
        assertEquals(0, locked.getColor());
        assertEquals(35, count(5));
    }

    @Test
    public void hintShowsTheArrowAtTheFirstBallThatMovesAndCostsTwoMoves() {
        startLevelZero();
        paint(3, new int[]{7, 7, 1, 2, 3, 7});
        button(1);
        assertNotNull(CGame.promptEffect);
        assertEquals(47, CGame.promptEffect.typeIndex);
        // Ball (3, 0) slides right into the group.
        assertEquals(4, CGame.promptEffect.state);
        assertEquals(ChessBoard.board[3][0].x, CGame.promptEffect.x);
        assertEquals(ChessBoard.board[3][0].y, CGame.promptEffect.y);
        assertEquals(18, ChessBoard.level.params[6]);
        // The next touch takes the arrow away.
        game.tap(240, 100);
        assertNull(CGame.promptEffect);
        // Fewer than two moves: the extra-moves dialogs instead (10 with the item, 11 without).
        ChessBoard.level.params[6] = 1;
        button(1);
        assertEquals(1, MyDialog.showDialog[11]);
        assertNull(CGame.promptEffect);
        assertEquals(1, ChessBoard.level.params[6]);
        game.click(R.id.gameDialog_no);
        CGame.itemCounts[0] = 1;
        button(1);
        assertEquals(1, MyDialog.showDialog[10]);
        game.click(R.id.gameDialog_yes);
        assertEquals(6, ChessBoard.level.params[6]);
        assertEquals(0, CGame.itemCounts[0]);
    }

    @Test
    public void pencilRecoloursTheTouchedRowAndTheBoardResolvesIt() {
        CGame.levelStates[14][0] = 1;
        startLevelZero();
        CGame.itemCounts[1] = 1;
        game.tap(56, 760);
        game.drag(90, 220, 150, 225, 200, 226);
        assertEquals(0, CGame.itemCounts[1]);
        assertTrue(played(6));
        game.settle();
        // Row 0 took the colour of its first ball: one group of six, no move used.
        assertTrue(BonusManager.getScore() >= 250);
        assertEquals(20, ChessBoard.level.params[6]);
        assertTrue(MatchFinder.findGroups(ChessBoard.board).isEmpty());
        // None left and no coins: the "get coins" dialog.
        game.tap(56, 760);
        assertEquals(1, MyDialog.showDialog[8]);
    }

    @Test
    public void unlockFreesTheLockedPiecesAndExtraMovesAddsFive() {
        CGame.levelStates[5][0] = 1;
        startLevelZero();
        ChessBoard.board[1][1].setCurrentState(8);
        ChessBoard.board[4][3].setCurrentState(6);
        CGame.itemCounts[2] = 1;
        button(2);
        assertEquals(36, count(5));
        assertEquals(0, CGame.itemCounts[2]);
        assertTrue(played(13));
        CGame.itemCounts[0] = 1;
        button(3);
        assertEquals(25, ChessBoard.level.params[6]);
        assertEquals(0, CGame.itemCounts[0]);
        // None of either left: the purchase offers (coins enough) or "get coins" (too few).
        button(3);
        assertEquals(1, MyDialog.showDialog[7]);
        game.click(R.id.gameDialog_no);
        CGame.coins = 100000;
        button(2);
        assertEquals(1, MyDialog.showDialog[2]);
    }

    @Test
    public void pauseOpensThePauseDialogAndGiftShowsTheAdUnlessSuppressed() {
        startLevelZero();
        button(0);
        assertTrue(game.dialog().isShowing());
        assertNotNull(game.dialog().findViewById(R.id.pauseback));
        game.click(R.id.pauseback);
        assertFalse(CGame.inDialog);
        JoyAd.lastShown = null;
        button(4);
        assertEquals("gamegift", JoyAd.lastShown);
        assertEquals(1, EngineActivity.pendingDialogType);
        JoyAd.lastShown = null;
        game.activity.adsSuppressed = true;
        button(4);
        assertNull(JoyAd.lastShown);
    }

    @Test
    public void preGameShopSellsTheThreeOffersOnceAndStartsTheLevelWithThem() {
        // Chapters 0..2 cleared: all three offers are on sale; level 0 was played before.
        CGame.levelStates[0][0] = CGame.levelStates[5][0] = 1;
        CGame.levelStates[14][0] = CGame.levelStates[22][0] = 1;
        CGame.coins = 5000;
        game = GameDriver.start();
        game.playLevel(0, 0);
        assertEquals(3, CGame.unlockLevel);
        assertNotNull(game.dialog().findViewById(com.letang.game103pp.cn.R.id.havesupportad));
        for (int k = 0; k < 2; k++) {
            game.click(com.letang.game103pp.cn.R.id.gamestart);
            game.click(com.letang.game103pp.cn.R.id.gamepause);
            game.click(com.letang.game103pp.cn.R.id.closebanner);
        }
        assertEquals(3200, CGame.coins);
        int bonus = 0;
        for (int[] row : Board.colours()) {
            for (int c : row) {
                bonus += c == 8 ? 1 : 0;
            }
        }
        assertEquals(3, bonus);
        game.click(com.letang.game103pp.cn.R.id.havesupportad);
        assertFalse(game.dialog().isShowing());
        assertFalse(CGame.inDialog);
        assertArrayEquals(new int[]{1, 1, 1}, CGame.bonusFlags);
        assertArrayEquals(new int[]{0, 0, 0}, CGame.boughtItems);
        // Double score: a group of three brings 60 (its balls come back in colours 6, 7, 6).
        matchedBallsComeBackAs676();
        paint(3, new int[]{7, 7, 1, 2, 3, 7});
        game.dragRow(3, 1);
        game.settle();
        assertEquals(60, BonusManager.getScore());
    }

    @Test
    public void trySlideFindsTheFirstMoveOrNone() {
        startLevelZero();
        assertFalse(AutoSolver.trySlide(true));
        assertNull(CGame.promptEffect);
        // A locked ball keeps its row and column from moving.
        paint(3, new int[]{7, 7, 1, 2, 3, 7});
        ChessBoard.board[3][4].setCurrentState(8);
        ChessBoard.board[0][0].setCurrentState(6);
        assertFalse(AutoSolver.trySlide(false));
        ChessBoard.board[3][4].setCurrentState(5);
        assertTrue(AutoSolver.trySlide(false));
        assertNull(CGame.promptEffect);
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 6; j++) {
                assertEquals(i, ChessBoard.board[i][j].getFakeI());
                assertEquals(j, ChessBoard.board[i][j].getFakeJ());
            }
        }
    }

    @Test
    public void convertRandomPiecesTakesOnlyFreePiecesAndOneOfTheTwoCounts() {
        startLevelZero();
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 6; j++) {
                ChessBoard.board[i][j].setColorId(8);
            }
        }
        // Never picked: a locked piece, a piece still moving, a piece with an effect, colour 8.
        ChessBoard.board[0][0].setColorId(1);
        ChessBoard.board[0][0].setCurrentState(6);
        ChessBoard.board[0][1].setColorId(2);
        ChessBoard.board[0][1].setCurrentState(3);
        ChessBoard.board[0][2].setColorId(3);
        ChessBoard.board[0][2].setEffectA(true);
        for (int j = 0; j < 3; j++) {
            ChessBoard.board[1][j].setColorId(j);
        }
        // Too few free pieces for the count: nothing changes.
        ChessBoard.level.params[2] = 0;
        ChessBoard.level.params[0] = 4;
        ChessBoard.convertRandomPieces();
        assertEquals(0, count(8));
        ChessBoard.level.params[0] = 3;
        ChessBoard.convertRandomPieces();
        assertEquals(3, count(8));
        assertEquals(3, ChessBoard.board[0][1].getCurrentState());
        assertEquals(5, ChessBoard.board[0][2].getCurrentState());
        for (int j = 0; j < 3; j++) {
            ChessBoard.board[1][j].setCurrentState(5);
        }
        // With params[2] set, params[2] pieces go to state 6 and params[0] is not used.
        ChessBoard.level.params[2] = 2;
        ChessBoard.level.params[0] = 1;
        ChessBoard.convertRandomPieces();
        assertEquals(3, count(6));
        assertEquals(0, count(8));
    }
}
