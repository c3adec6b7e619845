/*
 * A button drawn on a Canvas from two bitmaps at a fixed position, sized from the released bitmap,
 * with a two-value pressed/released state. Callers pass touch actions to onTouchEvent, which
 * returns true only when a press that began inside is released inside. onDraw picks the bitmap for
 * the current state.
 */
package com.bellebex.gameEngine.Form;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

public class GameViewButton_Bitmap {
	
	public static final int BUTTON_STATE_RELEASED = 0;
	public static final int BUTTON_STATE_PRESSED = 1;
	
	private Bitmap releasedBtm;
	private Bitmap pressedBtm;
	private int x;
	private int y;
	private int width;
	private int height;
	private int state = 0;

	public GameViewButton_Bitmap( Bitmap releasedBtm, Bitmap pressedBtm,
			int x, int y) {
		this.releasedBtm = releasedBtm;
		this.pressedBtm = pressedBtm;
		this.x = x;
		this.y = y;
		
		// Width and height come from the released bitmap alone, so the pressed bitmap's size never
		// affects hit-testing.
		width = releasedBtm.getWidth();
		height = releasedBtm.getHeight() ;
		
	}

	/**
	 * 获取按钮按下状态 0:松开 1:按下
	 * 
	 * @return 按钮状态
	 */
	public int getState() {
		return state;
	}

	public boolean isInThis(float parX, float parY) {

		// Bounds are exclusive on every side: with x = 10 and width = 50, parX 10 or 60 is
		// outside, and 11 to 59 is inside.
		if (parX > x && parX < (x + width) && parY > y && parY < (y + height)) {
			return true;
		}

		return false;
	}

	public void onDraw(Canvas canvas,Paint paint,float offset) {
		
		switch (state) {
		case BUTTON_STATE_RELEASED:
			// offset moves only the drawn x; isInThis still tests against the unshifted x.
			canvas.drawBitmap(releasedBtm, x-offset, y, paint);
			break;
		case BUTTON_STATE_PRESSED:
			canvas.drawBitmap(pressedBtm, x-offset, y, paint);
			break;

		default:
			break;
		}
	
	}

	/**
	 * 
	 * @param event
	 * @param parX
	 * @param parY
	 * @return true 松开
	 */
	public boolean onTouchEvent(int event, float parX, float parY) {
		switch (event) {
		case MotionEvent.ACTION_DOWN:

			if (isInThis(parX, parY)) {
				state = BUTTON_STATE_PRESSED;

			} else {
				state = BUTTON_STATE_RELEASED;
			}
			break;
		// A release inside is a click only if the state is still pressed. A move outside already
		// reset it, so dragging out and back in returns false.
		case MotionEvent.ACTION_UP:
		
			if (isInThis(parX, parY)) {
				if (state == BUTTON_STATE_PRESSED) {
					state = BUTTON_STATE_RELEASED;
					return true;
				}
			} else {
				state = BUTTON_STATE_RELEASED;
			}

			break;
		
		case MotionEvent.ACTION_MOVE:

			if (isInThis(parX, parY)) {

			} else {
				state = BUTTON_STATE_RELEASED;
			}

			break;
		default:
			break;
		}
		return false;

	}
	/**
	 * Any state other than 0 or 1 makes onDraw draw nothing.
	 */
	public void setState(int state) {
		this.state = state;
	}
}
