package com.a.c;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

/**
 * Texture drawn in top-down design coordinates. Every draw overwrites the shared static sprite and
 * region in ViewportRenderer.
 */
public final class TextureSprite {

	private Texture texture;
	private int rotation= 0;
	private float scaleX= 1.0f;
	private float scaleY= 1.0f;
	private float tintAlpha= 1.0f;
	
	private float scaleFactorX= 1.0f;
	private float scaleFactorY= 1.0f;
	
	private boolean originEnabled= false;

	private boolean overrideOriginEnabled= false;
	
	private String path;
	
	private boolean tinted;
	
	private int rotationOffset= 0;
	
	private int originX= 0;
	private int originY= 0;
	
	private int overrideOriginX= 0;
	private int overrideOriginY= 0;
	
	public TextureSprite(final String path) {
		this.texture = new Texture(Gdx.files.internal(path));
		this.path= path;
		// With caching on, the sprite is registered under its path. A second sprite with the same
		// path replaces the entry.
		if (this.texture != null && ViewportRenderer.isCacheEnabled()) {
			ViewportRenderer.textureCache.put(path, this);
		}

	}

	public final int getWidth(){
        return this.texture.getWidth();
	}

	public final int getHeight(){
        return this.texture.getHeight();
	}

	public final void draw(final int x, final int y) {
		this.drawTransformed(0, 0, this.texture.getWidth(),this.texture.getHeight(), 0, x, y, 0);
	}
	

	
	public final void drawTransformed(final int xSrc, final int ySrc, final int region_width, final int region_height,
			final int trans, int xDest, int yDest, final int anchor){

		//xSrc, ySrc已經是 左上角等於origin (0,0), displayRatio 也做顧慮
		
		//anchor 座標變換, 這邊只是 anchor 位移而已， 要要整個 frame 的x,y 要在draw那步做
		if ((anchor & 4) != 1) {
			// Bit 1 moves x left by half the texture width, otherwise bit 8 moves it by the full
			// width. Both use the whole texture size, not the region size.
			if ((anchor & 1) != 0) {
				xDest -= this.texture.getWidth() >> 1;
			} else if ((anchor & 8) != 0) {
				xDest -= this.texture.getWidth();
			}
		}
		// Unless bit 16 is set, bit 2 moves y up by half the texture height, otherwise bit 32
		// moves y up by the full height.
		if ((anchor & 16) == 0) {
			if ((anchor & 2) != 0) {
				yDest -= this.texture.getHeight() >> 1;
			} else if ((anchor & 32) != 0) {
				yDest -= this.texture.getHeight();
			}
		} 

		// Each case flips y from top-down to bottom-up and shifts the destination to allow for the
		// rotation. Any other trans value keeps the previous rotation and scale and leaves y
		// unflipped.
		switch(trans){
		
		case 0: // no transform
			this.rotation= 0 ;
			this.scaleX= 1.0f;
			this.scaleY= 1.0f;
		
			//變換後的 y 座標
			yDest= (ViewportRenderer.designHeight -yDest -region_height );
			break;
		case 1: // rotated 90 degrees
			this.rotation= 90 ;
			this.scaleX= 1.0f;
			this.scaleY= 1.0f;

			//變換後的 y 座標
			yDest= (ViewportRenderer.designHeight -yDest -region_width);
			xDest+=region_height;
			
			break;
		case 2: // rotated 180 degrees
			this.rotation= 180 ;
			this.scaleX= 1.0f;
			this.scaleY= 1.0f;
			
			//變換後的 y 座標
			yDest= (ViewportRenderer.designHeight -yDest);
			xDest+=region_width;
			
			break;			
		case 3: // rotated 270 degrees
			this.rotation= 270 ;
			this.scaleX= 1.0f;
			this.scaleY= 1.0f;
			
			//變換後的 y 座標
			yDest= (ViewportRenderer.designHeight -yDest);
			break;
		case 4: // mirrored
			this.rotation= 0 ;
			this.scaleX= -1.0f;
			this.scaleY= 1.0f;
			
			//變換後的 y 座標
			yDest= (ViewportRenderer.designHeight -yDest -region_height);
			xDest+=region_width;
			
			break;	
		case 7: // mirrored, rotated 90 degrees
			this.rotation= 90 ;
			this.scaleX= -1.0f;
			this.scaleY= 1.0f;
			
			//變換後的 y 座標
			yDest= (ViewportRenderer.designHeight -yDest);
			xDest+=region_height;
			
			break;						
				
		case 5: // mirrored, rotated 180 degrees
			this.rotation= 180 ;
			this.scaleX= -1.0f;
			this.scaleY= 1.0f;
			
			//變換後的 y 座標
			yDest= (ViewportRenderer.designHeight -yDest);
			
			break;		
		case 6: // mirrored, rotated 270 degrees
			this.rotation= 270 ;
			this.scaleX= -1.0f;
			this.scaleY= 1.0f;
			
			//變換後的 y 座標
			yDest= (ViewportRenderer.designHeight -yDest - region_width);
			
			break;				
		}		
		
		
		//下面都不用修改，因為 openGL 座標系原點（0，0）已經移動到左上角

		final float displayRatioX= (ViewportRenderer.screenWidth * 1000.0f/ ViewportRenderer.designWidth); // screen's aspect * 1000 ration
		final float displayRatioY= (ViewportRenderer.screenHeight * 1000.0f/ ViewportRenderer.designHeight);

		xDest= (int) ((long) (xDest)* ViewportRenderer.screenWidth * 1000 / ViewportRenderer.designWidth);
		yDest= (int) ((long) (yDest)* ViewportRenderer.screenHeight * 1000 / ViewportRenderer.designHeight);		
		
		//scaleOrigin的座標變換
		//變換後的 y 座標
		int originX= 0;
		int originY= 0;
		
		float drawDestX= xDest/1000.0f;
		float drawDestY= yDest/1000.0f;
		
				
		// The override origin wins when both origins are enabled. With neither enabled, the origin
		// is 0,0.
		if(this.originEnabled){
			originX= this.originX;
			originY= this.originY;
		}
		
		//complex outsource rotation origin
		if(this.overrideOriginEnabled){
			originX= this.overrideOriginX;
			originY= this.overrideOriginY;
		}
		
		ViewportRenderer.region.setRegion(this.texture);
		ViewportRenderer.region.setRegion(xSrc, ySrc, region_width, region_height);
		ViewportRenderer.sprite.setRegion(ViewportRenderer.region);
		
		ViewportRenderer.sprite.setSize(region_width, region_height);
		
		ViewportRenderer.sprite.setOrigin(originX, originY); // origin 是資源圖片左上角
		
		ViewportRenderer.sprite.setScale(displayRatioX* (this.scaleFactorX * this.scaleX)/1000.0f, 
				displayRatioY* (this.scaleFactorY * this.scaleY )/1000.0f);
		// rotationOffset is added even while the override origin is off, until resetOrigin clears
		// it.
		ViewportRenderer.sprite.setRotation(this.rotationOffset + this.rotation);
		
		if(this.tinted){
			ViewportRenderer.sprite.setAlpha(this.tintAlpha);
		
		}else{
			ViewportRenderer.sprite.setAlpha(1.0f);
		}
		
		//做 draw
		float noScaledOriginXOffset= originX* 1000- originX * ViewportRenderer.screenWidth * 1000 / ViewportRenderer.designWidth;
		float noScaledOriginYOffset= originY* 1000- originY * ViewportRenderer.screenHeight * 1000 / ViewportRenderer.designHeight;
		ViewportRenderer.sprite.setX(drawDestX- noScaledOriginXOffset/1000.0f);
		ViewportRenderer.sprite.setY(drawDestY- noScaledOriginYOffset/1000.0f);
		ViewportRenderer.sprite.draw(ViewportRenderer.batch);
		
	}
	
