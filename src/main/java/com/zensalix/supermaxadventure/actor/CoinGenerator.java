package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zensalix.supermaxadventure.actor.item.CoinEffect;
import com.zensalix.supermaxadventure.game.GameState;
import com.zensalix.supermaxadventure.util.AudioManager;
import com.zensalix.supermaxadventure.util.GameBridge;

/** Drops its coins one by one from its position, each one counted. */
public class CoinGenerator extends Actor {
	private int numCoins;
	/**
	 * Starts at 0, so the first coin drops on the first act; after that one coin drops every 0.1
	 * s.
	 */
	private float wait;
	private boolean showVideoAd;

	public void setNumCoins(int numCoins) {
		this.numCoins = numCoins;
	}

	/** A treasure's generator asks once for its video; the coins drop and count as any others. */
	public void setShowVideoAd(boolean showVideoAd) {
		this.showVideoAd = showVideoAd;
	}

	@Override
	public void act(float delta) {
		// Cleared before the call, so the video is asked for only once, however many frames
		// follow.
		if (showVideoAd) {
			showVideoAd = false;
			GameBridge.getInstance().showVideo(false, null, 0);
		}
		wait -= delta;
		// Ten coins take about 0.9 s: one now, then one every 0.1 s.
		if (wait <= 0 && numCoins > 0) {
			numCoins--;
			wait = 0.1f;
			CoinEffect coin = new CoinEffect(getX(), getY(), 25.6f, 25.6f);
			getStage().addActor(coin);
			coin.pop();
			// Each coin is counted as it drops, not when its effect reaches the HUD.
			GameState.getInstance().addCoins(1);
			AudioManager.getInstance().playSound("audio/coin.wav", 1.0f);
		}
		// A generator left with 0 coins removes itself on its first act, after any video request.
		if (numCoins == 0) {
			remove();
		}
	}
}
