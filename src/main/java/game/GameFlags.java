package game;

/**
 * Switches for the tile map's attribute view.
 */
public final class GameFlags {
    /** The map shows attribute labels on grey instead of tiles, and the cache is not updated. */
    public static boolean paused;
    /** Attribute labels are drawn over the tiles. */
    public static boolean showLabels;
}
