package game.ball;

import com.zaldarel.frame.SpriteFrame;
import com.zaldarel.frame.animation.AnimationSet;

import game.config.GameConfig;

/** Set-up that follows GameConfig.loadMainConfig, whether the read worked or not. */
public final class GameInit {
	private GameInit() {
	}

	/**
	 * Leaves usable tables: empty ones when bin/config.bin could not be read, and -1 (no
	 * animation) in place of an animation slot the config does not have. Makes the frame table
	 * the one AnimationSet draws from.
	 */
	public static void init() {
		if (GameConfig.slotCache == null) {
			GameConfig.slotCache = new AnimationSet[GameConfig.slotCount];
		}
		if (GameConfig.pageCache == null) {
			GameConfig.pageCache = new SpriteFrame[GameConfig.pageCount];
		}
		if (GameConfig.idTable == null) {
			GameConfig.tableCount = 0;
			GameConfig.idTable = new short[0];
			GameConfig.paramTable = new short[0];
			GameConfig.kindTable = new byte[0];
			GameConfig.flagTable = new byte[0];
			GameConfig.extraTable = new byte[0];
		}
		for (int i = 0; i < GameConfig.tableCount; i++) {
			if (GameConfig.idTable[i] >= GameConfig.slotCache.length) {
				System.out.println("GameInit: type " + i + " names missing animation slot "
						+ GameConfig.idTable[i]);
				GameConfig.idTable[i] = -1;
			}
		}
		AnimationSet.setFrames(GameConfig.pageCache);
	}
}
