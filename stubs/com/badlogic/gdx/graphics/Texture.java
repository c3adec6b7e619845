// Stand-in for the libGDX Texture (outside code that can't be had here): knows its image's size, holds no pixels.
package com.badlogic.gdx.graphics;

import android.graphics.BitmapFactory;

import com.badlogic.gdx.FileHandle;

import java.io.IOException;
import java.io.InputStream;

public class Texture {
    private final int width;
    private final int height;

    /** Reads only the PNG bounds; an image that cannot be decoded is an error, as in libGDX. */
    public Texture(FileHandle file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = file.read()) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load file: " + file.path, e);
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new RuntimeException("Couldn't load file: " + file.path);
        }
        width = options.outWidth;
        height = options.outHeight;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** No GL memory is held, so there is nothing to free. */
    public void dispose() {
    }
}
