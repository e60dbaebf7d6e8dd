/*
 * Power-up whose pickup only calls the player's knockDownHornets; the constructor just picks the
 * region and bounds.
 */
package com.zensalix.supermaxadventure.actor.item;

import com.zensalix.supermaxadventure.game.GameState;
import com.zensalix.supermaxadventure.resource.TexturePath;

/** Holy water: every hornet in view falls. */
public class HolyWaterPowerUp extends PowerUp {
	public HolyWaterPowerUp(float x, float y, float width, float height) {
		super(TexturePath.holyWaterItem, x, y, width, height);
	}

	@Override
	public void eaten() {
		// Needs GameState's player to be set.
		GameState.getInstance().player.knockDownHornets();
	}
}
