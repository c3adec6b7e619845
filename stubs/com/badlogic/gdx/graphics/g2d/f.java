// Stand-in for the libGDX Sprite, under its obfuscated name (outside code that can't be had here): keeps its state, draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.n;

public class f {
    public n texture;
    public int regionX, regionY, regionWidth, regionHeight;
    public float width, height;
    public float originX, originY;
    public float scaleX = 1, scaleY = 1;
    public float rotation;
    public float alpha = 1;
    public float x, y;

    /** setRegion: copies the region, as libGDX does. */
    public void a(m region) {
        texture = region.texture;
        regionX = region.x;
        regionY = region.y;
        regionWidth = region.width;
        regionHeight = region.height;
    }

    /** setSize */
    public void a(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** setOrigin, relative to the sprite's bottom-left */
    public void b(float originX, float originY) {
        this.originX = originX;
        this.originY = originY;
    }

    /** setScale */
    public void c(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /** setRotation, degrees counter-clockwise */
    public void d(float degrees) {
        rotation = degrees;
    }

    /** tint alpha */
    public void c(float alpha) {
        this.alpha = alpha;
    }

    /** setX */
    public void a(float x) {
        this.x = x;
    }

    /** setY */
    public void b(float y) {
        this.y = y;
    }

    /** draw: nothing is shown, but drawing outside begin/end is an error, as in libGDX. */
    public void a(g batch) {
        if (!batch.drawing) {
            throw new IllegalStateException("SpriteBatch.begin must be called before draw.");
        }
    }
}
