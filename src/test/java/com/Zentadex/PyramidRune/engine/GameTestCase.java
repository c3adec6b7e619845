package com.Zentadex.PyramidRune.engine;

import org.junit.After;

/** A test that starts the game: the activity it started is closed after each test. */
public abstract class GameTestCase {

    protected GameDriver game;

    /** No progress, items, coins or open-dialog marks left over from an earlier test. */
    protected static void newPlayer() {
        java.util.Arrays.fill(com.braratro.systemui.MyDialog.showDialog, 0);
        for (int[] s : game.CGame.levelStates) {
            s[0] = s[1] = 0;
        }
        java.util.Arrays.fill(game.CGame.itemCounts, 0);
        game.CGame.coins = 0;
    }

    @After
    public void closeGame() {
        if (game != null) {
            game.finish();
        }
    }
}
