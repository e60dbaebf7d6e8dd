/*
 * Builds a reward board that picks one of four rewards at random when it is constructed and shows
 * that reward's icon. A touch that lands on the close icon or on the confirm button grants the
 * reward through GameBridge. It then runs the AppWallButton given to setAppWall through its hide
 * action, a move and its claim action, and calls back().
 */
package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zensalix.supermaxadventure.resource.AppWallButton;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;
import com.zensalix.supermaxadventure.util.GameBridge;

public class RewardStage extends DialogStage {

	private AppWallButton appwall;
	/**
	 * rewardType and rewardNum are fixed once in the constructor and are read on every touch that
	 * qualifies.
	 */
	private String rewardType;
	private int rewardNum;

	public RewardStage(Vector2 uiStageSize) {
		super(uiStageSize);
		// MathUtils.random(int, int) includes both ends, so i runs from 1 to 11: coin has a 5/11
		// chance, and gem, ball and burger have 2/11 each. For example, i = 7 gives gem with
		// rewardNum 2.
		int i = MathUtils.random(1, 11);
		Image background = new Image(NewAssetsManager.getInstance()
				.getTextureRegion(TexturePath.rewardBoard));
		background.setPosition(215, 100);
		addActor(background);

		Image close = new Image(NewAssetsManager.getInstance()
				.getTextureRegion(TexturePath.closeBtn));
		close.setName("close");
		close.setPosition(550, 270);
		close.setSize(25, 28);
		addActor(close);

		Image confirm = new Image(NewAssetsManager.getInstance()
				.getTextureRegion(TexturePath.rewardConfirm));
		confirm.setName("confirm");
		confirm.setPosition(330, 110);
		addActor(confirm);

		System.out.println("reward type: " + i);

		if (i > 0 && i <= 5) {
			Image coin = new Image(NewAssetsManager.getInstance()
					.getTextureRegion(TexturePath.rewardCoin));
			coin.setPosition(300, 180);
			addActor(coin);
			rewardType = "coin";
			rewardNum = 50;

		} else if (i >= 6 && i <= 7) {
			Image gem = new Image(NewAssetsManager.getInstance()
					.getTextureRegion(TexturePath.rewardGem));
			gem.setPosition(320, 180);
			addActor(gem);
			rewardType = "gem";
			rewardNum = 2;
		} else if (i >= 8 && i <= 9) {
			Image gem = new Image(NewAssetsManager.getInstance()
					.getTextureRegion(TexturePath.rewardBall));
			gem.setPosition(320, 180);
			addActor(gem);
			rewardType = "ball";
			rewardNum = 1;
		} else if (i >= 10 && i <= 11) {
			Image gem = new Image(NewAssetsManager.getInstance()
					.getTextureRegion(TexturePath.rewardBurge));
			gem.setPosition(320, 180);
			addActor(gem);
			rewardType = "burger";
			rewardNum = 1;
		}
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		Vector3 screenCoords = new Vector3(screenX, screenY, 0);
		getViewport().getCamera().unproject(screenCoords);
		Actor hit = hit(screenCoords.x, screenCoords.y, true);
		if (hit != null) {
			String actorName = hit.getName();
			// Both close and confirm claim the reward, and the claim happens on touchDown, not on
			// release.
			if ("close".equals(actorName) || "confirm".equals(actorName)) {

				if ("appwall".equals(rewardType)) {
					GameBridge.getInstance().showAppWall(false, "coin", 100);
				} else {
					GameBridge.getInstance().hasItemCount(rewardType,
							rewardNum);
				}

				// appwall must have been set through setAppWall before this touch, because it is
				// dereferenced without a check.
				AppWallButton appwall = this.appwall;
				// The target is 300 units right and 160 up from the world camera's position at
				// this moment; the floats are copied now, so the move does not follow later camera
				// motion.
				Vector2 position = new Vector2(appwall.worldStage.worldCamera.position.x,
						appwall.worldStage.worldCamera.position.y);
				appwall.clearActions();
				appwall.addAction(Actions.sequence(appwall.hideAction,
						Actions.moveTo(position.x + 300, position.y + 160, 1),
						appwall.claimAction));
				back();
			}
		}
		return true;
	}

	public void setAppWall(AppWallButton appwall) {
		this.appwall = appwall;
	}
}
