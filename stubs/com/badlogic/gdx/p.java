// Stand-in for the libGDX InputProcessor, under its obfuscated name (outside code that can't be had here): touch down, dragged, up.
package com.badlogic.gdx;

public interface p {

    /** Touch down at view pixels (x, y), y down. */
    boolean a(int x, int y, int pointer);

    /** Touch dragged. */
    boolean b(int x, int y, int pointer);

    /** Touch up. */
    boolean c(int x, int y, int pointer);
}
