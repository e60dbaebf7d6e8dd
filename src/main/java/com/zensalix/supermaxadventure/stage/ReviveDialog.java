/*
 * Shows a dialog with a watch-video button, a back-to-map button and a close icon over a
 * background. touchDown swaps the video or map button to its pressed image. touchUp acts when the
 * lift lands on a visible pressed image or on the close icon: the video button records RESULT.YES,
 * the map button and the close icon record RESULT.NO, and each then calls back().
 */
package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;
import com.zensalix.supermaxadventure.util.GameBridge;

public class ReviveDialog extends DialogStage {

	private Image backToMap;
	private Image backToMapPressed;
	private Image watchVideo;
	private Image watchVideoPressed;
	private Image closeBtn;

	public ReviveDialog(Vector2 uiStageSize) {
		super(uiStageSize);

		// init background
		Image backgoundImage = new Image(NewAssetsManager.getInstance()
				.getTextureRegion(TexturePath.reviveBg));
		backgoundImage.setPosition(215, 73);
		addActor(backgoundImage);

		closeBtn = new Image(NewAssetsManager.getInstance().getTextureRegion(
				TexturePath.closeBtn));
		// The close icon has no pressed image, so it responds only in touchUp, to any lift over
		// it, wherever the touch started.
		closeBtn.setPosition(554, 330);
		closeBtn.setSize(25, 28);
		closeBtn.setName("CloseDialog");
		addActor(closeBtn);

		// init return to map button
		backToMap = new Image(NewAssetsManager.getInstance().getTextureRegion(
				TexturePath.backToMap));
		backToMap.setPosition(249, 94);
		backToMap.setSize(138, 74);
		backToMap.setName("BackToMap");
		backToMap.setVisible(true);
		addActor(backToMap);

		backToMapPressed = new Image(NewAssetsManager.getInstance()
				.getTextureRegion(TexturePath.backToMapPressed));
		// It has the same position and size as backToMap, so swapping visibility makes the button
		// look held down in place.
		backToMapPressed.setPosition(249, 94);
		backToMapPressed.setSize(138, 74);
		backToMapPressed.setName("BackToMapPressed");
		backToMapPressed.setVisible(false);
		addActor(backToMapPressed);
		// init watch video button
		watchVideo = new Image(NewAssetsManager.getInstance()
				.getTextureRegion(TexturePath.watchVideo));
		watchVideo.setPosition(412, 94);
		watchVideo.setSize(138, 74);
		watchVideo.setName("WatchVideo");
		watchVideo.setVisible(true);
		addActor(watchVideo);

		watchVideoPressed = new Image(NewAssetsManager.getInstance()
				.getTextureRegion(TexturePath.watchVideoPressed));
		watchVideoPressed.setPosition(412, 94);
		watchVideoPressed.setSize(138, 74);
		watchVideoPressed.setName("WatchVideoPressed");
		watchVideoPressed.setVisible(false);
		addActor(watchVideoPressed);

	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		Vector3 screenCoords = new Vector3(screenX, screenY, 0);
		// unproject turns the y-down screen point into stage units, so hit can compare it with the
		// positions set in the constructor.
		getViewport().getCamera().unproject(screenCoords);
		Actor hit = hit(screenCoords.x, screenCoords.y, true);
		if (hit != null) {
			// The background is never named, so its name is null; with the literal first, equals
			// returns false in that case instead of throwing.
			String actorName = hit.getName();
			if ("BackToMap".equals(actorName)) {
				backToMap.setVisible(false);
				backToMapPressed.setVisible(true);
			} else if ("WatchVideo".equals(actorName)) {
				watchVideo.setVisible(false);
				watchVideoPressed.setVisible(true);
			}
		}
		return true;

	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		Vector3 screenCoords = new Vector3(screenX, screenY, 0);
		getViewport().getCamera().unproject(screenCoords);
		Actor hit = hit(screenCoords.x, screenCoords.y, true);
		if (hit != null) {
			String actorName = hit.getName();
			if ("BackToMapPressed".equals(actorName)) {
				// The normal image is restored before leaving, so this instance does not show a
				// held-down button if it is displayed again.
				backToMap.setVisible(true);
				backToMapPressed.setVisible(false);
				setResult(RESULT.NO);
				back();
			} else if ("WatchVideoPressed".equals(actorName)) {
				watchVideo.setVisible(true);
				watchVideoPressed.setVisible(false);
				// YES is recorded as soon as the video request is passed to GameBridge.
				GameBridge.getInstance().showVideo(true, "revive", 5);
				setResult(RESULT.YES);
				back();
			} else if ("CloseDialog".equals(actorName)) {
				setResult(RESULT.NO);
				back();
			}
		}
		return true;

	}

}
