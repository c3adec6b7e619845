package com.app.sprite.cache;

import com.zaldarel.frame.SpriteFrame;

/** Item images: one entry per item of the config (GameConfig.itemCount), filled on demand. */
public final class SpriteCache {
	public static SpriteFrame[] frames;

	private SpriteCache() {
	}
}
