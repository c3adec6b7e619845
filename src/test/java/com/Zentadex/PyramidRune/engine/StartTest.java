package com.Zentadex.PyramidRune.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.Zentadex.PyramidRune.en.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.CGame;

/** The start: launcher entry -> loading screen on the game view -> main menu form. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends GameTestCase {


    @Test
    public void launchEndsOnTheMainMenu() {
        game = GameDriver.start();
        assertEquals(1, game.form());
        assertEquals(2, CGame.state);
        assertNotNull(game.content().findViewById(R.id.mainstart));
        assertNotNull(CGame.dialog);
        assertTrue(game.screenshot("main_menu").length() > 0);
    }
}
