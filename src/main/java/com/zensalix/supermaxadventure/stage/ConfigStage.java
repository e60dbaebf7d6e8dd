/*
 * Settings dialog whose two toggles are each a group of an icon plus an optional overlay image.
 * Each click reads the current GameSettings flag, flips it, then adds or removes the overlay to
 * match.
 */
package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;
import com.zensalix.supermaxadventure.util.AudioManager;
import com.zensalix.supermaxadventure.util.GameSettings;

/**
 * Settings dialog of the world map: the music and sound toggles. As on SettingStage, the music goes
 * through AudioManager, which keeps it under soundOn, and the sound effects follow musicOn; each
 * overlay shows while the setting its toggle changes is off.
 */
public class ConfigStage extends DialogStage {

	public ConfigStage(Vector2 uiStageSize) {
		super(uiStageSize);
		addPanel("SETTINGS");

		final Image musicOff = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.disable));
		// off is !soundOn, so the music icon starts with its overlay when soundOn is false.
		final Group music = toggle(TexturePath.musicOn, 260, musicOff, !GameSettings.getInstance().soundOn);
		music.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The branch follows the stored flag, not whether the overlay is present, so each
				// click sets the overlay from the setting.
				if (GameSettings.getInstance().soundOn) {
					AudioManager.getInstance().turnMusicOff();
					music.addActor(musicOff);
				} else {
					AudioManager.getInstance().turnMusicOn();
					music.removeActor(musicOff);
				}
			}
		});

		final Image soundOff = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.disable));
		final Group sound = toggle(TexturePath.soundOn, 430, soundOff, !GameSettings.getInstance().musicOn);
		sound.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// on is the new value of musicOn; it is stored first, then the overlay is removed
				// when on and added when off.
				boolean on = !GameSettings.getInstance().musicOn;
				GameSettings.getInstance().setMusicOn(on);
				if (on) {
					sound.removeActor(soundOff);
				} else {
					sound.addActor(soundOff);
				}
			}
		});
	}

	private Group toggle(String region, float x, Image overlay, boolean off) {
		Group group = new Group();
		group.addActor(new Image(NewAssetsManager.getInstance().getTextureRegion(region)));
		// Both toggles are 112 by 110 at y 150; music sits at x 260 and sound at x 430.
		group.setBounds(x, 150, 112, 110);
		if (off) {
			// It is added after the icon, so it draws over it.
			group.addActor(overlay);
		}
		addActor(group);
		return group;
	}
}
