package game;

import game.keys.InputState;

/**
 * Taps on the game view while the game is in a menu state (20). A tap works as the fire key;
 * TouchInputProcessor clears the input state again on release.
 */
public final class GameTouchHandler {

    public static void handleTouch(int x, int y) {
        CGame.keyDown(InputState.FIRE);
    }
}
