package com.zensalix.supermaxadventure.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.zensalix.supermaxadventure.MainGame;

/** Starts the game core in an 800x480 desktop window (libGDX LWJGL3 backend). */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Super Max Adventure");
		config.setWindowedMode(800, 480);
		// The service goes in through MainGame's constructor, so GameBridge forwards to it from
		// the first screen on.
		new Lwjgl3Application(new MainGame(new DesktopGameService()), config);
	}
}
