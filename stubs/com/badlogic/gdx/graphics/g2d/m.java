// Stand-in for the libGDX TextureRegion, under its obfuscated name (outside code that can't be had here): a texture and a texel rectangle.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.n;

public class m {
    n texture;
    int x, y, width, height;

    /** The whole texture. */
    public void a(n texture) {
        this.texture = texture;
        a(0, 0, texture.b(), texture.c());
    }

    /** Texels counted from the image's top-left. */
    public void a(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
