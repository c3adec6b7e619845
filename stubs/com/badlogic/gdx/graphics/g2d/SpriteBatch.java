// Stand-in for the libGDX SpriteBatch (outside code that can't be had here): tracks begin/end, draws nothing.
package com.badlogic.gdx.graphics.g2d;

public class SpriteBatch {
    boolean drawing;

    public void begin() {
        if (drawing) {
            throw new IllegalStateException("SpriteBatch.end must be called before begin.");
        }
        drawing = true;
    }

    public void end() {
        if (!drawing) {
            throw new IllegalStateException("SpriteBatch.begin must be called before end.");
        }
        drawing = false;
    }

    public void dispose() {
    }
}