	/**
	 * alpha is stored either way but is used only while enable is true. Otherwise draws use full
	 * alpha.
	 */
	public final void setTint(final boolean enable, final float alpha){
		this.tintAlpha= alpha;
		this.tinted= enable;
	}
	
	public final void setScaleOrigin(final boolean enable, final float factorX, final float factorY, final int originX, final int originY){
		this.scaleFactorX= factorX;
		this.scaleFactorY= factorY;
		this.originX= originX;
		this.originY= originY;
		this.originEnabled= enable;
	}
	
	//rotationOrigin 可能不是 0， 所以要加上去rotationOffset, 這樣才可以做到快速的轉去 0
	//然後draw 成0 度的 frame TextureRegion
	public final void setOverrideOrigin(final boolean enable, final int rotationOffset, final int originX, final int originY){
		this.rotationOffset= rotationOffset;
		this.overrideOriginEnabled= enable;
		this.overrideOriginX= originX;
		this.overrideOriginY= originY;
	}
	
	
	public final void resetScale(){
		this.originEnabled= false;
		this.scaleFactorX= 1.0f;
		this.scaleFactorY= 1.0f;
		
		this.originX= 0;
		this.originY= 0;
	}
	
	public final void resetOrigin(){
		this.overrideOriginEnabled= false;
		this.rotationOffset= 0;
		this.overrideOriginX= 0;
		this.overrideOriginY= 0;
	}
	
	public final void resetTint(){
		this.tintAlpha= 1.0f;
		this.tinted= false;
	}
	
	/**
	 * The texture is nulled here, so the sprite cannot be drawn or measured afterwards.
	 */
	public final void dispose(){
		this.texture.dispose();
		this.texture= null;
		if(ViewportRenderer.isCacheEnabled()){
			ViewportRenderer.textureCache.remove(this.path);
		}
	}

}
