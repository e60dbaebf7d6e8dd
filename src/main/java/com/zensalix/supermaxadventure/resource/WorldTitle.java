package com.zensalix.supermaxadventure.resource;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * The world's name, drawn with the level font where the map begins. It fades in over a second;
 * the fade time is shared by every title, and reset() starts the fade again.
 */
public final class WorldTitle extends Actor {
	/**
	 * One fade clock for every title: each title's act() adds its delta to it, and reset() puts it
	 * back to zero.
	 */
	private static float shownTime;
	private final String title;
	private final BitmapFont font = NewAssetsManager.getInstance().getFont("font/level_font.fnt");

	public WorldTitle(int world) {
		// world counts from zero, so world 0 is shown as "World 1".
		title = "World " + (world + 1);
		setTouchable(Touchable.disabled);
	}

	public static void reset() {
		shownTime = 0;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		shownTime += delta;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Alpha rises from 0 to 1 over the first second and then stays at 1. For example, 0.25 s
		// in, with parentAlpha 1, it draws at 0.25.
		font.setColor(1, 1, 1, Math.min(1, shownTime) * parentAlpha);
		font.draw(batch, title, getX(), getY());
		// Puts back opaque white so later draws with this font don't inherit the fade.
		font.setColor(Color.WHITE);
	}
}
