/*
 * Wraps an Android Canvas and Paint pair to draw bitmaps, clip regions and read text metrics using
 * integer anchor flags. setTarget supplies the canvas and paint that the other calls read. Anchor
 * flags move the destination point: 0x1 centres and 0x8 right-aligns horizontally, and 0x2 centres
 * and 0x20 bottom-aligns vertically. drawBitmapRegion also rotates or mirrors the canvas around
 * that point before drawing and restores it afterwards.
 */
package com.braratro.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;

public final class Painter 
{

	private int[] colorBuffer;
	private Canvas canvas;
	private Paint paint;
	private Matrix matrix;

	public Painter() 
	{
		colorBuffer = new int[4];
		matrix = new Matrix();
	}

	/**
	 * Line height is the ceiling of descent minus top, plus two pixels: top -20.5 and descent 5.2
	 * give 26 + 2 = 28.
	 */
	private static int fontHeight(Paint paint) 
	{
		Paint.FontMetrics fontmetrics = paint.getFontMetrics();
		return (int) Math.ceil(fontmetrics.descent - fontmetrics.top) + 2;
	}

	public final int textWidth(String str) 
	{
		return (int) paint.measureText(str);
	}

	public final Canvas getCanvas() 
	{
		return canvas;
	}

	public final void setColor(int color) 
	{
		// ORing in 0xff000000 forces full opacity, so 0x00ff0000 becomes 0xffff0000 and any alpha
		// passed in is ignored.
		paint.setColor(color | 0xff000000);
	}

	public final void clipRect(int x, int y, int w, int h) 
	{
		canvas.clipRect(x, y, x + w, y + h);
	}

	public final void drawBitmapAligned(Bitmap bitmap, int x, int y, int anchor) 
	{
		paint.setTextAlign(Paint.Align.LEFT);
		if ((anchor & 0x4) == 1) 
		{
			
		} 
		else if ((anchor & 0x1) != 0) 
		{
			// Shifting by half the width centres the bitmap on x: width 100 at x 200 draws from
			// 150.
			x -= bitmap.getWidth() >> 1;
		} 
		else if ((anchor & 0x8) != 0) 
		{
			x -= bitmap.getWidth();
		}
		// Bit 0x10 keeps y as the top edge; otherwise 0x2 centres and 0x20 bottom-aligns.
		if ((anchor & 0x10) == 0)
		{
			if ((anchor & 0x2) != 0)
			{
				y -= bitmap.getHeight() >> 1;
			} 
			else if ((anchor & 0x20) != 0) 
			{
				y -= bitmap.getHeight();
			}
		} 
		canvas.drawBitmap(bitmap, x, y, paint);
	}

