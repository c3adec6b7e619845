/*
 * Derives tileCols as design width over 8 and tileRows as design height over 32.
 */
package game.ball;

import game.config.DesignSize;

public interface Tiles {
	/**分割大小/8*/
	public static final int tileCols = DesignSize.width >> 3;
	/**分割大小/32*/
	public static final int tileRows = DesignSize.height >> 5;
}
