/*
 * Tracks a rectangular on-screen button with a normal and a pressed sprite. handleTouch moves
 * state between 0 (normal) and 1 (pressed) from touch events, draw picks the sprite for that
 * state, and press forces the pressed look from code.
 */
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

	public final boolean contains(float px, float py) {
		// Strict comparisons leave out the border: with x 10 and width 50, px 10 and px 60 both
		// miss.
		return px > x && px < x + width && py > y
				&& py < y + height;
	}

	// 仅在按下并在按钮内抬起时返回true
	public final boolean handleTouch(int touchType, float touchX, float touchY) {
		// Type 0 arms the button when inside the rectangle, type 2 disarms it when outside, and
		// type 1 fires only if the button is still armed and inside.
		switch (touchType) {
		case 0:
			if (contains(touchX, touchY)) {
				state = 1;
				return false;
			} else {
				state = 0;
				return false;
			}
		case 2:
			if (contains(touchX, touchY))
				return false;
			else
				state = 0;
			return false;
		case 1:
			if (contains(touchX, touchY)) {
				if (state == 1) {
					state = 0;
					return true;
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

	public final void press() {
		state = 1;
	}
}
