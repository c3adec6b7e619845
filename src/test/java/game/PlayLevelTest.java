package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.Zentadex.PyramidRune.en.R;
import com.Zentadex.PyramidRune.engine.GameDriver;
import com.Zentadex.PyramidRune.engine.GameTestCase;
import com.braratro.systemui.MyDialog;
import com.zentafen.MatchFinder;

import game.ball.Actor;
import game.ball.Ball;
import game.ball.ChessBoard;
import game.ball.Switch;
import game.input.TouchController;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayLevelTest extends GameTestCase {

    @Before
    public void clean() {
        newPlayer();
        // Seeded: the balls that a match brings back are the same on every run.
        ChessBoard.random = new java.util.Random(0);
    }

    @After
    public void close() {
        ChessBoard.random = new java.util.Random();
    }

    /** Level 0 from the grid, its first-time help closed as a player does. */
    private void startLevelZero() {
        game = GameDriver.start();
        game.playLevel(0, 0);
        game.click(R.id.help_close);
        // A target out of reach: the level does not end on the way.
        ChessBoard.level.params[1] = 100000;
    }

    private boolean showing(int id) {
        Dialog d = game.dialog();
        return d != null && d.isShowing() && d.findViewById(id) != null;
    }

    @Test
    public void levelZeroLoadsFromTheGrid() {
        game = GameDriver.start();
        // What a level played before leaves behind.
        CGame.levelWon = true;
        CGame.resultState = 2;
        CGame.processing = true;
        BonusManager.count = 4;
        ChessBoard.checkRequested = true;
        ChessBoard.hintShown = true;
        TouchController.locked = true;
        TouchController.itemArmed = true;
        game.playLevel(0, 0);
        assertEquals(0, game.form());
        assertTrue(showing(R.id.help_close));
        game.click(R.id.help_close);
        assertEquals(0, CGame.currentLevel);
        assertEquals(4, CGame.state);
        assertFalse(CGame.levelWon || CGame.processing || ChessBoard.checkRequested
                || ChessBoard.hintShown || TouchController.locked || TouchController.itemArmed);
        assertEquals(0, CGame.resultState);
        assertEquals(0, BonusManager.count);
        // The scene of level 0: a full board of small balls at rest, no group, a move; the
        // merge piece and reserve balls off the board; the level's target and moves.
        assertTrue(ChessBoard.isBoardComplete());
        assertEquals(4, reserveBalls());
        assertTrue(MatchFinder.findGroups(ChessBoard.board).isEmpty());
        assertTrue(Board.findMove(true) != null || Board.findMove(false) != null);
        assertTrue(ChessBoard.mergedPiece.isBigBall() && !ChessBoard.mergedPiece.isVisible());
        assertTrue(ChessBoard.canMerge);
        assertEquals("300 20 20 0", ChessBoard.level.params[1] + " " + ChessBoard.level.params[6]
                + " " + ChessBoard.maxScore + " " + BonusManager.getScore());
        game.screenshot("level0");
    }

    @Test
    public void draggingARowIntoAGroupScoresAndUsesAMove() {
        startLevelZero();
        int[] move = Board.findRowMove();
        int moves = ChessBoard.level.params[6];
        game.dragRow(move[0], move[1]);
        game.settle();
        assertTrue(BonusManager.getScore() > 0);
        assertEquals(moves - 1, ChessBoard.level.params[6]);
        assertTrue(ChessBoard.isBoardComplete());
        assertTrue(MatchFinder.findGroups(ChessBoard.board).isEmpty());
        assertFalse(CGame.processing || CGame.matchPending);
    }

    @Test
    public void aDragWithoutAGroupSlidesBack() {
        startLevelZero();
        // No slide of this board makes a group.
        paint(pattern());
        int[][] before = Board.colours();
        game.dragRow(2, 2);
        game.settle();
        game.dragColumn(3, 1);
        assertEquals(5, ChessBoard.board[0][3].getRealityI());
        game.settle();
        for (int i = 0; i < 6; i++) {
            assertArrayEquals(before[i], Board.colours()[i]);
            for (int j = 0; j < 6; j++) {
                Ball b = ChessBoard.board[i][j];
                assertEquals(b.x, b.getFakeX());
                assertEquals(b.y, b.getFakeY());
                assertEquals(i, b.getRealityI());
                assertEquals(j, b.getRealityJ());
            }
        }
        assertEquals(20, ChessBoard.level.params[6]);
        assertEquals(0, BonusManager.getScore());
    }

    @Test
    public void aTappedBallIsNotDraggedByALaterSlideOffTheBoard() {
        startLevelZero();
        int[][] c = pattern();
        c[3] = new int[]{7, 7, 1, 2, 3, 7};
        paint(c);
        game.tap(80, 408);
        game.drag(80, 100, 96, 100, 112, 100, 128, 100, 144, 100);
        game.settle();
        assertEquals(0, BonusManager.getScore());
        assertEquals(20, ChessBoard.level.params[6]);
    }

    /** Gives the board these colours (-1 leaves a cell as it is), every piece at rest. */
    private static void paint(int[][] c) {
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 6; j++) {
                if (c[i][j] >= 0) {
                    ChessBoard.board[i][j].setColorId(c[i][j]);
                    ChessBoard.board[i][j].setCurrentState(5);
                }
            }
        }
    }

    private static int[][] pattern() {
        int[][] c = new int[6][6];
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 6; j++) {
                c[i][j] = (2 * i + j) % 6;
            }
        }
        return c;
    }

    private static int reserveBalls() {
        int n = 0;
        for (Actor a : CGame.actors) {
            if (a instanceof Ball && !((Ball) a).isVisible() && ((Ball) a).getCurrentState() == 1) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void fourInABlockMergeIntoTheBigBallThatLeavesWhenMatched() {
        startLevelZero();
        // Every 2x2 block of a group is taken for the merge; the rest stays random.
        ChessBoard.random = new java.util.Random(1) {
            @Override
            public int nextInt(int n) {
                return n == 100 ? 1 : super.nextInt(n);
            }
        };
        int[][] c = pattern();
        c[0][0] = c[0][1] = c[1][2] = c[1][3] = 7;
        paint(c);
        int reserves = reserveBalls();
        game.dragRow(1, 4);
        Ball big = ChessBoard.mergedPiece;
        assertTrue(big.isVisible());
        assertEquals(0, big.getRealityI() + big.getRealityJ());
        assertEquals(60, BonusManager.getScore());
        // The four merged balls become reserve pieces.
        assertEquals(reserves + 4, reserveBalls());
        game.settle();
        assertTrue(big.isVisible() && ChessBoard.board[0][0] == big && ChessBoard.board[1][1] == big);
        // Dragging the big ball's row moves both of its rows; with no group it all slides back.
        c = pattern();
        c[0][0] = c[0][1] = c[1][0] = c[1][1] = -1;
        c[2] = new int[]{4, 0, 1, 5, 6, 6};
        paint(c);
        big.setColorId(6);
        big.setCurrentState(5);
        game.dragRow(0, 1);
        assertTrue(ChessBoard.board[0][1] == big && ChessBoard.board[1][2] == big);
        game.settle();
        assertTrue(ChessBoard.board[0][0] == big && ChessBoard.board[1][1] == big);
        assertEquals(0, big.getFakeJ());
        // Two balls of its colour beside it: the big ball is matched and leaves the board,
        // four reserve balls drop into its cells.
        game.dragRow(2, 2);
        game.settle();
        assertFalse(big.isVisible());
        assertEquals(reserves, reserveBalls());
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 6; j++) {
                assertTrue(ChessBoard.board[i][j].isVisible());
                assertFalse(ChessBoard.board[i][j].isBigBall());
            }
        }
        assertTrue(ChessBoard.canMerge);
        assertTrue(MatchFinder.findGroups(ChessBoard.board).isEmpty());
    }

    @Test
    public void aGroupOfFiveGivesAnEffectPieceThatClearsItsRowWhenMatched() {
        startLevelZero();
        ChessBoard.level.params[3] = 1;
        int[][] c = pattern();
        c[3] = new int[]{7, 7, 1, 2, 3, 7};
        c[4][2] = c[5][2] = 7;
        paint(c);
        game.dragRow(3, 1);
        game.settle();
        Ball e = null;
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 6; j++) {
                if (ChessBoard.board[i][j].hasEffectB()) {
                    e = ChessBoard.board[i][j];
                }
            }
        }
        assertNotNull(e);
        Switch piece = e.getEffect();
        int pieces = Switch.effectBCount;
        assertTrue(pieces >= 1 && Arrays.asList(CGame.actors).contains(piece));
        // Two balls of its colour under (or over) it, and any drag: the group takes it and the
        // piece clears the rest of its row, then leaves.
        int r = e.getRealityI(), d = r > 3 ? -1 : 1;
        ChessBoard.level.params[3] = 0;
        c = pattern();
        for (int j = 0; j < 6; j++) {
            c[r][j] = j % 2 == 0 ? 6 : 7;
        }
        c[r][e.getRealityJ()] = 5;
        c[r + d][e.getRealityJ()] = c[r + 2 * d][e.getRealityJ()] = 5;
        paint(c);
        int score = BonusManager.getScore();
        game.dragRow(r > 2 ? 0 : 5, 1);
        game.settle();
        assertTrue(Switch.effectBCount < pieces);
        assertTrue(ChessBoard.pendingPieces.isEmpty());
        assertFalse(Arrays.asList(CGame.actors).contains(piece));
        // The group (30) and the rest of the row, cleared as one more group.
        assertTrue(BonusManager.getScore() > score + 30);
        assertTrue(MatchFinder.findGroups(ChessBoard.board).isEmpty());
    }

    @Test
    public void aThirdRoundInOneMoveBringsTheBonusPiece() {
        startLevelZero();
        // The matched balls come back in colour 7: the move's group is matched three times.
        ChessBoard.random = new java.util.Random() {
            private int k;

            @Override
            public int nextInt(int n) {
                return k++ < 8 ? 7 : super.nextInt(n);
            }
        };
        int[][] c = pattern();
        c[3] = new int[]{7, 7, 1, 2, 3, 7};
        paint(c);
        game.dragRow(3, 1);
        game.settle();
        int bonus = 0;
        for (int[] row : Board.colours()) {
            for (int colour : row) {
                bonus += colour == 8 ? 1 : 0;
            }
        }
        assertEquals(1, bonus);
        assertEquals(90, BonusManager.getScore());
        assertEquals(0, BonusManager.count);
        assertFalse(ChessBoard.specialPending);
    }

    @Test
    public void reachingTheTargetOpensTheWinDialogAndRecordsTheStars() {
        startLevelZero();
        ChessBoard.level.params[1] = 1;
        int[] move = Board.findRowMove();
        game.dragRow(move[0], move[1]);
        game.settle();
        game.frames(5);
        assertTrue(CGame.levelWon);
        assertEquals(2, CGame.resultState);
        assertTrue(showing(R.id.gamescorenext));
        assertEquals(1, CGame.levelStates[0][0]);
        assertEquals(3, CGame.levelStates[0][1]);
    }

    @Test
    public void runningOutOfMovesOffersMovesThenFails() {
        startLevelZero();
        // With an extra-moves item: dialog 5 uses it and play goes on.
        CGame.itemCounts[0] = 1;
        ChessBoard.level.params[6] = 1;
        int[] move = Board.findRowMove();
        game.dragRow(move[0], move[1]);
        game.settle();
        assertEquals(1, MyDialog.showDialog[5]);
        game.click(R.id.gameDialog_yes);
        assertEquals(5, ChessBoard.level.params[6]);
        assertEquals(0, CGame.itemCounts[0]);
        assertFalse(CGame.inDialog);
        // Without one: dialog 6 offers to buy it; declining ends the level as lost.
        ChessBoard.level.params[6] = 0;
        game.frames(3);
        assertEquals(1, MyDialog.showDialog[6]);
        game.click(R.id.gameDialog_no);
        game.frames(5);
        assertFalse(CGame.levelWon);
        assertEquals(2, CGame.resultState);
        assertTrue(showing(R.id.gamefailmenu));
    }
}
