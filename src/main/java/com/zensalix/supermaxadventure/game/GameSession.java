package com.zensalix.supermaxadventure.game;

import com.badlogic.gdx.math.Vector2;

/**
 * Positions of the run: startPosition is where a revive starts (the player's last footing on the
 * ground, first the level's start), lastPosition where the player died.
 */
public class GameSession {
	public final GameState gameState;
	/**
	 * Set by GameState.die to the player's position at death.
	 */
	public final Vector2 lastPosition = new Vector2();
	public final Vector2 startPosition = new Vector2();

	public GameSession(GameState gameState) {
		this.gameState = gameState;
	}
}
