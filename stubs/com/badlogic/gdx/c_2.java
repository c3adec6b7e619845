// Stand-in for the libGDX ApplicationListener, under its obfuscated name (outside code that can't be had here): create and render.
package com.badlogic.gdx;

public interface c_2 {

    /** Called once before the first frame. */
    void a();

    /** Called every frame. */
    void b();
}
