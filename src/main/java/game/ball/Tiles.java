package game.ball;

import game.DesignSize;

public interface Tiles {
	/**分割大小/8*/
	public static final int tileCols = DesignSize.current.width >> 3;
	/**分割大小/32*/
	public static final int tileRows = DesignSize.current.height >> 5;
}
