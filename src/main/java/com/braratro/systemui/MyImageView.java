package com.braratro.systemui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that also draws a number with a digit strip (digits 0..9 side by side, equal
 * widths), as the level number of a level-grid cell.
 */
public class MyImageView extends ImageView {

	private Bitmap numImage;
	private int numX, numY;
	private int num = -1;
	private int digits;
	private final Rect src = new Rect();
	private final Rect dst = new Rect();

	public MyImageView(Context context) {
		super(context);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setNumImage(Bitmap digitStrip) {
		numImage = digitStrip;
		invalidate();
	}

	/** Top-left corner of the number's field, in view pixels. */
	public void setXY(int x, int y) {
		numX = x;
		numY = y;
		invalidate();
	}

	/**
	 * Sets the number shown. It is drawn centred in a field as wide as the given count of digits,
	 * so numbers of up to that many digits line up (1 and 12 share one centre when digits is 2).
	 */
	public void setNum(int value, int digits) {
		num = value;
		this.digits = digits;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (numImage == null || num < 0) {
			return;
		}
		String s = String.valueOf(num);
		int w = numImage.getWidth() / 10;
		int h = numImage.getHeight();
		int x = numX + Math.max(0, digits - s.length()) * w / 2;
		for (int i = 0; i < s.length(); i++) {
			int d = s.charAt(i) - '0';
			src.set(d * w, 0, d * w + w, h);
			dst.set(x + i * w, numY, x + i * w + w, numY + h);
			canvas.drawBitmap(numImage, src, dst, null);
		}
	}
}
