// Stand-in for the libGDX ShapeRenderer (outside code that can't be had here): keeps its colour, draws nothing.
package com.badlogic.gdx.graphics.glutils;

public class ShapeRenderer {
    private ShapeType type;
    public float r, g, b, a;

    public enum ShapeType {
        FilledRectangle
    }

    public void begin(ShapeType type) {
        if (this.type != null) {
            throw new IllegalStateException("Call end() before beginning a new shape batch");
        }
        this.type = type;
    }

    public void setColor(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }

    /** Nothing is shown. */
    public void filledRect(float x, float y, float width, float height) {
        if (type != ShapeType.FilledRectangle) {
            throw new IllegalStateException("Must call begin(ShapeType.FilledRectangle)");
        }
    }

    public void end() {
        type = null;
    }
}
