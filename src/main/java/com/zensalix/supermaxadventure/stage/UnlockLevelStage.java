package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;
import com.zensalix.supermaxadventure.resource.WorldMapModel;
import com.zensalix.supermaxadventure.util.GameProgress;
import com.zensalix.supermaxadventure.util.PlayDataManager;

/**
 * Offers to open the locked level under the current icon for a price in gems; too few gems open
 * the gem store.
 */
public class UnlockLevelStage extends DialogStage {
	/**
	 * Set by setPrice; the confirm button charges whatever value is here at click time.
	 */
	private int price;
	private final Label priceLabel;

	public UnlockLevelStage(Vector2 uiStageSize) {
		super(uiStageSize);
		addPanel("UNLOCK LEVEL");
		Image lock = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.worldlock));
		lock.setPosition(300, 255);
		addActor(lock);
		priceLabel = addLabel("", 440, 265, Color.BROWN);

		Image confirm = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.rateYes));
		confirm.setBounds(424, 120, 126, 99);
		confirm.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// On success the dialog closes. With too few gems nothing is spent and the gem
				// store opens instead.
				if (unlock(WorldMapModel.getInstance().getCurrentLevel(), price)) {
					back();
				} else {
					getScreen().createDialog(BuyGemsStage.class, new Vector2(400, 240)).install();
				}
			}
		});
		addActor(confirm);
		addBackButton(TexturePath.rateNo, 252, 120, 126, 61);
	}

	public void setPrice(int price) {
		this.price = price;
		priceLabel.setText(price + " GEMS");
		// Centres the text on x = 440. For example, a label 100 wide starts at x = 390.
		priceLabel.setX(440 - priceLabel.getPrefWidth() / 2);
	}

	/**
	 * Spends price gems to open level for good and saves both; false, with nothing spent, when the
	 * player has fewer gems.
	 */
	static boolean unlock(int level, int price) {
		PlayDataManager data = PlayDataManager.getInstance();
		if (data.gameData.gems < price) {
			return false;
		}
		// The gems go to the play data and the level goes to the progress file, each in its own
		// write.
		data.addGems(-price);
		data.savePlayData();
		GameProgress.getInstance().unlockLevel(level);
		// Called after unlockLevel, so the map refresh already sees the level as open.
		WorldMapModel.getInstance().refresh();
		return true;
	}
}
