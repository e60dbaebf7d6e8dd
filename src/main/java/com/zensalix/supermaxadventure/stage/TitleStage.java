package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;
import com.zensalix.supermaxadventure.resource.WorldMapStage;

/**
 * Title page, the first page when FeatureFlags.startOnMap is off: play opens the world map, the
 * other buttons the shop and the settings pages, and the back key leaves the game.
 */
public class TitleStage extends StackStage {

	public TitleStage() {
		super(new ScalingViewport(Scaling.stretch, 800, 480));
		// A full page: it takes the input, hides what is below, and is kept when popped.
		setAttribute(2);
		Image bg = new Image(NewAssetsManager.getInstance().getTextureRegion(
				TexturePath.settingBackGround));
		bg.setSize(800, 480);
		addActor(bg);
		addButton(TexturePath.toMap, 358, 186, 83, 107, WorldMapStage.class);
		addButton(TexturePath.buyCoin, 40, 30, 64, 64, ShopStage.class);
		addButton(TexturePath.settingMap, 696, 30, 64, 64, SettingStage.class);
	}

	private void addButton(String region, float x, float y, float width,
			float height, final Class<?> page) {
		Image button = new Image(NewAssetsManager.getInstance()
				.getTextureRegion(region));
		button.setBounds(x, y, width, height);
		button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Each click pushes the page of that class as a full page over the title.
				getScreen().createStage(page).setAttribute(2).install();
			}
		});
		addActor(button);
	}

	@Override
	public boolean keyDown(int keycode) {
		// 4 is the back key, 30 the B key, as on the world map
		if (keycode == 4 || keycode == 30) {
			Gdx.app.exit();
			// true marks the key as handled; any other key passes on.
			return true;
		}
		return false;
	}
}
