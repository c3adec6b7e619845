package com.zaldarel.frame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.braratro.graphics.Painter;
import com.gamelib.io.AssetLoader;
import com.a.c.TextureSprite;
import com.a.c.ViewportRenderer;

import game.CGame;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A frame image plus its per-frame rectangles. Sizes and positions are stored as interleaved pairs,
 * w or x at 2*i and h or y at 2*i+1, so frame 3 uses entries 6 and 7. It draws from a decoded bitmap when one
 * exists, otherwise from a texture renderer.
 */
public final class SpriteFrame
{
    private short[] sizes;
    private short[] positions;
    private byte[] maskBytes;
    private byte[] imageBytes;
    private short count;
    private boolean compressed;
    
    public String name;
    public TextureSprite renderer;
    private Bitmap bitmap;
    private boolean keepBytes;
    private int loadState;
    static
    {
    	System.out.println(">>ContractionMLG format is 'draw_png'.");
    }
    /**
     * Reads one frame record. The size and position tables are present only when the leading flag
     * byte is 0; otherwise both stay null. After them come two ignored shorts, a 4-byte name
     * decoded as UTF-8 and one ignored byte.
     */
    public static SpriteFrame read(DataInputStream stream) throws IOException{
    	SpriteFrame spriteFrame = new SpriteFrame();
    	spriteFrame.compressed = stream.readByte() == 0;
    	spriteFrame.count = stream.readShort();
        if (spriteFrame.compressed)
        {
        	spriteFrame.sizes = new short[spriteFrame.count << 1];
            for (int i = 0; i < spriteFrame.count; i++)
            {
            	spriteFrame.sizes[i << 1] = stream.readShort();
            	spriteFrame.sizes[(i << 1) + 1] = stream.readShort();                
            }
            spriteFrame.positions = new short[spriteFrame.count << 1];
            for (int i = 0; i < spriteFrame.count; i++)
            {
            	spriteFrame.positions[i << 1] = stream.readShort();
            	spriteFrame.positions[(i << 1) + 1] = stream.readShort();                
            }
        }
        stream.readShort();
        stream.readShort();
        byte[] FileName = new byte[4];
        stream.readFully(FileName);
        stream.readByte();
		spriteFrame.name = new String(FileName, "UTF-8");
		return spriteFrame;
    }
    /**
     * Runs only when loadState is non-zero, and resets it to 0 so a second call does nothing. When
     * keepBytes is false the bytes are decoded into a bitmap and both byte arrays are dropped.
     */
    private void decodeBitmap()
    {
		if (this.loadState != 0)
        {
			this.loadState = 0;
			this.bitmap = null;
			if (!this.keepBytes) {
				this.bitmap = BitmapFactory.decodeByteArray(this.imageBytes, 0, this.imageBytes.length);
				this.maskBytes = null;
				this.imageBytes = null;
			}
		}
	}
    public final int getWidth(int srcIndex)
    {
    	return this.sizes[srcIndex << 1];
    }
	/**
	 * Builds only the texture renderer and decodes no bitmap, so draw takes the renderer path. For
	 * the frame named "2001" the file follows the player's skate index. An index outside 0 to 2
	 * leaves the renderer unchanged.
	 */
	public final void loadImage()
	{
		if (this.name.equals("2001"))
        {
    		switch(CGame.hero.skateIndex)
    		{
    		case 0:
    			this.renderer= new TextureSprite("bin/" + this.name+".png");
            	break;
    		case 1:
    			this.renderer= new TextureSprite("bin/skate1.png");
    			break;
    		case 2:
    			this.renderer= new TextureSprite("bin/skate2.png");
    			break;
    		}
    	} else {
    		this.renderer= new TextureSprite("bin/" + this.name+".png");
    	}
		this.loadState = -1;
	}
	private float scale = 1.0f;
    private float bounce = 0.0f;
    private int delay = 0;
    private int pause = 0;
    public final void draw(Painter painter, int srcIndex, int x, int y, int trans, boolean sizeDown, float scaleX, float scaleY,boolean rotating, int rotationOffset ,boolean fading,float alpha)
    {
    	short w = this.sizes[srcIndex << 1];
        short h = this.sizes[(srcIndex << 1) + 1];
        if ((this.bitmap == null) && (this.renderer == null))
        {
            return;
        }
        short srcX = this.positions[srcIndex << 1];
        short srcY = this.positions[(srcIndex << 1) + 1];
        if (this.bitmap != null)
        {
            CGame.loadingScreen.drawRegion(painter, this.bitmap, srcX, srcY, w, h, x, y, trans);
        } else
        {
        	if (sizeDown)
    		{
    			this.renderer.setScaleOrigin(sizeDown,scaleX,scaleY,srcY, srcY);
        	} else {
        		this.renderer.resetScale();
        	}
    		if(rotating)
    		{
    			this.renderer.setOverrideOrigin(rotating,rotationOffset,srcY,srcY);
    		}else
    		{
    			this.renderer.resetOrigin();
            }        	
        	// the tint alpha pulses between 0 and 1 in steps of 0.05
        	if (!CGame.paused && fading) {
				
				// The step count and direction live in CGame and are shared by every frame drawn
				// with fading, so each such draw advances the same cycle. Within a phase the tint
				// moves one step per call. Switching to fade-out waits 20 calls (delay), and
				// switching back to fade-in waits 40 calls (pause).
				if (CGame.tintFadingOut) {
					if(this.delay <= 0)
	        		{   
	        			if (CGame.tintSteps <= 0) {		
	        				this.renderer.setTint(CGame.tintFadingOut, alpha);        				
	        				// Once the shared count reaches 0, the next step refills it to 20 and
	        				// flips direction. Twenty steps of 0.05 take scale from 1.0 to about
	        				// 0.
	        				CGame.tintSteps=20;
	        				CGame.tintFadingOut=false;
	        				this.scale= 1.0f;
	        			} else {
	        				this.renderer.setTint(CGame.tintFadingOut, scale);
	        				this.scale -= 0.05f;
	        				CGame.tintSteps--;
	        			}  
	        			this.pause = 40;
	        		} else {
	        			this.delay--;
	        		}
				} else {
					if(this.pause <= 0)
	        		{   
	        			if (CGame.tintSteps <= 0) {		
	        				this.renderer.setTint(true, 1.0f);
	        				CGame.tintSteps=20;
	        				this.bounce =0f;
	        				CGame.tintFadingOut=true;	        				
	        			}else {							
	        				this.renderer.setTint(true, this.bounce);
	        				this.bounce += 0.05f;
	        				CGame.tintSteps--;
	        			}  
						this.delay = 20;
	        		} else {
	        			this.pause--;
	        		}
					
				}
        	} else {
        		// The tint is cleared while paused or without fading, but the cycle counters keep
        		// their values and resume later.
        		this.renderer.resetTint();    			
        	}
        	 ViewportRenderer.drawRegion(this.renderer,srcX,srcY,w,h,trans,x,y, 20);
        }
	}
	// returns the current bytes unchanged when no file matches the language
	private byte[] checkLanguage() {
		// Language 0 or below loads the frame's own file. For languages 1 to 5, the table row
		// whose column 0 equals the name gives in column 1 the file to load. Other languages fall
		// through.
		if (!(CGame.language > 0)) {
			return AssetLoader.loadBytes("bin/" + this.name + ".png", CGame.context);
		}
		boolean IsFound = false;
		switch (CGame.language) {
		case 1:
			for (int i = 0; i < CGame.localizedImages1.length; i++) {
				if (this.name.equals(CGame.localizedImages1[i][0])) {
					IsFound = true;
					return AssetLoader.loadBytes("bin/" + CGame.localizedImages1[i][1] + ".png",CGame.context);
				}
			}if (!IsFound) Log.v("LOAD PNG ERROR: imageFileName = ", this.name);
			break;
		case 2:
			for (int i = 0; i < CGame.localizedImages2.length; i++) {
				if (this.name.equals(CGame.localizedImages2[i][0])) {
					IsFound = true;
					return AssetLoader.loadBytes("bin/" + CGame.localizedImages2[i][1] + ".png",CGame.context);
				}
			}if (!IsFound) Log.v("LOAD PNG ERROR: imageFileName = ", this.name);
			break;
		case 3:
			for (int i = 0; i < CGame.localizedImages3.length; i++) {
				if ((this.name.equals(CGame.localizedImages3[i][0]))) {
					IsFound = true;
					return AssetLoader.loadBytes("bin/" + CGame.localizedImages3[i][1] + ".png",CGame.context);
				}
			}if (!IsFound) Log.v("LOAD PNG ERROR: imageFileName = ", this.name);
			break;
		case 4:
			for (int i = 0; i < CGame.localizedImages4.length; i++) {
				if ((this.name.equals(CGame.localizedImages4[i][0]))) {
					IsFound = true;
					return AssetLoader.loadBytes("bin/" + CGame.localizedImages4[i][1] + ".png",CGame.context);
				}
			}if (!IsFound) Log.v("LOAD PNG ERROR: imageFileName = ", this.name);
			break;
		case 5:
			for (int i = 0; i < CGame.localizedImages5.length; i++) {
				if ((this.name.equals(CGame.localizedImages5[i][0]))) {
					IsFound = true;
					return AssetLoader.loadBytes("bin/" + CGame.localizedImages5[i][1] + ".png",CGame.context);
				}
			}if (!IsFound) Log.v("LOAD PNG ERROR: imageFileName = ", this.name);
			break;
		default:
			break;
		}
		return this.imageBytes;
	}

