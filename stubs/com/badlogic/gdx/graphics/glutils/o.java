// Stand-in for the libGDX ShapeRenderer, under its obfuscated name (outside code that can't be had here): keeps its colour, draws nothing.
package com.badlogic.gdx.graphics.glutils;

public class o {
    private p type;
    public float r, g, b, a;

    /** begin */
    public void a(p type) {
        if (this.type != null) {
            throw new IllegalStateException("Call end() before beginning a new shape batch");
        }
        this.type = type;
    }

    /** setColor */
    public void a(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }

    /** filledRect: nothing is shown. */
    public void b(float x, float y, float width, float height) {
        if (type != p.FilledRectangle) {
            throw new IllegalStateException("Must call begin(ShapeType.FilledRectangle)");
        }
    }

    /** end */
    public void a() {
        type = null;
    }
}
