package game;

/**
 * Box tests on [left, top, right, bottom] pixel boxes.
 */
public final class Collision {
    /** True when boxes a and b share at least one point (edges touching count). */
    public static boolean overlaps(short[] a, short[] b) {
        return a[0] <= b[2] && b[0] <= a[2] && a[1] <= b[3] && b[1] <= a[3];
    }
}
