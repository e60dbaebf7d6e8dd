package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.math.Vector2;
import com.zensalix.supermaxadventure.data.ActorData;

/** An enemy of the level; one turned down is falling and harms no one. */
public class Enemy extends GameActor {
	public Enemy(ActorData actorData) {
		super(actorData);
	}

	public void setMovementSpeed(Vector2 velocity) {
	}

	/**
	 * Only flips the drawing: the region is drawn upside down.
	 */
	public void turnDown() {
		faceToDown = true;
	}
}
