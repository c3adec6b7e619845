package com.app.cache;

import com.zaldarel.frame.SpriteFrame;

/**
 * Map data for TileMapRenderer: byte layers of cols * rows cells, tiles mapped to
 * (info, transform) pairs and infos to (sheet, frame) pairs.
 */
public final class TileSet {
    /** Image sheets that tiles and map sprites are drawn from. */
    public static SpriteFrame[] sprites;
    public static int tileWidth = 32;
    public static int tileHeight = 32;

    public int cols;
    public int rows;
    public int layers;
    /** Map size in pixels. */
    public int pixelWidth;
    public int pixelHeight;
    /** Tile index per cell, -1 empty. */
    public byte[] baseLayer;
    public byte[] overlayLayer;
    /** Attribute per cell; the low five bits are the kind (10 = blocked). */
    public byte[] attrLayer;
    /** Two bytes per tile: info index, transform. */
    public byte[] tileInfo;
    /** Two bytes per info: sheet, frame. */
    public byte[] spriteIds;
    /** Map sprite groups, four values per entry: definition, transform, dx, dy. */
    public short[][] spriteEntries;
    /** Two bytes per sprite definition: sheet, frame. */
    public byte[] spriteDefs;

    /** Attribute value of a cell, 0 outside the map. */
    public int tileAt(int col, int row) {
        if (col < 0 || row < 0 || col >= cols || row >= rows || attrLayer == null) {
            return 0;
        }
        return attrLayer[row * cols + col] & 255;
    }
}
