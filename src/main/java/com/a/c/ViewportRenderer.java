/*
 * Holds the global drawing state shared by the sprite and label classes: the SpriteBatch, the
 * design and screen sizes, one reusable Sprite and TextureRegion, and a texture cache keyed by
 * path. Positions arrive in a top-down design space and are converted to screen pixels with a
 * ×1000 fixed-point ratio. The constructor must run before any draw so that batch is set, and
 * setViewport changes the ratio for every later draw.
 */
package com.a.c;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;

import java.util.Hashtable;

public final class ViewportRenderer {

	public static SpriteBatch batch;
	public static int designWidth = 800;
	public static int designHeight = 480;

	public static int screenWidth= 800;
	public static int screenHeight= 480;
	
	//texture trasnomation
	public static Sprite sprite= new Sprite();
	/**
	 * Every TextureSprite draw overwrites this region and the sprite above, so draws must run one
	 * at a time on the rendering thread.
	 */
	public static TextureRegion region= new TextureRegion();
	
	private int colorR;
	private int colorG;
	private int colorB;
	private int colorA;
	
	/**
	 * A TextureSprite puts itself here under its path only while isCacheEnabled returns true, and
	 * removes itself on dispose.
	 */
	public static Hashtable textureCache= new Hashtable(); 
	
	private ShapeRenderer shapeRenderer;
	
	private static boolean cacheEnabled= false;
	
	
	public ViewportRenderer(final SpriteBatch _batch){
		ViewportRenderer.batch= _batch;
		this.shapeRenderer= new ShapeRenderer();
	}
	
	public static void setViewport(final int _designWidth, final int _designHeight,final int _screenWidth, final int _screenHeight){
		designHeight = _designHeight;
		designWidth= _designWidth;
		screenHeight = _screenHeight;
		screenWidth= _screenWidth;
	}
	
	
	public static void drawAt(final TextureSprite image, int x, int y){
		
		image.draw(x ,y);
	}
	
	
	public static void drawRegion(final TextureSprite image, final int xSrc, final int ySrc, final int region_width, final int region_height,
			final int trans, final int xDest, final int yDest, final int anchor){

		image.drawTransformed(xSrc, ySrc, region_width, region_height, trans, xDest, yDest, anchor);
	
	}
	
	
	public final void resetColor(){
		
		this.colorR= 0x9f;
		this.colorG= 0x9f;
		this.colorB= 0x9f;
		this.colorA= 0x0;
	}
	
	
	// the rectangle is anchored at the top-left corner of the design area
	public final void fillRect(int width, int height){

		int x = 0;
		int y = 0;
		// This flips to a bottom-up y. For example, a rectangle 100 high with design height 480
		// starts at y 380 before scaling.
		y = designHeight + y - height;
		x = x * screenWidth * 1000 / designWidth;
		y = (int) ((long) y * screenHeight * 1000 / designHeight);
		
		// The begin and end calls bracket a single filled rectangle, so each fillRect is its own
		// shape batch.
		this.shapeRenderer.begin(ShapeType.FilledRectangle);
		this.shapeRenderer.setColor(this.colorR, this.colorG, this.colorB, this.colorA);
		width = (int) ((long) width * screenWidth * 1000 / designWidth);
		height = (int) ((long) height * screenHeight * 1000 / designHeight);
		
		// Dividing the ×1000 values back truncates each one to whole pixels.
		this.shapeRenderer.filledRect(x/1000, y/1000,width/1000, height/1000);
		
		this.shapeRenderer.end();
	
	}
	

	public static boolean isCacheEnabled() {
		return cacheEnabled;
			
	}
	
}
