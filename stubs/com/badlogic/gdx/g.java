// Stand-in for the libGDX Gdx class under its obfuscated name (outside code that can't be had here): only e = Gdx.files.
package com.badlogic.gdx;

public final class g {

    /** Set by AndroidApplication.onCreate. */
    public static Files e;

    private g() {
    }
}
