package com.Zentadex.PyramidRune.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.Zentadex.PyramidRune.en.R;
import com.a.c.TextureSprite;
import com.a.c.ViewportRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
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

    /** A 2160x3840 screen: design points scale to it, and a bottom anchor lifts the sprite. */
    @Test
    @Config(qualifiers = "w720dp-h1280dp-xxhdpi")
    public void spritesOnATallScreenLandWhereTheDesignPutsThem() {
        game = GameDriver.start();
        assertEquals(3840, ViewportRenderer.screenHeight);
        TextureSprite ball = new TextureSprite("bin/ball.png");
        int w = ball.getWidth(), h = ball.getHeight();
        GameRenderer.batch.a();
        ViewportRenderer.drawRegion(ball, 0, 0, w, h, 0, 0, 0, 20);
        float top = ViewportRenderer.drawer.y;
        ViewportRenderer.drawRegion(ball, 0, 0, w, h, 0, 0, 800, 32);
        float bottom = ViewportRenderer.drawer.y;
        GameRenderer.batch.b();
        // Screen y counts up from the bottom.
        assertEquals(3840 - h * 4.8f, top, 1f);
        assertEquals(0f, bottom, 1f);
    }
}
