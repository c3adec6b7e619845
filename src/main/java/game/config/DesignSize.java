package game.config;

/**
 * Design space of the game: everything is laid out for a 480x800 portrait screen and scaled to
 * the real screen when drawn.
 */
public final class DesignSize {
	public static int width = 480;
	public static int height = 800;
	public static int centerX = 240;
	public static int centerY = 400;
	/**
	 * Start y of the win actor (ShowGameScore). AnimationImageView walks it up while it is less
	 * than 280 above the bottom edge, so starting at the bottom edge gives a 280-pixel climb.
	 */
	public static int top = 800;
	public static int viewWidth = 480;
	public static int viewHeight = 800;
}
