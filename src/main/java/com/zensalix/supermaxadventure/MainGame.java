package com.zensalix.supermaxadventure;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.zensalix.supermaxadventure.screen.LogoScreen;
import com.zensalix.supermaxadventure.util.GameBridge;
import com.zensalix.supermaxadventure.util.GameService;

/**
 * The game: the platform hands in its GameService, which GameBridge forwards to, and the game
 * starts on the logo screen.
 */
public class MainGame extends Game {

	/**
	 * The bridge gets its service here, before create() runs, so the first screen's calls through
	 * GameBridge already reach the platform.
	 */
	public MainGame(GameService service) {
		GameBridge.getInstance().delegate = service;
	}

	@Override
	public void create() {
		setScreen(new LogoScreen(this));
	}

	@Override
	public void render() {
		// Cleared to black every frame before the screen draws, so nothing from the last frame
		// shows through.
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Draws the current screen, on top of the cleared frame.
		super.render();
	}
}
