package game;

import android.graphics.Bitmap;

import com.braratro.graphics.Painter;

/**
 * Draws numbers with a digit strip: one image holding the digits 0..9 side by side, equal widths.
 */
public final class NumberDrawer {

	/**
	 * Draws the digits of the string left to right, the first one's top-left corner at (x, y).
	 * Characters that are not digits are skipped.
	 */
	public static void drawNumber(Painter p, Bitmap strip, String digits, int x, int y) {
		int w = strip.getWidth() / 10;
		int h = strip.getHeight();
		for (int i = 0; i < digits.length(); i++) {
			int d = digits.charAt(i) - '0';
			if (d >= 0 && d <= 9) {
				p.drawBitmapRegion(strip, d * w, 0, w, h, 0, x + i * w, y, 0);
			}
		}
	}
}
