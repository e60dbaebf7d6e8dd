package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.math.Vector2;

/**
 * Gem store: four packs, each bought through the platform's in-app purchase. Opened from the world
 * map and, with the no-argument constructor, from dialogs that lack gems.
 */
public class BuyGemsStage extends DialogStage {
	/**
	 * Gem amounts in pack order; the layout is the coin store's, bought with buyGems.
	 */
	static final int[] GEM_PACKS = { 10, 20, 50, 100 };

	public BuyGemsStage() {
		// A null point: the store's panel is laid out at fixed coordinates anyway.
		this(null);
	}

	public BuyGemsStage(Vector2 uiStageSize) {
		super(uiStageSize);
		BuyCoinStage.addPacks(this, "GEMS", GEM_PACKS, false);
	}
}
