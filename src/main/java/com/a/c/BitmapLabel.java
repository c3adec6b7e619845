package com.a.c;

import com.badlogic.gdx.g;
import com.badlogic.gdx.graphics.g2d.a_2;

public final class BitmapLabel {
	
	private a_2 font;
	
	
	public BitmapLabel(final String fontFnt, final String fontImage){
		
		this.font= new a_2(g.e.internal(fontFnt),g.e.internal(fontImage));
	}
	
	/**
	 * x and y are top-down design coordinates, scaled to screen pixels like sprites are.
	 */
	public final void drawText(final String text, final int x, final int y){
		//opengl coordinate
		final int drawY = (ViewportRenderer.designHeight - y) ;

		int displayX= (int) ((long) x * ViewportRenderer.screenWidth * 1000 / ViewportRenderer.designWidth);
		int displayY= (int) ((long) drawY * ViewportRenderer.screenHeight * 1000 / ViewportRenderer.designHeight);

		final float displayRatioX= (float) (ViewportRenderer.screenWidth * 1000.0f/ (float) ViewportRenderer.designWidth); // screen's aspect * 1000 ration
		final float displayRatioY= (float) (ViewportRenderer.screenHeight * 1000.0f/ (float) ViewportRenderer.designHeight);
		
		// The font scale follows the screen-to-design ratio and is set again on every draw. For
		// example, a 1280x720 screen on an 800x480 design gives 1.6 and 1.5.
		this.font.a(displayRatioX/1000.0f, displayRatioY/1000.0f);
		
		this.font.a(ViewportRenderer.batch, text, displayX/1000, displayY/1000);
        
	}
	

}
