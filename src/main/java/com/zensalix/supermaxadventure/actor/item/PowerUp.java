package com.zensalix.supermaxadventure.actor.item;

import com.zensalix.supermaxadventure.actor.ItemActor;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;

/** A power-up that pops out of its brick; the player takes it by touching it. */
public abstract class PowerUp extends ItemActor {
	protected PowerUp(String regionName, float x, float y, float width, float height) {
		screenRectangle.set(x, y, width, height);
		region = NewAssetsManager.getInstance().getTextureRegion(regionName);
		// Starts as already taken, so a hidden power-up inside its brick cannot be picked up
		// before pop.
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
			// Set before eaten(), so a touch on later frames cannot take it again.
			contact = true;
			removed = true;
			eaten();
		}
	}
}
