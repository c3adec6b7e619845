package game.ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import game.CGame;
import game.input.TouchController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PatternRulesTest {

    /** Level 63's picture (checkPatternOne); cells marked "-" are not compared. */
    private static final String ONE = "AAAAAA AA--AA A-CC-A A-CC-A AA--AA AAAAAA";
    /** Level 64's picture (checkPatternTwo). */
    private static final String TWO = "AABBAA AB--BA B-CC-B B-CC-B AB--BA AABBAA";

    @Test
    public void aPatternHoldsOnlyWhenEveryComparedCellMatches() {
        for (int level = 63; level <= 64; level++) {
            String[] rows = (level == 63 ? ONE : TWO).split(" ");
            assertTrue(level + " as drawn", check(level, rows, -1, -1));
            assertEquals(2, CGame.resultState);
            for (int i = 0; i < 6; i++) {
                for (int j = 0; j < 6; j++) {
                    boolean free = rows[i].charAt(j) == '-';
                    // One cell in a colour of its own: a miss unless the pattern leaves it free.
                    assertEquals(level + " cell " + i + "," + j, free, check(level, rows, i, j));
                    if (!free) {
                        assertFalse(TouchController.swapped);
                    }
                }
            }
        }
    }

    /** Lays out the picture (A=0, free cells 1, B=2, C=3), optionally with cell (oi, oj) set to 7. */
    private static boolean check(int level, String[] rows, int oi, int oj) {
        ChessBoard.board = new Ball[6][6];
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 6; j++) {
                Ball b = new Ball();
                b.setColorId(i == oi && j == oj ? 7 : "A-BC".indexOf(rows[i].charAt(j)));
                ChessBoard.board[i][j] = b;
            }
        }
        CGame.currentLevel = level;
        CGame.levelStates[level][0] = 1;
        CGame.levelWon = false;
        CGame.resultState = 0;
        TouchController.swapped = true;
        ChessBoard.checkLevelPattern();
        return CGame.levelWon;
    }
}
