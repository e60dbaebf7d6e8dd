package com.zensalix.supermaxadventure.body;

import com.badlogic.gdx.physics.box2d.Body;

/**
 * A hornet's body: a dynamic sensor that flies through the tiles and falls back under gravity.
 * It sleeps where it was made until a launch gives it a velocity.
 */
public class HornetBody extends PhysicsBody {
	public HornetBody(Body body) {
		super(body);
		// Asleep, it does not fall until something wakes it, for example a non-zero velocity.
		body.setAwake(false);
	}

	@Override
	public void reset() {
		super.reset();
		// Put back to sleep after the move, so it waits at its start again.
		body.setAwake(false);
	}
}
