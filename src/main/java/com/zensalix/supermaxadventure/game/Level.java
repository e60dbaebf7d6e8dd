package com.zensalix.supermaxadventure.game;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxadventure.actor.GameActor;
import com.zensalix.supermaxadventure.body.HornetBody;
import com.zensalix.supermaxadventure.body.PhysicsBody;
import com.zensalix.supermaxadventure.body.TileBody;

import java.util.HashMap;

/**
 * The level being played: its Box2D world, the checkpoints, water and end read from its map, and
 * the bodies that change while it runs. Contacts go to the actors of both bodies.
 */
public class Level implements ContactListener {
	/**
	 * Replaced on every reset; the old world is disposed first.
	 */
	public World physics;
	public final HashMap<String, Vector2> checkpoints = new HashMap<>();
	public final Array<Rectangle> water = new Array<>();
	public final Array<TileBody> tiles = new Array<>();
	public final Array<HornetBody> hornets = new Array<>();
	public int id;
	public int timeLimit = 300;
	/** The x (world units) that completes the level, and the level's width in pixels. */
	public float end = Float.MAX_VALUE, width;

	public Level() {
		reset();
	}

	public void reset() {
		if (physics != null) {
			physics.dispose();
		}
		// Gravity of 20 units/s² downward; bodies may sleep.
		physics = new World(new Vector2(0, -20), true);
		physics.setContactListener(this);
		checkpoints.clear();
		water.clear();
		tiles.clear();
		hornets.clear();
		end = Float.MAX_VALUE;
	}

	/** One physics step; shattered bricks lose their bodies, bumped ones move. */
	public void step(float delta) {
		// 6 velocity and 2 position iterations per step.
		physics.step(delta, 6, 2);
		// Backward, so removeIndex does not skip the next tile. Bodies are destroyed only here,
		// outside the step.
		for (int i = tiles.size - 1; i >= 0; i--) {
			TileBody tile = tiles.get(i);
			if (tile.destroyed) {
				physics.destroyBody(tile.body);
				tiles.removeIndex(i);
			} else {
				tile.update(delta);
			}
		}
	}

	public boolean hasCheckpoint() {
		return checkpoints.size() > 0;
	}

	/** True while a hornet is out in the level. */
	public boolean needsReset() {
		for (HornetBody hornet : hornets) {
			// Hornets asleep, or fallen below y = -3, no longer count.
			if (hornet.body.isAwake() && hornet.getY() > -3) {
				return true;
			}
		}
		return false;
	}

	/** Hornets near the given point go back to their start, so a revived player is not hit at once. */
	public void resetAt(float x, float y) {
		for (HornetBody hornet : hornets) {
			// Within 13 world units of the point.
			if (Vector2.dst(x, y, hornet.getX(), hornet.getY()) < 13) {
				hornet.reset();
			}
		}
	}

	private static GameActor actor(Fixture fixture) {
		Object data = fixture.getBody().getUserData();
		return data instanceof PhysicsBody ? ((PhysicsBody) data).actor : null;
	}

	@Override
	public void beginContact(Contact contact) {
		// Both actors hear of the contact, each with its own fixture first. A body without a
		// PhysicsBody gets no call.
		GameActor a = actor(contact.getFixtureA()), b = actor(contact.getFixtureB());
		if (a != null) a.beginContact(contact, contact.getFixtureA(), contact.getFixtureB());
		if (b != null) b.beginContact(contact, contact.getFixtureB(), contact.getFixtureA());
	}

	@Override
	public void endContact(Contact contact) {
		GameActor a = actor(contact.getFixtureA()), b = actor(contact.getFixtureB());
		if (a != null) a.endContact(contact, contact.getFixtureA(), contact.getFixtureB());
		if (b != null) b.endContact(contact, contact.getFixtureB(), contact.getFixtureA());
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
		GameActor a = actor(contact.getFixtureA()), b = actor(contact.getFixtureB());
		if (a != null) a.preSolve(contact, contact.getFixtureA(), contact.getFixtureB());
		if (b != null) b.preSolve(contact, contact.getFixtureB(), contact.getFixtureA());
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}
}
