package com.zensalix.supermaxadventure.actor.item;

import com.zensalix.supermaxadventure.actor.ItemActor;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

/** A vine that grows up out of a brick; the player climbs it from the brick's top. */
public class VineEffect extends ItemActor {
	/**
	 * Full height in pixels, six world units.
	 */
	private static final float HEIGHT = 192;
	private boolean growing;

	public VineEffect(float x, float y) {
		screenRectangle.set(x, y, 32, 0);
		region = NewAssetsManager.getInstance().getTextureRegion(TexturePath.vineItem);
	}

	@Override
	public void reset() {
	}

	@Override
	public void pop() {
		growing = true;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (growing) {
			// Grows 192 pixels a second, so it is full grown 1 s after pop, then stays capped.
			screenRectangle.height = Math.min(HEIGHT, screenRectangle.height + delta * HEIGHT);
		}
	}

	@Override
	public void eaten() {
	}
}
