package com.zensalix.supermaxadventure.actor.item;

import com.zensalix.supermaxadventure.game.GameState;
import com.zensalix.supermaxadventure.resource.TexturePath;

/** An axe: the player throws axes with the fire key. */
public class AxePowerUp extends PowerUp {
	public AxePowerUp(float x, float y, float width, float height) {
		super(TexturePath.axeItem, x, y, width, height);
	}

	@Override
	public void eaten() {
		// The axe's own item region becomes the player's weapon picture.
		GameState.getInstance().player.weapon = region;
	}
}
