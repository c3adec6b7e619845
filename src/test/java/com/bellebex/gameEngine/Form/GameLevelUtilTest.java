/*
 * Tests of GameLevelUtil's lock rules at the chapter edges, using six chapters of 6, 9, 8, 8, 8
 * and 10 levels. The tables below give where each chapter and its special levels start. Each check
 * clears levels in CGame.levelStates one at a time and asks whether the level or chapter at the
 * boundary has opened. No game is started, since only static tables are used.
 */
package com.bellebex.gameEngine.Form;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import game.CGame;

/** The lock rules of the level grid and the chapter map at the edges of the chapters. */
@RunWith(RobolectricTestRunner.class)
public class GameLevelUtilTest {

    /** Global index of the first level of each chapter, and where the special levels start. */
    private static final int[] FIRST = {0, 6, 15, 23, 31, 39, 49};
    /**
     * Where the special levels of chapters 0..5 start; those of chapter 5 run to level 64, the
     * last row of the 65-row table.
     */
    private static final int[] FIRST_SPECIAL = {49, 50, 52, 56, 59, 62};

    @Test
    public void aLevelOpensAfterThePreviousOneAndSpecialsAfterTheChaptersLast() {
        // These counts sum to 49, the first special level.
        CGame.levelCounts = new int[]{6, 9, 8, 8, 8, 10};
        for (int k = 0; k < 6; k++) {
            CGame.bigLevel = k;
            int first = FIRST[k], last = FIRST[k + 1] - 1;
            CGame.levelStates = new int[65][2];
            String at = "chapter " + k;
            assertEquals(at, first, GameLevelUtil.getLevel(0, 0));
            // A page holds 9 cells, so chapter 5's tenth level is page 1, cell 0: 39 + 9 = 48.
            assertEquals(at, last, GameLevelUtil.getLevel(k == 5 ? 1 : 0, k == 5 ? 0 : last - first));
            assertEquals(at, true, GameLevelUtil.isUnLock(first));
            assertEquals(at, false, GameLevelUtil.isUnLock(first + 1));
            assertEquals(at, false, GameLevelUtil.isUnLock(last));
            assertEquals(at, false, GameLevelUtil.isUnLock(FIRST_SPECIAL[k]));
            CGame.levelStates[first][0] = 1;
            // Clearing a level opens the next one: the first opens the second, the second-to-last
            // opens the last.
            CGame.levelStates[last - 1][0] = 1;
            assertEquals(at, true, GameLevelUtil.isUnLock(first + 1));
            assertEquals(at, true, GameLevelUtil.isUnLock(last));
            assertEquals(at, false, GameLevelUtil.isUnLock(FIRST_SPECIAL[k]));
            // Only the chapter's last level opens its specials, both the first and the last of
            // them.
            CGame.levelStates[last][0] = 1;
            assertEquals(at, true, GameLevelUtil.isUnLock(FIRST_SPECIAL[k]));
            assertEquals(at, true, GameLevelUtil.isUnLock(k == 5 ? 64 : FIRST_SPECIAL[k + 1] - 1));
        }
    }

    @Test
    public void aChapterOpensOnTheSecondToLastLevelOfThePreviousOne() {
        CGame.levelCounts = new int[]{6, 9, 8, 8, 8, 10};
        CGame.levelStates = new int[65][2];
        assertEquals(true, GameLevelUtil.isUnLock_Big(0));
        for (int k = 1; k < 6; k++) {
            int last = FIRST[k] - 1;
            assertEquals("chapter " + k, false, GameLevelUtil.isUnLock_Big(k));
            CGame.levelStates[last][0] = 1;
            assertEquals("chapter " + k, false, GameLevelUtil.isUnLock_Big(k));
            CGame.levelStates[last - 1][0] = 1;
            assertEquals("chapter " + k, true, GameLevelUtil.isUnLock_Big(k));
            // Setting it back leaves only each earlier chapter's last level cleared, so the next
            // chapter's first check runs with no second-to-last level cleared.
            CGame.levelStates[last - 1][0] = 0;
        }
    }
}
