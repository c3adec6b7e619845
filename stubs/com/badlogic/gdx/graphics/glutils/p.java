// Stand-in for the libGDX ShapeRenderer.ShapeType, under its obfuscated name (outside code that can't be had here).
package com.badlogic.gdx.graphics.glutils;

public enum p {
    FilledRectangle
}
