package game.view;

/**
 * The view onto the world: the scroll offset (design pixels) that world drawing subtracts, and the
 * map limits of the current camera. The match-3 screen does not scroll, so the offsets stay 0.
 */
public final class Camera {
	public static int offsetX;
	public static int offsetY;
	public static final Camera current = new Camera();
	/** True while the view rests against an edge of bounds. */
	public boolean clamped;
	/** Map limits in world pixels: left, top, right, bottom. */
	public final short[] bounds = new short[4];
}
