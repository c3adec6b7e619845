/*
 * Plays a 25-frame entrance for one bitmap: it starts enlarged by maxScale and shifted by (maxTx,
 * maxTy), then each paint shrinks it and slides it back until it rests at (x, y) at scale 1. paint
 * must be called once per frame, because every call first advances the step counter and only then
 * draws, with the scale pivoting on the bitmap's centre.
 */
package com.braratro.systemui;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.braratro.graphics.Painter;

public class AnimationBitmap {

	private Bitmap btm;
	
	float maxTranslateX = 100, maxTranslateY = -50, translateDaltaX, translateDaltaY, x, y, maxScale, scaleDelta;
	
	private final int flag_max = 25;
	private int flag = 0;
	
	
	public AnimationBitmap(Bitmap btm, float x, float y, float maxScale, float maxTx, float maxTy){
		this.btm = btm;
		
		this.x = x;
		this.y = y;
		
		this.maxScale = maxScale;
		
		this.maxTranslateX = maxTx; 
		this.maxTranslateY = maxTy;
		
		this.flag = 0;
		
		// Per-frame step. Steps apply while flag <= 25, so all 25 run: maxTx 100 steps by 4 and
		// settles at an offset of 0.
		translateDaltaX = this.maxTranslateX / flag_max;
		translateDaltaY = this.maxTranslateY / flag_max;
		
		// With maxScale 7 the step is 6 / 25 = 0.24, so frame 1 draws at 6.76 and frame 25 at
		// about 1.
		scaleDelta = (this.maxScale - 1) / flag_max;  
	}
	
	private void doPaint(){
		flag++;
		
		if(flag<=flag_max){			
			maxTranslateX -= translateDaltaX;
			maxTranslateY -= translateDaltaY;
		}
		
		if(flag<=flag_max){
			maxScale -= scaleDelta;
		}
	}
	
	public void paint(Painter p){
		
		doPaint();
		
		p.save();
		
		Canvas canvas = p.getCanvas();
		
		canvas.save();
		
		canvas.translate(maxTranslateX, maxTranslateY);
		
		canvas.scale(maxScale, maxScale, x + btm.getWidth()/2, y + btm.getHeight()/2);
		
		p.drawBitmapRegion(btm, 0, 0, btm.getWidth(), btm.getHeight(), 0, (int)x, (int)y, 0);
		
		canvas.restore();
		
		p.restore();
	}
	
}
