package com.zensalix.supermaxadventure.actor.item;

import com.zensalix.supermaxadventure.game.GameState;
import com.zensalix.supermaxadventure.resource.TexturePath;

/** Speed boots: the player runs faster for a while. */
public class SpeedBootsPowerUp extends PowerUp {
	public SpeedBootsPowerUp(float x, float y, float width, float height) {
		super(TexturePath.speedbootsitem, x, y, width, height);
	}

	@Override
	public void eaten() {
		// Set rather than added: a second pair restarts the time at 15 instead of adding to it.
		GameState.getInstance().player.bootsTime = 15;
	}
}
