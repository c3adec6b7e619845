package game.keys;

import android.view.KeyEvent;

/**
 * Game keys as bit masks: held are down now, pressed went down since the last nextFrame or reset.
 * CGame.keyDown/keyUp fill them from the mapped Android key codes.
 */
public final class InputState {
	public static final int UP = 1;
	public static final int DOWN = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int FIRE = 16;
	public static final int STAR = 512;
	public static final int POUND = 1024;
	public static final int SOFT_LEFT = 4096;
	public static final int SOFT_RIGHT = 8192;
	public static final int BACK = 32768;

	public static int held;
	public static int pressed;

	private InputState() {
	}

	/** Game key of an Android key code (arrows and the phone keypad 2/4/6/8/5); 0 for others. */
	public static int mapKey(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_2:
			return UP;
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_8:
			return DOWN;
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_4:
			return LEFT;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_6:
			return RIGHT;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_5:
			return FIRE;
		case KeyEvent.KEYCODE_STAR:
			return STAR;
		case KeyEvent.KEYCODE_POUND:
			return POUND;
		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_SOFT_LEFT:
			return SOFT_LEFT;
		case KeyEvent.KEYCODE_SOFT_RIGHT:
			return SOFT_RIGHT;
		case KeyEvent.KEYCODE_BACK:
			return BACK;
		default:
			return 0;
		}
	}

	/** Forgets every key, held or pressed. */
	public static void reset() {
		held = 0;
		pressed = 0;
	}

	/** Ends a game tick: the presses seen so far are used up. */
	public static void nextFrame() {
		pressed = 0;
	}

	/** True when one of the keys in mask went down since the last tick. */
	public static boolean isKeyPressed(int mask) {
		return (pressed & mask) != 0;
	}

	/** True when one of the keys in mask is down. */
	public static boolean isHeld(int mask) {
		return (held & mask) != 0;
	}
}
