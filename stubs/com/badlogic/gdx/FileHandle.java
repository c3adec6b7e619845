// Stand-in for the libGDX FileHandle (outside code that can't be had here): an Android asset path.
package com.badlogic.gdx;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public final class FileHandle {
    private final Context context;
    public final String path;

    FileHandle(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    /** Opens the asset; a missing file is an error, as in libGDX. */
    public InputStream read() {
        try {
            return context.getAssets().open(path);
        } catch (IOException e) {
            throw new RuntimeException("Error reading file: " + path, e);
        }
    }
}
