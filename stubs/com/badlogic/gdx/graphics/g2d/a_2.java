// Stand-in for the libGDX BitmapFont, under its obfuscated name (outside code that can't be had here): keeps its scale, draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.FileHandle;

public class a_2 {
    public float scaleX = 1, scaleY = 1;

    public a_2(FileHandle fontFile, FileHandle imageFile) {
    }

    /** setScale */
    public void a(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /** draw with y at the top of the text: nothing is shown. */
    public void a(g batch, String text, float x, float y) {
        if (!batch.drawing) {
            throw new IllegalStateException("SpriteBatch.begin must be called before draw.");
        }
    }
}
