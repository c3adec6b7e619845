package com.Zentadex.PyramidRune.engine;

import org.junit.After;

/** A test that starts the game: the activity it started is closed after each test. */
public abstract class GameTestCase {

    protected GameDriver game;

    @After
    public void closeGame() {
        if (game != null) {
            game.finish();
        }
    }
}
