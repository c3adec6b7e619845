// Stand-in for the libGDX SpriteBatch, under its obfuscated name (outside code that can't be had here): tracks begin/end, draws nothing.
package com.badlogic.gdx.graphics.g2d;

public class g {
    boolean drawing;

    /** begin */
    public void a() {
        if (drawing) {
            throw new IllegalStateException("SpriteBatch.end must be called before begin.");
        }
        drawing = true;
    }

    /** end */
    public void b() {
        if (!drawing) {
            throw new IllegalStateException("SpriteBatch.begin must be called before end.");
        }
        drawing = false;
    }

    public void dispose() {
    }
}
