package game;

import android.graphics.Bitmap;

import com.braratro.graphics.Painter;

/** Canvas blitter used by SpriteFrame and the game list for bitmap regions. */
public final class LoadingScreen {
	/**
	 * Draws the w x h region at srcX, srcY of bitmap with its top-left corner at dstX, dstY,
	 * turned by trans (Painter.drawBitmapRegion transforms).
	 */
	public void drawRegion(Painter painter, Bitmap bitmap, int srcX, int srcY, int w, int h,
			int dstX, int dstY, int trans) {
		painter.drawBitmapRegion(bitmap, srcX, srcY, w, h, trans, dstX, dstY, 20);
	}
}
