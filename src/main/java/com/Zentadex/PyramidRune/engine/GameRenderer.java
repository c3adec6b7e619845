package com.Zentadex.PyramidRune.engine;

import com.badlogic.gdx.c_2;
import com.badlogic.gdx.graphics.g2d.g;
import com.braratro.systemui.MyDialog;
import com.a.c.ViewportRenderer;

import game.CGame;
import game.config.DesignSize;

/**
 * Render callbacks: a() sets up input, batch and viewport; b() draws one frame.
 */
public final class GameRenderer
        implements c_2 {
    public static g batch;

    // Sets up input, the sprite batch and the viewport, then starts the game once.
    @Override
    public final void a() {
        TouchInputProcessor inputProcessor = new TouchInputProcessor();
        com.badlogic.gdx.Gdx.input.setInputProcessor(inputProcessor);
        batch = new g();
        CGame.viewport = new ViewportRenderer(batch);

        ViewportRenderer.setViewport(DesignSize.width, DesignSize.height, EngineActivity.screenWidth,
                                     EngineActivity.screenHeight);

        // started is cleared only in onCreate, so a repeat call to a() keeps the current screen
        // instead of going back to screen 0.
        if (!CGame.started) {
            CGame.started = true;
            CGame.switchScreen(0);
        }

    }

    // Draws one frame.
    @Override
    public final void b() {
        com.badlogic.gdx.Gdx.f.glClear(16384);
        batch.a();
        CGame.instance.draw();
        if (MyDialog.isshowPauseCircle) {
            // The flag is cleared before starting the thread, so each request starts exactly one
            // delay thread.
            MyDialog.isshowPauseCircle = false;
            new PauseDelayThread(this).start();
        }
        batch.b();
    }
}
