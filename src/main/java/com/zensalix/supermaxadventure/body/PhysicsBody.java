package com.zensalix.supermaxadventure.body;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.zensalix.supermaxadventure.actor.GameActor;

/** A Box2D body of the level with the actor it belongs to; positions are in world units. */
public class PhysicsBody {
	public final Body body;
	public GameActor actor;
	protected final Vector2 initPosition;

	public PhysicsBody(Body body) {
		this.body = body;
		// Lets contact handling find this wrapper from a fixture's body.
		body.setUserData(this);
		// Copied, because getPosition hands back a vector the body reuses.
		initPosition = new Vector2(body.getPosition());
	}

	public float getX() {
		return body.getPosition().x;
	}

	public float getY() {
		return body.getPosition().y;
	}

	public void setVelocity(Vector2 velocity) {
		body.setLinearVelocity(velocity);
	}

	public void setPosition(Vector2 position) {
		body.setTransform(position, 0);
	}

	/** Back to where the body was made, at rest. */
	public void reset() {
		body.setTransform(initPosition, 0);
		body.setLinearVelocity(0, 0);
	}
}
