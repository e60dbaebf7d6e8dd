package com.zensalix.supermaxadventure.resource;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * A row of world icons at the foot of the map: one per TmxConfig line, and one more past them,
 * locked, for the world still to come.
 */
public final class SelectWorldPanel extends Group {

	public SelectWorldPanel() {
		// The group itself takes no touches; only its icons do.
		setTouchable(Touchable.childrenOnly);
		TmxConfigReader config = TmxConfigReader.getInstance();
		TextureRegion region = NewAssetsManager.getInstance().getTextureRegion(TexturePath.worldIcon);
		// <= adds the one locked icon past the last line. Example: regions 64 px wide put icons at
		// x 0, 80, 160.
		for (int index = 0; index <= config.lines.size(); index++) {
			WorldIcon icon = new WorldIcon(region, index);
			icon.locked = !config.hasLine(index);
			icon.setPosition(index * (region.getRegionWidth() + 16), 8);
			addActor(icon);
		}
	}
}
