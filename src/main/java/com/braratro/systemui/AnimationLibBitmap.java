/*
 * Plays the same 25-frame shrink-and-slide entrance as AnimationBitmap, but on a TextureSprite
 * drawn through ViewportRenderer: the offset is added to the draw position, the sprite's scale is
 * set around its shifted centre, and the scale is reset after drawing.
 */
package com.braratro.systemui;

import com.a.c.TextureSprite;
import com.a.c.ViewportRenderer;

public class AnimationLibBitmap {

	private TextureSprite img;
	private int flag;
	public static final int flag_max = 25;

	float maxTranslateX = 100, maxTranslateY = -50, translateDaltaX,
			translateDaltaY, x, y, maxScale, scaleDelta;

	public AnimationLibBitmap(TextureSprite img, float x, float y,
			float maxScale, float maxTx, float maxTy) {

		this.img = img;

		this.x = x;
		this.y = y;

		this.maxScale = maxScale;

		this.maxTranslateX = maxTx;
		this.maxTranslateY = maxTy;

		this.flag = 0;

		translateDaltaX = this.maxTranslateX / flag_max;
		translateDaltaY = this.maxTranslateY / flag_max;

		scaleDelta = (this.maxScale - 1) / flag_max;
	}

	private void doPaint() {
		flag++;

		// Only 24 steps run here; with maxScale 7 the scale reaches 1.24 before the last frame
		// snaps it to 1.
		if (flag < flag_max) {
			maxTranslateX -= translateDaltaX;
			maxTranslateY -= translateDaltaY;
		}

		if (flag < flag_max) {
			maxScale -= scaleDelta;
		}

		// On the last frame the offsets and scale snap to rest.
		if (flag == flag_max) {
			maxTranslateX = 0;
			maxTranslateY = 0;
			maxScale = 1f;
		}
	}

	/**
	 * A value of flag_max or more means the entrance is over; setFlag moves the counter without
	 * touching offset or scale.
	 */
	public int getFlag() {
		return flag;
	}

	public void paint(ViewportRenderer renderer) {
		doPaint();

		img.setScaleOrigin(true, maxScale, maxScale, (int) (x + maxTranslateX
				+ img.getWidth() / 2), (int) (y + maxTranslateY + img
				.getHeight() / 2));
		ViewportRenderer.drawAt(img, (int) (x + maxTranslateX), (int) (y + maxTranslateY));
		img.resetScale();
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

}