	/**
	 * Loads the PNG bytes and decodes them at once. Setting loadState to -1 first is what lets
	 * decodeBitmap run. As in loadImage, a skate index outside 0 to 2 keeps the previous bytes.
	 */
	public final void loadImageData(boolean localized)
	{
		if(localized)
		{
			 this.imageBytes = checkLanguage();
		}else if (this.name.equals("2001"))
        {
     		switch(CGame.hero.skateIndex)
     		{
     		case 0:
     			this.imageBytes = AssetLoader.loadBytes("bin/" + this.name+".png",CGame.context);
     			break;
     		case 1:
     			this.imageBytes = AssetLoader.loadBytes("bin/skate1.png",CGame.context);
     			break;
     		case 2:
     			this.imageBytes = AssetLoader.loadBytes("bin/skate2.png",CGame.context);
     			break;
     		}
        } else {
        	this.imageBytes = AssetLoader.loadBytes("bin/" + this.name+".png",CGame.context);
        }
		this.loadState = -1;
        decodeBitmap();
    }
	public final int getHeight(int srcIndex)
    {
		return this.sizes[(srcIndex << 1) + 1];
    }
    /**
     * Frees the size and position tables, recycles the bitmap and disposes the renderer, so the frame
     * cannot be drawn afterwards.
     */
    public final void release()
    {
    	this.sizes = null;
    	this.positions = null;
    	this.maskBytes = null;
    	this.imageBytes = null;
    	if (this.bitmap != null)
        {
    		this.bitmap.recycle();
    		this.bitmap =null;
        }
    	if (this.renderer != null)
        {
    		this.renderer.dispose();
    		this.renderer = null;
        }
    }
}
