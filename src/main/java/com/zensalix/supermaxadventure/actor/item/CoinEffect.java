/*
 * Coin whose timer starts at -1 and stays idle until pop. After pop it rises at 160 pixels a
 * second, and after 0.3 seconds (about 48 pixels) it hands its screen position to each HUD stage.
 */
package com.zensalix.supermaxadventure.actor.item;

import com.zensalix.supermaxadventure.actor.ItemActor;
import com.zensalix.supermaxadventure.actor.WorldUtils;
import com.zensalix.supermaxadventure.game.GameState;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;
import com.zensalix.supermaxadventure.stage.HUDStage;

/** A coin that springs up out of a brick and then flies on to the HUD's coin icon. */
public class CoinEffect extends ItemActor {
	private float time = -1;

	public CoinEffect(float x, float y, float width, float height) {
		screenRectangle.set(x, y, width, height);
		region = NewAssetsManager.getInstance().getTextureRegion(TexturePath.HudcoinsGet);
	}

	@Override
	public void reset() {
	}

	@Override
	public void pop() {
		time = 0;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Once eaten sets removed, this branch stops, so eaten runs a single time.
		if (time >= 0 && !removed) {
			time += delta;
			screenRectangle.y += delta * 160;
			if (time > 0.3f) {
				eaten();
			}
		}
	}

	@Override
	public void eaten() {
		removed = true;
		GameState state = GameState.getInstance();
		if (state.hudStages != null) {
			for (HUDStage hud : state.hudStages) {
				// Level x minus the view's left edge in pixels: a coin at 500 with the edge at 10
				// units lands at 500 - 320 = 180.
				hud.addCoinAnimation(screenRectangle.x - WorldUtils.getScreenEdgePosition() * 32, screenRectangle.y);
			}
		}
	}
}
