package com.zensalix.supermaxadventure.actor;

import com.zensalix.supermaxadventure.data.ActorData;

/** An actor standing in for one tile object of the level map. */
public class TileActor extends GameActor {
	/**
	 * Bounds and region come straight from the map object's data.
	 */
	public TileActor(ActorData actorData) {
		super(actorData);
	}
}
