// Stand-in for the libGDX InputProcessor (outside code that can't be had here): touch down, dragged, up.
package com.badlogic.gdx;

public interface InputProcessor {

    /** Touch down at view pixels (x, y), y down. */
    boolean touchDown(int x, int y, int pointer);

    /** Touch dragged. */
    boolean touchDragged(int x, int y, int pointer);

    /** Touch up. */
    boolean touchUp(int x, int y, int pointer);
}
