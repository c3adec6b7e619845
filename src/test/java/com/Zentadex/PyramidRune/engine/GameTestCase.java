package com.Zentadex.PyramidRune.engine;

import com.braratro.systemui.MyDialog;

import java.util.Arrays;

import org.junit.After;

import game.CGame;

/** A test that starts the game: the activity it started is closed after each test. */
public abstract class GameTestCase {

    protected GameDriver game;

    /** No progress, items, coins or open-dialog marks left over from an earlier test. */
    protected static void newPlayer() {
        Arrays.fill(MyDialog.showDialog, 0);
        for (int[] s : CGame.levelStates) {
            s[0] = s[1] = 0;
        }
        Arrays.fill(CGame.itemCounts, 0);
        CGame.coins = 0;
    }

    @After
    public void closeGame() {
        if (game != null) {
            game.finish();
        }
    }
}
