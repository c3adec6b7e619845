/*
 * Feeds libGDX touch callbacks into the game. Each callback scales the pointer position from
 * screen pixels to the design size, stores it in CGame.touchX and CGame.touchY, and, when
 * touchMode is 1, forwards it to TouchController with action 0 for down, 2 for drag and 1 for up.
 * A touch down in state 20 goes to GameTouchHandler instead, and every touch up resets InputState.
 */
package com.Zentadex.PyramidRune.engine;

import com.badlogic.gdx.InputProcessor;

import game.CGame;
import game.GameTouchHandler;
import game.config.DesignSize;
import game.input.TouchController;
import game.keys.InputState;

public final class TouchInputProcessor
        implements InputProcessor {

    // Touch pressed: screen coordinates are scaled to the design size.
    @Override
    public final boolean touchDown(
            int sx,
            int sy,
            int pid) {
        // Multiplying before dividing keeps integer precision, and the result truncates. For
        // example, with a design width of 800 and a screen width of 1280, x 1279 maps to 1023200 /
        // 1280 = 799.
        CGame.touchX = DesignSize.width * sx / EngineActivity.screenWidth;
        CGame.touchY = DesignSize.height * sy / EngineActivity.screenHeight;
        if (CGame.state == 20) {
            GameTouchHandler.handleTouch(CGame.touchX, CGame.touchY);
        }
        else if ((CGame.state == 4 || CGame.state == 16 || CGame.state == 15 || CGame.state == 18
                || CGame.state == 28 || CGame.state == 29) && CGame.touchMode == 1) {
            // Down events reach TouchController only in these states, while drag and up events
            // reach it in any state when touchMode is 1.
            TouchController.onTouch(0, pid, CGame.touchX, CGame.touchY);
        }
        return true;
    }

    // Touch dragged.
    @Override
    public final boolean touchDragged(
            int sx,
            int sy,
            int pid) {
        CGame.touchX = DesignSize.width * sx / EngineActivity.screenWidth;
        CGame.touchY = DesignSize.height * sy / EngineActivity.screenHeight;
        if (CGame.touchMode == 1) {
            TouchController.onTouch(2, pid, CGame.touchX, CGame.touchY);
        }
        return true;

    }

    // Touch released.
    @Override
    public final boolean touchUp(
            int sx,
            int sy,
            int pid) {
        CGame.touchX = DesignSize.width * sx / EngineActivity.screenWidth;
        CGame.touchY = DesignSize.height * sy / EngineActivity.screenHeight;
        if (CGame.touchMode == 1) {
            TouchController.onTouch(1, pid, CGame.touchX, CGame.touchY);
        }

        // Reset on every release, whatever touchMode is.
        InputState.reset();
        return true;
    }
}
