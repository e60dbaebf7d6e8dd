package com.zensalix.supermaxadventure.actor.hud;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Icon stretched over a given width and height; its region can be swapped, as the HUD digits do.
 */
public class SizedIconButton extends IconButton {

	public SizedIconButton(TextureRegion region, String name, float x, float y,
			float width, float height) {
		// Scale 1 only sizes the button for a moment; the setSize below overrides it.
		super(region, name, x, y, 1f);
		setSize(width, height);
	}

	/**
	 * Only the picture changes; the size set in the constructor stays.
	 */
	public void setRegion(TextureRegion region) {
		this.region = region;
	}
}
