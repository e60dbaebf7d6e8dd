package com.zensalix.supermaxadventure.body;

import com.badlogic.gdx.physics.box2d.Body;

/**
 * Body of a brick: its origin lies 0.3 above the brick's bottom. A hit bumps it up and back;
 * an empty box no longer bumps, a destroyed one loses its body after the step.
 */
public class TileBody extends PhysicsBody {
	public boolean destroyed;
	public boolean emptyBox;
	private float bumpTime;

	public TileBody(Body body) {
		super(body);
	}

	public void bump() {
		if (!emptyBox) {
			// A bump during a bump restarts the 0.2 s.
			bumpTime = 0.2f;
		}
	}

	public void update(float delta) {
		if (bumpTime > 0) {
			bumpTime -= delta;
			// Up at 3 units a second for 0.1 s, then down for 0.1 s.
			body.setLinearVelocity(0, bumpTime > 0.1f ? 3 : -3);
			if (bumpTime <= 0) {
				// Snaps back to the start and stops, so rounding in the two halves leaves no
				// drift.
				reset();
			}
		}
	}
}
