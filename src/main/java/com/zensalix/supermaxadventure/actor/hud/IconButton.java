package com.zensalix.supermaxadventure.actor.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Button drawn from one texture region at the given scale. While pressed it shows pressedRegion,
 * when one is set. The name becomes the actor's name.
 */
public class IconButton extends Actor {
	protected TextureRegion region;
	public TextureRegion pressedRegion;
	public boolean pressed;

	public IconButton(TextureRegion region, String name, float x, float y,
			float scale) {
		this.region = region;
		setName(name);
		// Size is the region's size times scale, for example a 64x32 region at 0.5 gives 32x16.
		setBounds(x, y, region.getRegionWidth() * scale,
				region.getRegionHeight() * scale);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// With no pressedRegion set, a pressed button looks unchanged.
		TextureRegion shown = pressed && pressedRegion != null ? pressedRegion : region;
		// Passes origin, scale and rotation, so actions on them also change the drawing.
		batch.draw(shown, getX(), getY(), getOriginX(), getOriginY(), getWidth(),
				getHeight(), getScaleX(), getScaleY(), getRotation());
	}
}
