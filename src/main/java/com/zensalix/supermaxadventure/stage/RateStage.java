/*
 * Shows a rating prompt with a yes and a no button, each drawn as a normal image and a pressed
 * image placed at the same bounds so that only one of the pair shows. touchDown swaps in the
 * pressed image for the button under the finger. touchUp restores both normal images and acts only
 * when the lift lands on a visible pressed image: no calls back(), and yes calls back(), notifies
 * GameBridge with AdEvent.UI_RATE and opens the store page on Android or iOS.
 */
package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zensalix.supermaxadventure.event.AdEvent;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.StringResource;
import com.zensalix.supermaxadventure.resource.TexturePath;
import com.zensalix.supermaxadventure.util.GameBridge;

public class RateStage extends DialogStage {

	private Image confirm;
	private Image confirmPressed;

	private Image cancel;
	private Image cancelPressed;

	public RateStage(Vector2 uiStageSize) {
		super(uiStageSize);
		Image backGround = new Image(NewAssetsManager.getInstance()
				.getTextureRegion(TexturePath.ratebg));
		backGround.setBounds(193, 87, 417, 295);
		addActor(backGround);

		confirm = new Image(NewAssetsManager.getInstance().getTextureRegion(
				TexturePath.rateYes));
		// These names are the only link between an actor and its action; both touch handlers
		// compare them as literal strings, so a rename must change both sides.
		confirm.setName("confirm");
		confirm.setBounds(424, 147, 126, 99);
		confirmPressed = new Image(NewAssetsManager.getInstance()
				.getTextureRegion(TexturePath.rateYesPressed));
		confirmPressed.setName("confirmPressed");
		confirmPressed.setBounds(424, 147, 126, 99);
		confirmPressed.setVisible(false);

		cancel = new Image(NewAssetsManager.getInstance().getTextureRegion(
				TexturePath.rateNo));
		cancel.setName("cancel");
		cancel.setBounds(252, 147, 126, 61);
		cancelPressed = new Image(NewAssetsManager.getInstance()
				.getTextureRegion(TexturePath.rateNoPressed));
		cancelPressed.setName("cancelPressed");
		cancelPressed.setBounds(252, 147, 126, 61);
		cancelPressed.setVisible(false);

		// Each pressed image is added after its normal one, so it is drawn on top and, while
		// visible, is the actor hit returns at that spot.
		addActor(confirm);
		addActor(confirmPressed);
		addActor(cancel);
		addActor(cancelPressed);

	}

	/**
	 * The action fires only if the finger is lifted over the pressed image, which is visible only
	 * after touchDown landed on the same button; any lift shows both buttons unpressed again.
	 */
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		System.out.println("TouchDown on RateStage");
		Vector3 screenCoords = new Vector3(screenX, screenY, 0);
		getViewport().getCamera().unproject(screenCoords);
		Actor hit = hit(screenCoords.x, screenCoords.y, true);
		// The hit test above ran before this reset, so a lift over a held button still finds the
		// pressed image; resetting first would make hit return the normal image, and neither
		// branch would fire.
		confirm.setVisible(true);
		confirmPressed.setVisible(false);
		cancel.setVisible(true);
		cancelPressed.setVisible(false);
		if (hit != null && hit instanceof Image) {
			String actorName = ((Image) hit).getName();
			if ("confirmPressed".equals(actorName)) {
				back();
				GameBridge.getInstance().showPanel(AdEvent.UI_RATE);
				// Only Android and iOS open a store page; on any other application type, only
				// back() and the panel call run.
				if (Gdx.app.getType() == ApplicationType.Android) {
					Gdx.net.openURI("market://details?id="
							+ StringResource.rateURL);
				} else if (Gdx.app.getType() == ApplicationType.iOS) {
					Gdx.net.openURI("itms-apps://itunes.apple.com/app/idYOUR_APP_ID");
				}
			} else if ("cancelPressed".equals(actorName)) {
				back();
			}
		}
		return true;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		System.out.println("TouchDown on RateStage");
		Vector3 screenCoords = new Vector3(screenX, screenY, 0);
		getViewport().getCamera().unproject(screenCoords);
		Actor hit = hit(screenCoords.x, screenCoords.y, true);
		if (hit != null && hit instanceof Image) {
			String actorName = ((Image) hit).getName();
			// Only the normal images are matched here, so a touch on the background or on empty
			// space changes nothing.
			if ("confirm".equals(actorName)) {
				confirm.setVisible(false);
				confirmPressed.setVisible(true);
			} else if ("cancel".equals(actorName)) {
				cancel.setVisible(false);
				cancelPressed.setVisible(true);
			}
		}
		return true;
	}

}
