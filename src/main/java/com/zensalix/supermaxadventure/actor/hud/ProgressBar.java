package com.zensalix.supermaxadventure.actor.hud;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zensalix.supermaxadventure.game.GameState;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

/**
 * How far the player has come through the level, 0 to 100 percent of the way to its end: an icon
 * moving along a track at the top of the HUD.
 */
public class ProgressBar extends Actor {
	public float percentage;

	private TextureRegion track;
	private TextureRegion icon;

	public ProgressBar() {
		track = NewAssetsManager.getInstance().getTextureRegion(TexturePath.translucent);
		icon = NewAssetsManager.getInstance().getTextureRegion(TexturePath.progressIcon);
		setBounds(250, 436, 300, 40);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		GameState gamestate = GameState.getInstance();
		// Left at its last value while there is no player or the level's end is 0 or
		// Float.MAX_VALUE, which also keeps the division away from zero.
		if (gamestate.player != null && gamestate.world.end > 0
				&& gamestate.world.end != Float.MAX_VALUE) {
			// For example, a player at x 1600 in a level ending at 3200 gives 50.
			percentage = MathUtils.clamp(gamestate.player.getX() / gamestate.world.end * 100, 0, 100);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.setColor(1, 1, 1, parentAlpha);
		// An 8-pixel-high track through the vertical middle of the bar.
		batch.draw(track, getX(), getY() + getHeight() / 2 - 4, getWidth(), 8);
		float size = getHeight();
		// The icon is as wide as the bar is high and travels the remaining width: at 50% its left
		// edge is at 250 + 260 * 0.5 = 380.
		batch.draw(icon, getX() + (getWidth() - size) * percentage / 100, getY(), size, size);
	}
}
