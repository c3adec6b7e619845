/*
 * Tests of the game's start and of drawing code reached right after it: the launch path, how
 * animation indices are collected and loaded, the scaling of design coordinates on a large screen,
 * and the canvas state left by tile labels. Native graphics mode makes bitmaps and canvases real,
 * so pixels, sizes and save counts can be checked. Each test first runs GameDriver.start, so
 * renderers, the hero and the config are set up before the drawing calls.
 */
package com.Zentadex.PyramidRune.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.Zentadex.PyramidRune.en.R;
import com.a.c.TextureSprite;
import com.a.c.ViewportRenderer;
import com.app.cache.TileMapRenderer;
import com.app.cache.TileSet;
import com.braratro.graphics.Painter;
import com.zaldarel.frame.SpriteFrame;
import com.zaldarel.frame.animation.AnimationSet;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import game.CGame;
import game.GameFlags;
import game.config.GameConfig;

/** The start: launcher entry -> loading screen on the game view -> main menu form. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends GameTestCase {


    @Test
    public void launchEndsOnTheMainMenu() {
        game = GameDriver.start();
        assertEquals(1, game.form());
        // After the launch, form 1 is shown, CGame.state is 2 and a dialog object exists.
        assertEquals(2, CGame.state);
        assertNotNull(game.content().findViewById(R.id.mainstart));
        assertNotNull(CGame.dialog);
        // The saved screenshot is not empty, so the menu was actually drawn.
        assertTrue(game.screenshot("main_menu").length() > 0);
    }

    /** Slot 0 of a group stands for the player's animation, which is loaded once like the rest. */
    @Test
    public void aGroupNamingThePlayersAnimationLoadsEachAnimationOnce() {
        game = GameDriver.start();
        short[] group = GameConfig.groups[0];
        int player = CGame.hero.animationIndex;
        // The group and the hero's animation are changed only for the collection and are restored
        // before any assertion, so a failure cannot leave the shared config altered.
        GameConfig.groups[0] = new short[]{0, 3, 5};
        CGame.hero.animationIndex = 3;
        int[] indices = AnimationSet.collectIndices(0);
        GameConfig.groups[0] = group;
        CGame.hero.animationIndex = player;
        // Group {0, 3, 5} with the player's animation 3: slot 0 resolves to 3, which is already
        // listed, so each index appears once, giving [3, 5].
        assertEquals("[3, 5]", Arrays.toString(indices));
        // The result arrays are sized by the config's slot and page counts; slot 5 being filled
        // shows the collected indices were loaded.
        AnimationSet[] loaded = AnimationSet.load("bin/animation.bin", indices,
                new AnimationSet[GameConfig.slotCount], new SpriteFrame[GameConfig.pageCount], true);
        assertNotNull(loaded[5]);
    }

    /** A 2160x3840 screen: design points scale to it, and a bottom anchor lifts the sprite. */
    @Test
    @Config(qualifiers = "w720dp-h1280dp-xxhdpi")
    public void spritesOnATallScreenLandWhereTheDesignPutsThem() {
        game = GameDriver.start();
        // 1280dp at xxhdpi (3 pixels per dp) is 3840 pixels, 4.8 times the 800 design height.
        assertEquals(3840, ViewportRenderer.screenHeight);
        TextureSprite ball = new TextureSprite("bin/ball.png");
        int w = ball.getWidth(), h = ball.getHeight();
        GameRenderer.batch.begin();
        // The first call draws at design y 0, the second at design y 800 with the bottom anchor;
        // after each, the renderer's sprite holds the y it was placed at.
        ViewportRenderer.drawRegion(ball, 0, 0, w, h, 0, 0, 0, 20);
        float top = ViewportRenderer.sprite.y;
        ViewportRenderer.drawRegion(ball, 0, 0, w, h, 0, 0, 800, 32);
        float bottom = ViewportRenderer.sprite.y;
        GameRenderer.batch.end();
        // Screen y counts up from the bottom.
        assertEquals(3840 - h * 4.8f, top, 1f);
        // At the design bottom, the bottom anchor lifts the sprite so its lower edge sits on
        // screen y 0 instead of below the screen.
        assertEquals(0f, bottom, 1f);
    }

    @Test
    public void tileLabelsLeaveTheCanvasAsTheyFoundIt() {
        game = GameDriver.start();
        TileSet tiles = new TileSet();
        // A single tile in a single layer, enough to make the renderer draw one label.
        tiles.cols = tiles.rows = tiles.layers = 1;
        tiles.baseLayer = new byte[]{-1};
        tiles.attrLayer = new byte[]{4};
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        Painter painter = new Painter();
        painter.setTarget(canvas, CGame.display);
        TileMapRenderer.initCache();
        GameFlags.showLabels = true;
        GameRenderer.batch.begin();
        new TileMapRenderer(tiles).render(painter, 0, 0);
        GameRenderer.batch.end();
        // The label flag is static, so it is switched off again before other tests draw.
        GameFlags.showLabels = false;
        // A fresh canvas has a save count of 1, so each save made while drawing the label was
        // matched by a restore.
        assertEquals(1, canvas.getSaveCount());
    }
}
