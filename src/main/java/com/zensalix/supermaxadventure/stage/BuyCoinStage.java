/*
 * Coin store dialog. addPacks, which the gem store also uses, lays one clickable pack per amount
 * in a row on a titled panel, with its amount and currency written on it. A click sets the pack
 * spinning, then hands the amount and the pack itself to GameBridge.
 */
package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zensalix.supermaxadventure.resource.LoadingSpinner;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;
import com.zensalix.supermaxadventure.util.GameBridge;

/**
 * Coin store: four packs, each bought through the platform's in-app purchase; the pack spins while
 * the purchase runs.
 */
public class BuyCoinStage extends DialogStage {
	static final int[] COIN_PACKS = { 500, 1000, 2000, 5000 };

	public BuyCoinStage(Vector2 uiStageSize) {
		super(uiStageSize);
		addPacks(this, "COINS", COIN_PACKS, true);
	}

	/** One pack per amount; coins picks the platform call: buyCoins or buyGems. */
	static void addPacks(DialogStage stage, String currency, int[] amounts, final boolean coins) {
		stage.addPanel("BUY " + currency);
		for (int i = 0; i < amounts.length; i++) {
			final int amount = amounts[i];
			final LoadingSpinner pack = new LoadingSpinner(NewAssetsManager.getInstance()
					.getTextureRegion(TexturePath.levelLabel), null);
			// The packs sit 96 apart, so x is 213, 309, 405 and 501 for the four amounts.
			pack.setBounds(213 + i * 96, 190, 88, 70);
			pack.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					pack.startSpinning();
					if (coins) {
						GameBridge.getInstance().buyCoins(amount, pack);
					} else {
						GameBridge.getInstance().buyGems(amount, pack);
					}
				}
			});
			stage.addActor(pack);
			// 257 + i * 96 is the pack's x plus half its 88 width, so both labels are centred on
			// the pack; for the first pack that is 257.
			stage.addLabel(String.valueOf(amount), 257 + i * 96, 225, Color.WHITE);
			stage.addLabel(currency, 257 + i * 96, 195, Color.WHITE);
		}
	}
}
