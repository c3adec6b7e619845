// Stand-in for the libGDX Sprite (outside code that can't be had here): keeps its state, draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class Sprite {
    public Texture texture;
    public int regionX, regionY, regionWidth, regionHeight;
    public float width, height;
    public float originX, originY;
    public float scaleX = 1, scaleY = 1;
    public float rotation;
    public float alpha = 1;
    public float x, y;

    /** Copies the region, as libGDX does. */
    public void setRegion(TextureRegion region) {
        texture = region.texture;
        regionX = region.x;
        regionY = region.y;
        regionWidth = region.width;
        regionHeight = region.height;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** Relative to the sprite's bottom-left. */
    public void setOrigin(float originX, float originY) {
        this.originX = originX;
        this.originY = originY;
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /** Degrees counter-clockwise. */
    public void setRotation(float degrees) {
        rotation = degrees;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    /** Nothing is shown, but drawing outside begin/end is an error, as in libGDX. */
    public void draw(SpriteBatch batch) {
        if (!batch.drawing) {
            throw new IllegalStateException("SpriteBatch.begin must be called before draw.");
        }
    }
}
