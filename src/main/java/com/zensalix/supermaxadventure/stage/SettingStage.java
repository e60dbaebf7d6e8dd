/*
 * Builds a full-screen settings page on a stretched 800 by 480 viewport, with three toggles, a HUD
 * tile, a flag banner and a close icon. Each toggle is a Group holding its icon plus, while the
 * matching GameSettings value is off, its own disable overlay. The toggle's ClickListener acts on
 * touchDown and adds or removes the overlay. The constructor's call order is the draw order, so
 * the background comes first and sits beneath everything.
 */
package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;
import com.zensalix.supermaxadventure.util.AudioManager;
import com.zensalix.supermaxadventure.util.GameSettings;

public class SettingStage extends StackStage {

	private InputProcessor prev;

	public SettingStage() {
		// With Scaling.stretch, the 800 by 480 coordinates fill the screen at any aspect ratio, so
		// every position below is in those units; for example, the close icon at 736, 416 with
		// size 64 ends exactly at the top-right corner.
		super(new com.badlogic.gdx.utils.viewport.ScalingViewport(Scaling.stretch, 800, 480));
		setAttribute(2);
		initBackGround();
		initSoundOn();
		initMusicOn();
		initVibrate();
		initFlag();
		initHUDSetting();
		initClose();
	}

	public void initHUDSetting() {
		Image hudSet = new Image(NewAssetsManager.getInstance()
				.getTextureRegion(TexturePath.hudSet));
		hudSet.setPosition(610, 238);
		hudSet.setName("hudset");
		hudSet.setSize(112, 110);
		addActor(hudSet);
		// This listener only claims the touch by returning true; it changes nothing.
		hudSet.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			};
		});
	}

	public void initBackGround() {
		Image bg = new Image(NewAssetsManager.getInstance().getTextureRegion(
				TexturePath.settingBackGround));
		bg.setPosition(0, 0);
		bg.setSize(800, 480);
		addActor(bg);
	}

	private void initSoundOn() {
		final Image soundOn = new Image(NewAssetsManager.getInstance()
				.getTextureRegion(TexturePath.soundOn));
		final Image disableImage = new Image(NewAssetsManager.getInstance()
				.getTextureRegion(TexturePath.disable));
		final Group soundGroup = new Group();
		soundGroup.addActor(soundOn);
		soundGroup.setPosition(101, 238);
		// Sizing the group gives it its own 112 by 110 touch area, since a Group does not take its
		// size from its children.
		soundGroup.setSize(112, 110);
		// Both the starting overlay and each press read GameSettings.musicOn, and each press
		// writes it back through setMusicOn, so the overlay shows exactly while that flag is
		// false.
		if (!GameSettings.getInstance().musicOn) {
			soundGroup.addActor(disableImage);
		}
		soundGroup.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (GameSettings.getInstance().musicOn) {
					// Adding the overlay after the icon draws it on top; because the same instance
					// is added and removed, the group never holds more than one overlay.
					soundGroup.addActor(disableImage);
					AudioManager.getInstance();
					GameSettings.getInstance().setMusicOn(false);
				} else {
					soundGroup.removeActor(disableImage);
					AudioManager.getInstance();
					GameSettings.getInstance().setMusicOn(true);
				}
				return true;
			}
		});
		addActor(soundGroup);
	}

	private void initMusicOn() {
		final Image musicOn = new Image(NewAssetsManager.getInstance()
				.getTextureRegion(TexturePath.musicOn));
		final Image disableImage = new Image(NewAssetsManager.getInstance()
				.getTextureRegion(TexturePath.disable));
		final Group musicGroup = new Group();
		musicGroup.addActor(musicOn);
		musicGroup.setPosition(278, 238);
		musicGroup.setSize(112, 110);
		// This group shows and tests GameSettings.soundOn but sets no flag itself, so the branch
		// the next press takes depends on what soundOn holds after AudioManager's turnMusicOff or
		// turnMusicOn.
		if (!GameSettings.getInstance().soundOn) {
			musicGroup.addActor(disableImage);
		}
		musicGroup.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (GameSettings.getInstance().soundOn) {
					musicGroup.addActor(disableImage);
					AudioManager.getInstance().turnMusicOff();
				} else {
					musicGroup.removeActor(disableImage);
					AudioManager.getInstance().turnMusicOn();
				}
				return true;
			}
		});
		addActor(musicGroup);
	}

	private void initVibrate() {
		final Image vibrate = new Image(NewAssetsManager.getInstance()
				.getTextureRegion(TexturePath.vibrate));
		final Image disableImage = new Image(NewAssetsManager.getInstance()
				.getTextureRegion(TexturePath.disable));
		final Group vibrateGroup = new Group();
		vibrateGroup.addActor(vibrate);
		vibrateGroup.setPosition(449, 238);
		vibrateGroup.setSize(112, 110);
		if (!GameSettings.getInstance().vibrateOn) {
			vibrateGroup.addActor(disableImage);
		}
		vibrateGroup.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Each press writes vibrateOn through setVibrateOn, which keeps the overlay in
				// step with that flag.
				if (GameSettings.getInstance().vibrateOn) {
					GameSettings.getInstance().setVibrateOn(false);
					vibrateGroup.addActor(disableImage);
					GameSettings.getInstance().setVibrateOn(false);
				} else {
					GameSettings.getInstance().setVibrateOn(true);
					vibrateGroup.removeActor(disableImage);
					GameSettings.getInstance().setVibrateOn(true);
				}
				return true;
			}
		});
		addActor(vibrateGroup);
	}

	private void initFlag() {
		Image flagBottom = new Image(NewAssetsManager.getInstance()
				.getTextureRegion(TexturePath.setting_flag));
		flagBottom.setPosition(319, 93);
		flagBottom.setSize(163, 99);
		addActor(flagBottom);

		Image flagOnTop = new Image(NewAssetsManager.getInstance()
				.getTextureRegion(TexturePath.setting_flagText));
		flagOnTop.setPosition(330, 42);
		flagOnTop.setSize(140, 33);
		addActor(flagOnTop);
	}

	private void initLeft() {
		Image leftImage = new Image(NewAssetsManager.getInstance()
				.getTextureRegion(TexturePath.setting_left));
		leftImage.setPosition(241, 101);
		leftImage.setSize(21, 36);
		addActor(leftImage);
	}

	private void initRigth() {
		Image rightImage = new Image(NewAssetsManager.getInstance()
				.getTextureRegion(TexturePath.setting_right));
		rightImage.setPosition(537, 101);
		rightImage.setSize(21, 36);
		addActor(rightImage);
	}

	public void initClose() {
		Image close = new Image(NewAssetsManager.getInstance()
				.getTextureRegion(TexturePath.setting_close));
		close.setPosition(736, 416);
		close.setSize(64, 64);
		close.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Closing fires on touchDown rather than on release, like the toggles.
				back();
				return true;
			}
		});
		addActor(close);
	}

}
