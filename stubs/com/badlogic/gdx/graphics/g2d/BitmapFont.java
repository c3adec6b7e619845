// Stand-in for the libGDX BitmapFont (outside code that can't be had here): keeps its scale, draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.FileHandle;

public class BitmapFont {
    public float scaleX = 1, scaleY = 1;

    public BitmapFont(FileHandle fontFile, FileHandle imageFile) {
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /** y is the top of the text; nothing is shown. */
    public void draw(SpriteBatch batch, String text, float x, float y) {
        if (!batch.drawing) {
            throw new IllegalStateException("SpriteBatch.begin must be called before draw.");
        }
    }
}
