package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.Zentadex.PyramidRune.en.R;
import com.Zentadex.PyramidRune.engine.GameDriver;
import com.Zentadex.PyramidRune.engine.GameTestCase;
import com.braratro.systemui.MyDialog;
import com.zentafen.MatchFinder;

import game.ball.Ball;
import game.ball.ChessBoard;
import game.input.TouchController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules a level rests on: groups, the score table, the stars. */
@RunWith(RobolectricTestRunner.class)
public class MatchRulesTest extends GameTestCase {

    @Before
    public void start() {
        Arrays.fill(MyDialog.showDialog, 0);
        for (int[] s : CGame.levelStates) {
            s[0] = s[1] = 0;
        }
        Arrays.fill(CGame.bonusFlags, 0);
        game = GameDriver.start();
        game.playLevel(0, 0);
        game.click(R.id.help_close);
        // No two neighbours share a colour.
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 6; j++) {
                colour(i, j, (2 * i + j) % 6);
            }
        }
    }

    @After
    public void close() {
        Arrays.fill(CGame.bonusFlags, 0);
    }

    private static Ball colour(int i, int j, int c) {
        Ball b = ChessBoard.board[i][j];
        b.setColorId(c);
        b.setCurrentState(5);
        return b;
    }

    /** Puts the merge piece on the board with its top-left cell at (i, j). */
    private static Ball bigBall(int i, int j, int c) {
        Ball big = ChessBoard.mergedPiece;
        big.setVisible(true);
        big.setRealityI(i);
        big.setRealityJ(j);
        big.setFakeI(i);
        big.setFakeJ(j);
        big.setColorId(c);
        big.setCurrentState(5);
        for (int k = 0; k < 4; k++) {
            ChessBoard.board[i + k / 2][j + k % 2] = big;
        }
        return big;
    }

    @Test
    public void groupsAreThreeConnectedBallsWithNoWrapAndTheBigBallOnce() {
        // Two at one edge and one at the other: no group across the edge, in a row or a column.
        colour(0, 0, 7);
        colour(0, 1, 7);
        colour(0, 5, 7);
        colour(4, 3, 8);
        colour(5, 3, 8);
        colour(0, 3, 8);
        assertTrue(MatchFinder.findGroups(ChessBoard.board).isEmpty());
        // An L of three is a group.
        colour(1, 0, 7);
        List groups = MatchFinder.findGroups(ChessBoard.board);
        assertEquals(1, groups.size());
        assertEquals(3, ((List) groups.get(0)).size());
        colour(1, 0, 2);
        // The big ball and one ball beside it are two; a second ball makes a group of three in
        // which the big ball stands once.
        Ball big = bigBall(2, 2, 6);
        colour(2, 4, 6);
        assertTrue(MatchFinder.findGroups(ChessBoard.board).isEmpty());
        colour(4, 3, 6);
        groups = MatchFinder.findGroups(ChessBoard.board);
        assertEquals(1, groups.size());
        List g = (List) groups.get(0);
        assertEquals(3, g.size());
        assertTrue(g.contains(big) && g.contains(ChessBoard.board[2][4])
                && g.contains(ChessBoard.board[4][3]));
    }

    /** The hint's state (3 left, 1 up) for the big ball at (i, j) with balls of its colour at a and b. */
    private static int hint(int i, int j, int[] a, int[] b) {
        Ball[][] plain = new Ball[6][];
        for (int r = 0; r < 6; r++) {
            plain[r] = ChessBoard.board[r].clone();
        }
        bigBall(i, j, 7);
        colour(a[0], a[1], 7);
        colour(b[0], b[1], 7);
        assertTrue(AutoSolver.trySlide(true));
        int state = CGame.promptEffect.state;
        AutoSolver.dismissEffect();
        ChessBoard.board = plain;
        colour(a[0], a[1], (2 * a[0] + a[1]) % 6);
        colour(b[0], b[1], (2 * b[0] + b[1]) % 6);
        return state;
    }

    @Test
    public void theHintSlidesTheBigBallAsFarAsItsEdge() {
        // Only three shifts, left or up, take the big ball between its two balls of colour 7.
        assertEquals(3, hint(2, 3, new int[]{1, 0}, new int[]{4, 1}));
        assertEquals(1, hint(3, 2, new int[]{0, 1}, new int[]{1, 4}));
    }

    @Test
    public void anEmptyCellBesideABallOrTheBigBallJoinsNoGroup() {
        colour(0, 0, 7);
        colour(0, 1, 7);
        colour(1, 1, 7);
        bigBall(3, 3, 6);
        Ball[] gone = {ChessBoard.board[1][0], ChessBoard.board[5][3]};
        ChessBoard.board[1][0] = null;
        ChessBoard.board[5][3] = null;
        List groups = MatchFinder.findGroups(ChessBoard.board);
        ChessBoard.board[1][0] = gone[0];
        ChessBoard.board[5][3] = gone[1];
        assertEquals(1, groups.size());
        assertEquals(3, ((List) groups.get(0)).size());
        assertFalse(MatchFinder.searching);
    }

    /** Score of one group of n small balls (the first `bonus` of colour 8, then big first). */
    private static int score(int n, int bonus, boolean big) {
        List g = new ArrayList();
        if (big) {
            g.add(bigBall(0, 0, 6));
        }
        for (int k = 0; k < n; k++) {
            g.add(colour(3 + k / 6, k % 6, k < bonus ? 8 : 1));
        }
        List groups = new ArrayList();
        groups.add(g);
        int before = BonusManager.getScore();
        BonusManager.count = 0;
        BonusManager.onMatchFound(groups);
        return BonusManager.getScore() - before;
    }

    @Test
    public void scoreTableDoublingAndComboPopups() {
        int[] table = {score(3, 0, false), score(4, 0, false), score(5, 0, false),
                score(6, 0, false), score(2, 0, true), score(3, 1, false), score(3, 2, false),
                score(4, 3, false)};
        assertEquals("[30, 60, 120, 250, 60, 250, 500, 1000]", Arrays.toString(table));
        CGame.bonusFlags[2] = 1;
        table = new int[]{score(3, 0, false), score(4, 0, false), score(5, 0, false),
                score(6, 0, false), score(3, 1, false), score(3, 2, false), score(3, 3, false)};
        assertEquals("[60, 120, 250, 1000, 1000, 1000, 1000]", Arrays.toString(table));
        // The third round of one move shows the combo popup (type 49) beside the score popup.
        List groups = new ArrayList();
        List g = new ArrayList();
        g.add(ChessBoard.board[0][0]);
        groups.add(g);
        BonusManager.count = 2;
        BonusManager.bonusItems.clear();
        BonusManager.onMatchFound(groups);
        assertEquals(3, BonusManager.count);
        assertEquals(49, ((game.ball.Actor) BonusManager.bonusItems.get(0)).typeIndex);
        assertEquals(48, ((game.ball.Actor) BonusManager.bonusItems.get(1)).typeIndex);
    }

    /** Wins the level with `left` of 30 moves left over a stored rating; the stored result. */
    private static int stars(int stored, int left) {
        CGame.levelStates[0][1] = stored;
        CGame.levelWon = false;
        CGame.resultState = 0;
        TouchController.locked = false;
        TouchController.swapped = false;
        ChessBoard.maxScore = 30;
        ChessBoard.level.params[6] = left;
        ChessBoard.level.params[9] = ChessBoard.level.params[1];
        ChessBoard.update();
        ChessBoard.update();
        assertEquals(2, CGame.resultState);
        assertEquals(1, CGame.levelStates[0][0]);
        return CGame.levelStates[0][1];
    }

    @Test
    public void starsFollowTheMovesLeftAndOnlyGoUp() {
        int[] got = {stars(0, 20), stars(0, 19), stars(0, 10), stars(0, 9), stars(0, 0),
                stars(1, 10), stars(2, 5), stars(2, 20), stars(3, 0)};
        assertEquals("[3, 2, 2, 1, 1, 2, 2, 3, 3]", Arrays.toString(got));
    }

    @Test
    public void everyNormalLevelStartsFullWithNoGroupAMoveAndGrowingGoals() {
        int target = 0, moves = 0;
        for (int lvl = 0; lvl < CGame.FIRST_SPECIAL_LEVEL; lvl++) {
            CGame.loadLevel(lvl);
            assertTrue(ChessBoard.isBoardComplete());
            assertTrue(MatchFinder.findGroups(ChessBoard.board).isEmpty());
            assertTrue(AutoSolver.trySlide(false));
            assertTrue(ChessBoard.findPlaceablePiece() != null && !ChessBoard.mergedPiece.isVisible());
            assertTrue(ChessBoard.level.params[1] >= target && ChessBoard.level.params[6] >= moves);
            assertTrue(ChessBoard.level.params[8] > 0);
            target = ChessBoard.level.params[1];
            moves = ChessBoard.level.params[6];
        }
        assertTrue(target > 300 && moves > 20);
    }
}
