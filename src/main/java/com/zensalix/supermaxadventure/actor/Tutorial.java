package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

/**
 * Guide for one tutorial step on the HUD: a translucent banner with the step's hint. Mode 0 shows
 * nothing; 1 move right, 2 move left, 3 jump, 4 and 6 down, 5 fire, as HUDStage.waitForAction
 * teaches them.
 */
public class Tutorial extends Actor {
	/**
	 * Indexed by mode. Slot 0 is null and the draw skips it. Modes 4 and 6 show the same hint.
	 */
	private static final String[] HINTS = { null, "Hold RIGHT to walk",
			"Hold LEFT to walk back", "Tap JUMP", "Hold DOWN", "Tap FIRE",
			"Hold DOWN" };

	private int mode;
	private TextureRegion banner;
	private BitmapFont font;

	public Tutorial() {
		banner = NewAssetsManager.getInstance().getTextureRegion(TexturePath.translucent);
		font = NewAssetsManager.getInstance().getFont("font/hud_font.fnt");
		setBounds(200, 300, 400, 60);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Out-of-range modes draw nothing, as mode 0 does, so HINTS[mode] is never read outside
		// the array.
		if (mode <= 0 || mode >= HINTS.length)
			return;
		batch.setColor(1, 1, 1, parentAlpha);
		batch.draw(banner, getX(), getY(), getWidth(), getHeight());
		// Baseline at 60% of the banner's height, y 336 with the bounds set above.
		font.draw(batch, HINTS[mode], getX() + 20, getY() + getHeight() * 0.6f);
	}
}
