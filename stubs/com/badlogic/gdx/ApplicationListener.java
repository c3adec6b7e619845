// Stand-in for the libGDX ApplicationListener (outside code that can't be had here): create and render.
package com.badlogic.gdx;

public interface ApplicationListener {

    /** Called once before the first frame. */
    void create();

    /** Called every frame. */
    void render();
}
