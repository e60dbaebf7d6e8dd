/*
 * Builds the level's Box2D bodies from pixel bounds in GameState's world, at 32 pixels per world
 * unit, and reads the camera's left edge in the same units. Hornets and tiles are also added to
 * the level's lists, so GameState.getInstance().world must be set before any create call.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.zensalix.supermaxadventure.body.HornetBody;
import com.zensalix.supermaxadventure.body.PhysicsBody;
import com.zensalix.supermaxadventure.body.TileBody;
import com.zensalix.supermaxadventure.game.GameState;
import com.zensalix.supermaxadventure.game.Level;

/** Makes the bodies of the level's world from pixel bounds; 32 pixels are one world unit. */
public final class WorldUtils {
	private WorldUtils() {
	}

	/** World x of the left edge of the view. */
	public static float getScreenEdgePosition() {
		OrthographicCamera camera = GameState.getInstance().camera;
		// Without a camera the edge is 0. With position.x 720 and viewportWidth 800 it is (720 -
		// 400) / 32 = 10.
		return camera == null ? 0 : (camera.position.x - camera.viewportWidth / 2) / 32;
	}

	/**
	 * A box body over the given pixel bounds whose origin lies lift units above the bottom, centred
	 * in x.
	 */
	public static Body createBody(BodyDef.BodyType type, float x, float y, float width, float height,
			boolean sensor, float lift) {
		BodyDef def = new BodyDef();
		def.type = type;
		def.fixedRotation = true;
		// The fixture's centre comes out at y / 32 + height / 64 whatever lift is, so the box
		// always covers the pixel bounds and lift only moves the origin. For example, x 64, y 32,
		// 32x32 and lift 0.5 give an origin of (2.5, 1.5) and a box from 1 to 2 in y.
		def.position.set((x + width / 2) / 32, y / 32 + lift);
		Body body = GameState.getInstance().world.physics.createBody(def);
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(width / 64, height / 64, new Vector2(0, height / 64 - lift), 0);
		FixtureDef fixture = new FixtureDef();
		fixture.shape = shape;
		fixture.isSensor = sensor;
		fixture.friction = 0;
		fixture.density = 1;
		body.createFixture(fixture);
		// The fixture is already created, so freeing the shape here leaves the body intact.
		shape.dispose();
		return body;
	}

	public static HornetBody createHornet(float x, float y, float width, float height) {
		HornetBody hornet = new HornetBody(createBody(BodyDef.BodyType.DynamicBody, x, y, width, height, true, height / 64));
		GameState.getInstance().world.hornets.add(hornet);
		return hornet;
	}

	public static PhysicsBody createGuideBoard(float x, float y, float width, float height) {
		return new PhysicsBody(createBody(BodyDef.BodyType.StaticBody, x, y, width, height, true, height / 64));
	}

	public static TileBody createTile(float x, float y, float width, float height) {
		Level level = GameState.getInstance().world;
		TileBody tile = new TileBody(createBody(BodyDef.BodyType.KinematicBody, x, y, width, height, false, 0.3f));
		level.tiles.add(tile);
		return tile;
	}
}
