/*
 * Offers a choice for an ItemBrick: confirming calls the brick's showTreasure and stores true
 * under PrefsStore.WATCH_VIDEO_BONUS_KEY, and cancelling turns the brick into an empty box and
 * stores false. Each button is a normal and a pressed image at one position. touchDown shows the
 * pressed one, and touchUp acts on a lift over it, then calls back().
 */
package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zensalix.supermaxadventure.actor.ItemBrick;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;
import com.zensalix.supermaxadventure.util.PrefsStore;

public class RewardDialog extends DialogStage {

	/**
	 * Field initializers run before the constructor body, so these images already exist when the
	 * constructor names and places them.
	 */
	Image background = new Image(NewAssetsManager.getInstance()
			.getTextureRegion(TexturePath.bonusDialogBg));
	Image confirmBtn = new Image(NewAssetsManager.getInstance()
			.getTextureRegion(TexturePath.watchVideo));
	Image confirmPressedBtn = new Image(NewAssetsManager.getInstance()
			.getTextureRegion(TexturePath.watchVideoPressed));
	Image cancelBtn = new Image(NewAssetsManager.getInstance()
			.getTextureRegion(TexturePath.backToMap));
	Image cancelPressedBtn = new Image(NewAssetsManager.getInstance()
			.getTextureRegion(TexturePath.backToMapPressed));

	/**
	 * Set through addItemBrick; touchUp dereferences it, so it must be set before either pressed
	 * image can be released on.
	 */
	private ItemBrick brick;

	public RewardDialog(Vector2 uiStageSize) {
		super(uiStageSize);
		confirmBtn.setName("Confirm");
		confirmPressedBtn.setName("ConfirmPressed");
		cancelBtn.setName("Cancel");
		cancelPressedBtn.setName("CancelPressed");
		background.setPosition(217, 128);
		confirmBtn.setPosition(410, 159);
		confirmPressedBtn.setPosition(410, 159);
		confirmBtn.setVisible(true);
		confirmPressedBtn.setVisible(false);
		cancelBtn.setPosition(250, 159);
		cancelPressedBtn.setPosition(250, 159);
		cancelBtn.setVisible(true);
		cancelPressedBtn.setVisible(false);
		addActor(background);
		addActor(confirmBtn);
		addActor(confirmPressedBtn);
		addActor(cancelBtn);
		addActor(cancelPressedBtn);
	}

	public void addItemBrick(ItemBrick brick) {
		this.brick = brick;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		Vector3 screenCoords = new Vector3(screenX, screenY, 0);
		getViewport().getCamera().unproject(screenCoords);
		Actor hit = hit(screenCoords.x, screenCoords.y, true);
		if (hit != null) {
			if (("Confirm").equals(hit.getName())) {
				confirmBtn.setVisible(false);
				confirmPressedBtn.setVisible(true);
			} else if (("Cancel").equals(hit.getName())) {
				cancelBtn.setVisible(false);
				cancelPressedBtn.setVisible(true);
			}
		}
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		Vector3 screenCoords = new Vector3(screenX, screenY, 0);
		getViewport().getCamera().unproject(screenCoords);
		Actor hit = hit(screenCoords.x, screenCoords.y, true);
		// Only a lift over a pressed image acts; a lift elsewhere leaves that pressed image
		// visible, so a later lift over it still triggers its action.
		if (hit != null) {
			if (("ConfirmPressed").equals(hit.getName())) {
				confirmBtn.setVisible(true);
				confirmPressedBtn.setVisible(false);
				brick.showTreasure();
				// The stored flag mirrors the choice, true here and false on cancel, so later
				// reads of the key tell which one was taken.
				PrefsStore.getInstance().putFlag(
						PrefsStore.WATCH_VIDEO_BONUS_KEY, true);
				back();
			} else if (("CancelPressed").equals(hit.getName())) {
				cancelBtn.setVisible(true);
				cancelPressedBtn.setVisible(false);
				brick.becomeEmptyBox();
				PrefsStore.getInstance().putFlag(
						PrefsStore.WATCH_VIDEO_BONUS_KEY, false);
				back();
			}
		}
		return true;
	}
}
