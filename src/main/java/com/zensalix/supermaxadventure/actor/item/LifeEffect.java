/*
 * Life effect that does nothing until pop. Pop adds one life at once through PlayDataManager, then
 * the icon rises at 64 pixels a second and is marked removed after one second.
 */
package com.zensalix.supermaxadventure.actor.item;

import com.zensalix.supermaxadventure.actor.ItemActor;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;
import com.zensalix.supermaxadventure.util.PlayDataManager;

/** A life that rises out of a brick: the player gains it as it pops. */
public class LifeEffect extends ItemActor {
	private float time = -1;

	public LifeEffect(float x, float y, float width, float height) {
		screenRectangle.set(x, y, width, height);
		region = NewAssetsManager.getInstance().getTextureRegion(TexturePath.maxLife);
	}

	@Override
	public void reset() {
	}

	@Override
	public void pop() {
		time = 0;
		eaten();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (time >= 0) {
			time += delta;
			screenRectangle.y += delta * 64;
			// This is reassigned every frame, so it stays false until time passes 1, about 64
			// pixels up.
			removed = time > 1;
		}
	}

	@Override
	public void eaten() {
		PlayDataManager.getInstance().addLife(1);
	}
}
