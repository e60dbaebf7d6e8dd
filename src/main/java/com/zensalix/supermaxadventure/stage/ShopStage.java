/*
 * Builds a full-screen shop page on a stretched 800 by 480 viewport that shows a coming-soon
 * image, one icon that calls back() and one icon that installs a WorldMapStage. Actors are added
 * in constructor order, so the background, added first, stays beneath the rest.
 */
package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;
import com.zensalix.supermaxadventure.resource.WorldMapStage;
import com.zensalix.supermaxadventure.screen.GameScreen;

public class ShopStage extends StackStage {

	Actor toHomeBtn;
	Actor toMapBtn;
	private Rectangle coinTabRectangle;
	private Rectangle gameItemTabRectangle;

	public ShopStage() {
		super(new com.badlogic.gdx.utils.viewport.ScalingViewport(Scaling.stretch, 800, 480));
		setAttribute(2);
		initBackGround();
		initComingSoon();
		initToHome();
		initToMap();
		initTouchRectangle();
		showGameItemTab();
	}

	private void initComingSoon() {
		Image comingSoonImage = new Image(NewAssetsManager.getInstance()
				.getTextureRegion(TexturePath.comming));
		comingSoonImage.setPosition(79, 85);
		comingSoonImage.setSize(654, 256);
		addActor(comingSoonImage);
	}

	private void initTouchRectangle() {
		// These are tab touch areas in stage units: both are 100 by 46 at x 535, and the game item
		// area starts 95 units above the coin area.
		coinTabRectangle = new Rectangle(535, 54, 100, 46);
		gameItemTabRectangle = new Rectangle(535, 149, 100, 46);
	}

	private void initBackGround() {
		Image bg = new Image(NewAssetsManager.getInstance().getTextureRegion(
				TexturePath.shopBackGround));
		bg.setPosition(0, 0);
		bg.setSize(800, 480);
		addActor(bg);
	}

	private void initToHome() {
		toHomeBtn = new Image(NewAssetsManager.getInstance().getTextureRegion(
				TexturePath.toHome));
		// The two navigation icons mirror each other: home starts 21 from the left edge, and map
		// ends at 696 + 83 = 779, which is 21 from the right edge.
		toHomeBtn.setPosition(21, 0);
		toHomeBtn.setSize(83, 107);
		toHomeBtn.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				back();
				return true;
			}
		});
		addActor(toHomeBtn);
	}

	private void initToMap() {
		toMapBtn = new Image(NewAssetsManager.getInstance().getTextureRegion(
				TexturePath.toMap));
		toMapBtn.setPosition(696, 0);
		toMapBtn.setSize(83, 107);
		// The map stage is installed on touchDown. getScreen() must return a GameScreen or the
		// cast fails, and setAttribute returns a stage, so install() can be chained.
		toMapBtn.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				((GameScreen) getScreen()).createStage(WorldMapStage.class)
						.setAttribute(2)
						.install();
				return true;
			}
		});
		addActor(toMapBtn);
	}

	private void initCoinsTab() {

	}

	private void loadCoinItems() {

	}

	private void initGameItemsTab() {

	}

	private void showCoinTab() {

	}

	private void showGameItemTab() {

	}
}
