package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zensalix.supermaxadventure.data.ActorData;
import com.zensalix.supermaxadventure.game.GameState;

/**
 * An actor of the level: drawn from its region into screenRectangle (level pixels, 32 per world
 * unit), turned by faceToLeft and faceToDown, told of its body's contacts.
 */
public class GameActor extends Actor {
	public final Rectangle screenRectangle = new Rectangle();
	public TextureRegion region;
	public ActorData data;
	public boolean faceToLeft, faceToDown, active;

	public GameActor() {
	}

	public GameActor(ActorData actorData) {
		data = actorData;
		screenRectangle.set(actorData.bounds);
		region = actorData.region;
	}

	/**
	 * 32 pixels to a world unit, for example 0.5 units become 16 pixels.
	 */
	public static float transformToScreen(float units) {
		return units * 32;
	}

	public void reset() {
	}

	public void destroy() {
	}

	public void beginContact(Contact contact, Fixture myFixture, Fixture otherFixture) {
	}

	public void endContact(Contact contact, Fixture myFixture, Fixture otherFixture) {
	}

	public void preSolve(Contact contact, Fixture myFixture, Fixture otherFixture) {
	}

	/** True when the living player's rectangle meets this one's. */
	protected boolean touchesPlayer() {
		GameState state = GameState.getInstance();
		return state.player != null && !state.dying && state.player.screenRectangle.overlaps(screenRectangle);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (region != null) {
			Rectangle r = screenRectangle;
			// A negative width or height mirrors the region. The start moves to the far edge, so
			// the mirrored image still fills the same rectangle.
			batch.draw(region, faceToLeft ? r.x + r.width : r.x, faceToDown ? r.y + r.height : r.y,
					faceToLeft ? -r.width : r.width, faceToDown ? -r.height : r.height);
		}
	}
}
