package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;
import com.zensalix.supermaxadventure.util.PlayDataManager;

/**
 * Shown when the player wants to go on after dying with no lives left: one gem buys one life, too
 * few gems open the gem store, close goes back to the map.
 */
public class BuyLifeStage extends DialogStage {

	public BuyLifeStage() {
		// No opening point is needed; the panel sits at fixed coordinates.
		super(null);
		addPanel("NO LIVES LEFT");
		Image life = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.maxLife));
		life.setBounds(260, 210, 140, 60);
		addActor(life);
		addLabel("+1 LIFE", 330, 230, Color.WHITE);
		Image buy = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.itemGem1));
		buy.setBounds(440, 205, 87, 68);
		buy.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// On success this dialog closes. Otherwise the gem store opens on top of it, so
				// closing the store comes back here.
				if (buyLife()) {
					back();
				} else {
					getScreen().createDialog(BuyGemsStage.class, new Vector2(400, 240)).install();
				}
			}
		});
		addActor(buy);
	}

	/** Spends one gem on one life and saves; false, with nothing spent, when there is no gem. */
	static boolean buyLife() {
		PlayDataManager data = PlayDataManager.getInstance();
		// With zero or fewer gems nothing is spent and nothing is saved.
		if (data.gameData.gems < 1) {
			return false;
		}
		// The gem is taken and the life added before a single save writes both.
		data.addGems(-1);
		data.addLife(1);
		data.savePlayData();
		return true;
	}
}
