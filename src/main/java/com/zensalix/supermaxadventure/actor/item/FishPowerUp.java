package com.zensalix.supermaxadventure.actor.item;

import com.zensalix.supermaxadventure.game.GameState;
import com.zensalix.supermaxadventure.resource.TexturePath;

/** A fish: the player throws fish with the fire key. */
public class FishPowerUp extends PowerUp {
	public FishPowerUp(float x, float y, float width, float height) {
		super(TexturePath.fishItem, x, y, width, height);
	}

	@Override
	public void eaten() {
		// The fish's own item region becomes the player's weapon picture.
		GameState.getInstance().player.weapon = region;
	}
}
