package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;
import com.zensalix.supermaxadventure.util.DateUtils;
import com.zensalix.supermaxadventure.util.GameBridge;
import com.zensalix.supermaxadventure.util.PlayDataManager;

/**
 * Daily award: once a calendar day the player collects coins, 50 more each day of a seven day
 * round; the day of the last award is saved.
 */
public class DailyAwardStage extends DialogStage {

	public DailyAwardStage(Vector2 uiStageSize) {
		super(uiStageSize);
		NewAssetsManager assets = NewAssetsManager.getInstance();
		Image background = new Image(assets.getTextureRegion(TexturePath.rewardBoard));
		background.setPosition(215, 100);
		addActor(background);

		// The time and whether the award is open are fixed when the dialog is built, and a click
		// collects with that time.
		final long now = DateUtils.currentTime();
		final boolean open = canCollect(now, PlayDataManager.getInstance().gameData.rewardTime);
		addLabel(open ? todaysCoins() + " COINS" : "COME BACK TOMORROW", 400, 200, Color.BROWN);

		Image confirm = new Image(assets.getTextureRegion(TexturePath.rewardConfirm));
		confirm.setPosition(330, 110);
		confirm.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (open) {
					collect(now);
				}
				back();
			}
		});
		addActor(confirm);

		addBackButton(TexturePath.closeBtn, 550, 270, 25, 28);
	}

	/** True when now is a later calendar day than the last award. */
	static boolean canCollect(long now, long rewardTime) {
		String pattern = "yyyy/MM/dd";
		// A now of -1 blocks collecting. Days are compared as "yyyy/MM/dd" strings, whose order is
		// date order, so a later time on the same day doesn't count.
		return now != -1 && now > rewardTime
				&& DateUtils.format(now, pattern).compareTo(DateUtils.format(rewardTime, pattern)) > 0;
	}

	static int todaysCoins() {
		// The round repeats every seven days: progress 0 gives 50 coins, 6 gives 350, and 7 starts
		// again at 50.
		return 50 * (PlayDataManager.getInstance().gameData.rewardProgress % 7 + 1);
	}

	/** Credits today's coins through the platform and saves the day and the round's progress. */
	static void collect(long now) {
		PlayDataManager data = PlayDataManager.getInstance();
		// The amount is worked out before progress moves on, so it matches the label shown.
		GameBridge.getInstance().hasItemCount("coin", todaysCoins());
		data.setRewardTime(now);
		data.setRewardProgress(data.gameData.rewardProgress + 1);
		data.savePlayData();
	}
}
