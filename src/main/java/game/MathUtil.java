package game;

import java.util.Random;

/**
 * Small number helpers for the actor code.
 */
public final class MathUtil {
    private static final Random random = new Random();

    /** Offset from the hero to the actor being updated, in pixels (set by setDelta). */
    public static int deltaX;
    public static int deltaY;

    /** A random int from lo to hi, both included. */
    public static int random(int lo, int hi) {
        return lo + random.nextInt(hi - lo + 1);
    }

    public static void setDelta(int dx, int dy) {
        deltaX = dx;
        deltaY = dy;
    }

    /** True when the point (px, py) lies inside box [left, top, right, bottom]. */
    public static boolean contains(int px, int py, short[] box) {
        return px >= box[0] && px <= box[2] && py >= box[1] && py <= box[3];
    }
}
