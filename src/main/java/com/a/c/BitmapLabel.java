/*
 * Draws text with a BitmapFont at a top-down design position, converting it to bottom-up screen
 * coordinates for ViewportRenderer's shared batch. The font scale is reset on every draw.
 */
package com.a.c;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public final class BitmapLabel {
	
	private BitmapFont font;
	
	
	public BitmapLabel(final String fontFnt, final String fontImage){
		
		this.font= new BitmapFont(Gdx.files.internal(fontFnt),Gdx.files.internal(fontImage));
	}
	
	public final void drawText(final String text, final int x, final int y){
		//opengl coordinate
		final int drawY = (ViewportRenderer.designHeight - y) ;

		// The ×1000 long arithmetic keeps precision until the final division. For example, x 400
		// with design width 800 and screen width 1280 gives 640000, drawn at 640.
		int displayX= (int) ((long) x * ViewportRenderer.screenWidth * 1000 / ViewportRenderer.designWidth);
		int displayY= (int) ((long) drawY * ViewportRenderer.screenHeight * 1000 / ViewportRenderer.designHeight);

		final float displayRatioX= (ViewportRenderer.screenWidth * 1000.0f/ ViewportRenderer.designWidth); // screen's aspect * 1000 ration
		final float displayRatioY= (ViewportRenderer.screenHeight * 1000.0f/ ViewportRenderer.designHeight);
		
		this.font.setScale(displayRatioX/1000.0f, displayRatioY/1000.0f);
		
		this.font.draw(ViewportRenderer.batch, text, displayX/1000, displayY/1000);
        
	}
	

}
