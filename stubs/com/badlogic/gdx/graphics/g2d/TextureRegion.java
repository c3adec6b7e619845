// Stand-in for the libGDX TextureRegion (outside code that can't be had here): a texture and a texel rectangle.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class TextureRegion {
    Texture texture;
    int x, y, width, height;

    /** The whole texture. */
    public void setRegion(Texture texture) {
        this.texture = texture;
        setRegion(0, 0, texture.getWidth(), texture.getHeight());
    }

    /** Texels counted from the image's top-left. */
    public void setRegion(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
