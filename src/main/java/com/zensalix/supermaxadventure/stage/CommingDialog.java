package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

/**
 * "Coming soon" note for a level or world that is not ready yet, shown at the given point; any
 * touch closes it.
 */
public class CommingDialog extends DialogStage {

	public CommingDialog(Vector2 uiStageSize) {
		super(uiStageSize);
		Image comming = new Image(NewAssetsManager.getInstance()
				.getTextureRegion(TexturePath.comming));
		// Here uiStageSize is a point, not a size. The 220-wide note is centred on its x with its
		// bottom edge on its y, so it must not be null.
		comming.setBounds(uiStageSize.x - 110, uiStageSize.y, 220, 86);
		addActor(comming);
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Any touch anywhere closes the note, and returning true keeps the touch from going on.
		back();
		return true;
	}
}
