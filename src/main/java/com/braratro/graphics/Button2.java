package com.braratro.graphics;

import com.a.c.TextureSprite;
import com.a.c.ViewportRenderer;

public final class Button2 {
	private TextureSprite normalImage;
	private TextureSprite pressedImage;
	private int x;
	private int y;
	private int width;
	private int height;
	private boolean enabled;
	/**
	 * 0 draws the normal image and 1 draws the pressed image.
	 */
	private int state = 0;

	public Button2(TextureSprite normalImage,
			TextureSprite pressedImage, int x, int y, int width, int height,
			boolean enabled) {
		this.normalImage = normalImage;
		this.pressedImage = pressedImage;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.enabled = enabled;
	}

	public final boolean isEnabled() {
		return this.enabled;
	}

	/**
	 * Comparisons are strict, so points on the edge count as outside.
	 */
	public final boolean contains(float f, float f1) {
		return f > x && f < x + width && f1 > y
				&& f1 < y + height;
	}

	// 仅在按下并在按钮内抬起时返回true
	public final boolean handleTouch(int touchType, float darkx, float darky) {
		boolean handled = true;

		// Type 0 presses only if inside. Type 2 releases when dragged outside. Type 1 returns true
		// only when lifted inside after a press. enabled is never consulted.
		switch (touchType) {
		case 0:
			if (contains(darkx, darky)) {
				state = 1;
				return false;
			} else {
				state = 0;
				return false;
			}
		case 2:
			if (contains(darkx, darky))
				return false;
			else
				state = 0;
			return false;
		case 1:
			if (contains(darkx, darky)) {
				int i = state;
				if (i == 1) {
					state = 0;
					return handled;
				}
				return false;
			}
			state = 0;
			return false;
		}
		return false;
	}

	public final void draw() {
		switch (state) {
		case 0:
			ViewportRenderer.drawAt(normalImage, x, y);
			break;
		case 1:
			ViewportRenderer.drawAt(pressedImage, x, y);
			break;
		default:
			break;
		}
	}

	/**
	 * Forces the pressed state, so a later type 1 inside returns true.
	 */
	public final void press() {
		state = 1;
	}
}
