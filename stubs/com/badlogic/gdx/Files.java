// Stand-in for the libGDX Files module (outside code that can't be had here): internal files are Android assets.
package com.badlogic.gdx;

import android.content.Context;

public final class Files {
    private final Context context;

    public Files(Context context) {
        this.context = context;
    }

    public FileHandle internal(String path) {
        return new FileHandle(context, path);
    }
}
