package com.zensalix.supermaxadventure.actor.item;

import com.zensalix.supermaxadventure.actor.GameActor;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;

/** A piece of a shattered brick: thrown off, it falls out of the level. */
public class BrickPiece extends GameActor {
	private float velocityX, velocityY;

	public BrickPiece(String regionName, float x, float y, float width, float height) {
		screenRectangle.set(x, y, width, height);
		region = NewAssetsManager.getInstance().getTextureRegion(regionName);
	}

	/** In world units a second. */
	public void setVelocity(float x, float y) {
		velocityX = x;
		velocityY = y;
	}

	@Override
	public void act(float delta) {
		// Gravity of 20 world units a second squared, in world units like the velocity.
		velocityY -= 20 * delta;
		screenRectangle.x += transformToScreen(velocityX * delta);
		screenRectangle.y += transformToScreen(velocityY * delta);
		// Removed once 64 pixels, two world units, below y 0.
		if (screenRectangle.y < -64) {
			remove();
		}
	}
}