	/**
	 * Copies the source rectangle (x, y, width, height) of the bitmap to the destination, after
	 * the optional rotation or mirror chosen by transform.
	 */
	public final void drawBitmapRegion(Bitmap bitmap, int x, int y, int width,
			int height, int transform, int destX, int destY, int anchor) 
	{
		Canvas canvas1 = canvas;
		Paint paint1 = paint;
		try 
		{
			canvas1.save();
			// Cases 1 to 3 rotate by 270, 180 and 90 degrees, and cases 4 to 7 mirror horizontally
			// first. The pivot is the destination point, so in cases 1, 3, 6 and 7 the horizontal
			// flags shift destY and the vertical flags shift destX. Values above 7 get no
			// adjustment.
			switch (transform) {
			case 0:
				if ((anchor & 0x1) != 0) 
				{
					destX -= width >> 1;
				} 
				else if ((anchor & 0x8) != 0) 
				{
					destX -= width;
				}
				if ((anchor & 0x2) != 0) 
				{
					destY -= height >> 1;
				} 
				else if ((anchor & 0x20) != 0) 
				{
					destY -= height;
				}
				break;

			case 1:
				canvas1.rotate(270F, destX, destY);
				if ((anchor & 0x1) != 0) 
				{
					destY -= height >> 1;
				} 
				else if ((anchor & 0x8) != 0) 
				{
					destY -= height;
				}
				if ((anchor & 0x2) != 0) 
				{
					destX -= width >> 1;
				} 
				else if ((anchor & 0x10) != 0) 
				{
					destX -= width;
				}
				break;

			case 2:
				canvas1.rotate(180F, destX, destY);
				if ((anchor & 0x1) != 0) 
				{
					destX -= width >> 1;
				} 
				else if ((anchor & 0x4) != 0) 
				{
					destX -= width;
				}
				if ((anchor & 0x2) != 0) 
				{
					destY -= height >> 1;
				} 
				else if ((anchor & 0x10) != 0) 
				{
					destY -= height;
				}
				break;

			case 3:
				canvas1.rotate(90F, destX, destY);
				if ((anchor & 0x1) != 0) 
				{
					destY -= height >> 1;
				} 
				else if ((anchor & 0x4) != 0) 
				{
					destY -= height;
				}
				if ((anchor & 0x2) != 0) 
				{
					destX -= width >> 1;
				} 
				else if ((anchor & 0x20) != 0) 
				{
					destX -= width;
				}
				break;

			case 4:
				canvas1.scale(-1F, 1.0F, destX, destY);
				if ((anchor & 0x1) != 0) 
				{
					destX -= width >> 1;
				} 
				else if ((anchor & 0x4) != 0) 
				{
					destX -= width;
				}
				if ((anchor & 0x2) != 0) 
				{
					destY -= height >> 1;
				} 
				else if ((anchor & 0x20) != 0) 
				{
					destY -= height;
				}
				break;

			case 5:
				canvas1.scale(-1F, 1.0F, destX, destY);
				canvas1.rotate(180F, destX, destY);
				if ((anchor & 0x1) != 0) 
				{
					destX -= width >> 1;
				} 
				else if ((anchor & 0x8) != 0) 
				{
					destX -= width;
				}
				if ((anchor & 0x2) != 0) 
				{
					destY -= height >> 1;
				} 
				else if ((anchor & 0x10) != 0)
				{
					destY -= height;
				}
				break;

			case 6:
				canvas1.scale(-1F, 1.0F, destX, destY);
				canvas1.rotate(270F, destX, destY);
				if ((anchor & 0x1) != 0) 
				{
					destY -= height >> 1;
				} 
				else if ((anchor & 0x4) != 0)
				{
					destY -= height;
				}
				if ((anchor & 0x2) != 0) 
				{
					destX -= width >> 1;
				} 
				else if ((anchor & 0x10) != 0) 
				{
					destX -= width;
				}
				break;

			case 7:
				canvas1.scale(-1F, 1.0F, destX, destY);
				canvas1.rotate(90F, destX, destY);
				if ((anchor & 0x1) != 0) 
				{
					destY -= height >> 1;
				} 
				else if ((anchor & 0x8) != 0)
				{
					destY -= height;
				}
				if ((anchor & 0x2) != 0)
				{
					destX -= width >> 1;
				} 
				else if ((anchor & 0x20) != 0)
				{
					destX -= width;
				}
				break;
			}

			// The clip limits output to width by height at the destination. Drawing the whole
			// bitmap at destX - x, destY - y makes source pixel (x, y) land there: source 32,0
			// with destination 100,50 draws the bitmap from 68,50.
			paint1.setAntiAlias(true);
			canvas1.clipRect(destX, destY, destX + width, destY + height);
			canvas1.drawBitmap(bitmap, destX - x, destY - y, paint1);
			// Restoring undoes the rotation and clip so later draws are unaffected; the catch
			// restores too, keeping saves and restores paired.
			canvas1.restore();
		} 
		catch (Exception exception) 
		{
			Log.e("Graphics", "drawRegion");
			exception.printStackTrace();
			canvas1.restore();
		}
	}

	/**
	 * Must run before any other drawing call, since canvas and paint start null; it also resets
	 * the text size to 22.
	 */
	public final void setTarget(Canvas canvas, Paint paint) 
	{
		this.canvas = canvas;
		this.paint = paint;
		this.paint.setTextSize(22.0F);
	}

	public final void drawStringAligned(String text, int anchor) 
	{
		paint.setTextAlign(Paint.Align.LEFT);
		
		if ((anchor & 0x4) == 1) 
		{
			
		} 
		else if ((anchor & 0x1) != 0) 
		{
			textWidth(text);
		} 
		else if ((anchor & 0x8) != 0) 
		{
			textWidth(text);
		}
		if ((anchor & 0x10) == 0) 
		{
			if ((anchor & 0x2) != 0) 
			{
				fontHeight(paint);
			} 
			else if ((anchor & 0x20) != 0) 
			{
				fontHeight(paint);
			}
		}
		return;
	}

	public final Paint getPaint() 
	{
		return paint;
	}

	public final void drawString(String str) 
	{
		// Anchor 20 is 0x10 | 0x4.
		drawStringAligned(str, 20);
	}

	public final void useFillStyle() 
	{
		Paint.Style style = paint.getStyle();
		paint.setStyle(Paint.Style.FILL);
		paint.setStyle(style);
	}

	public final void useStrokeStyle() 
	{
		Paint.Style style = paint.getStyle();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStyle(style);
	}

	public final void save() 
	{
		canvas.save();
	}

	/**
	 * Here 24, against the 22 set by setTarget.
	 */
	public final void setLargeTextSize() 
	{
		paint.setTextSize(24F);
	}

	public final void restore() 
	{
		canvas.restore();
	}

	public final int getColor()
	{
		return paint.getColor();
	}

	public final int getFontHeight()
	{
		return fontHeight(paint);
	}
}
