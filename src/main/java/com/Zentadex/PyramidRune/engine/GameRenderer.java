package com.Zentadex.PyramidRune.engine;

import android.opengl.GLES20;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.braratro.systemui.MyDialog;
import com.a.c.ViewportRenderer;

import game.CGame;
import game.config.DesignSize;

/**
 * Render callbacks: create() sets up input, batch and viewport; render() draws one frame.
 */
public final class GameRenderer
        implements ApplicationListener {
    public static SpriteBatch batch;

    // Sets up input, the sprite batch and the viewport, then starts the game once.
    @Override
    public final void create() {
        Gdx.input.setInputProcessor(new TouchInputProcessor());
        batch = new SpriteBatch();
        CGame.viewport = new ViewportRenderer(batch);

        ViewportRenderer.setViewport(DesignSize.width, DesignSize.height, EngineActivity.screenWidth,
                                     EngineActivity.screenHeight);

        // started is cleared only in onCreate, so a repeat call to create() keeps the current screen
        // instead of going back to screen 0.
        if (!CGame.started) {
            CGame.started = true;
            CGame.switchScreen(0);
        }

    }

    // Draws one frame.
    @Override
    public final void render() {
        Gdx.gl.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        batch.begin();
        CGame.instance.draw();
        if (MyDialog.isshowPauseCircle) {
            // The flag is cleared before starting the thread, so each request starts exactly one
            // delay thread.
            MyDialog.isshowPauseCircle = false;
            new PauseDelayThread(this).start();
        }
        batch.end();
    }
}
