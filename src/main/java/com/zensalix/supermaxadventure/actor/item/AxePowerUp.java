package com.zensalix.supermaxadventure.actor.item;

import com.zensalix.supermaxadventure.actor.ItemActor;
import com.zensalix.supermaxadventure.game.GameState;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

/** An axe: the player throws axes with the fire key. */
public class AxePowerUp extends ItemActor {
	public AxePowerUp(float x, float y, float width, float height) {
		screenRectangle.set(x, y, width, height);
		region = NewAssetsManager.getInstance().getTextureRegion(TexturePath.axeItem);
		contact = true;
	}

	@Override
	public void reset() {
	}

	/** Shows the power-up above its brick; from then on the player can take it. */
	@Override
	public void pop() {
		contact = false;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (!contact && touchesPlayer()) {
			contact = true;
			removed = true;
			eaten();
		}
	}

	@Override
	public void eaten() {
		GameState.getInstance().player.weapon = region;
	}
}
