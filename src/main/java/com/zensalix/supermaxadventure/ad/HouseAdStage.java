package com.zensalix.supermaxadventure.ad;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zensalix.supermaxadventure.stage.DialogStage;
import com.zensalix.supermaxadventure.util.NumberChecker;

/**
 * The full-version house ad. Its opener adds the pictures: a tap on one named "go" opens the
 * banner's store page, one named "close" closes the ad.
 */
public class HouseAdStage extends DialogStage {
	public String banner;

	public HouseAdStage(Vector2 uiStageSize) {
		super(uiStageSize);
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		Vector3 touchPoint = new Vector3(screenX, screenY, 0);
		// Turns screen pixels, whose y counts downward, into stage coordinates before the hit
		// test.
		getViewport().getCamera().unproject(touchPoint);
		Actor hit = hit(touchPoint.x, touchPoint.y, true);
		if (hit != null && "go".equals(hit.getName())) {
			Gdx.net.openURI(NumberChecker.getUrl(banner));
			back();
		} else if (hit != null && "close".equals(hit.getName())) {
			back();
		}
		// Every touch is consumed, so nothing below the ad receives it.
		return true;
	}
}
