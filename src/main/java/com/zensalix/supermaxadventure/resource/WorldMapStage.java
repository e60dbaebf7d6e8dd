/*
 * Shows a world's tiled map as a horizontally scrolling stage, with level markers and a heads-up
 * bar of buttons, and turns touches on them into dialogs, level starts or world switches.
 * loadLevel rebuilds everything for one world: it loads the shared WorldMapModel singleton, sets
 * up an 800x480 camera and tile renderer, works out the scroll limits and adds the HUD actors.
 * Each frame, act advances the shared tween queue, pulls new actors from the model and calls
 * updateLayout, which pins the HUD to the camera so it stays still while the map scrolls. The
 * stageOpened flag tells showMe whether the player is coming back from a dialog or from a level.
 */
package com.zensalix.supermaxadventure.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.zensalix.supermaxadventure.actor.hud.IconButton;
import com.zensalix.supermaxadventure.actor.hud.SizedIconButton;
import com.zensalix.supermaxadventure.ad.AdConfig;
import com.zensalix.supermaxadventure.ad.AdPayload;
import com.zensalix.supermaxadventure.ad.HouseAdStage;
import com.zensalix.supermaxadventure.event.AdEvent;
import com.zensalix.supermaxadventure.screen.GameScreen;
import com.zensalix.supermaxadventure.stage.BuyCoinStage;
import com.zensalix.supermaxadventure.stage.BuyGemsStage;
import com.zensalix.supermaxadventure.stage.CommingDialog;
import com.zensalix.supermaxadventure.stage.ConfigStage;
import com.zensalix.supermaxadventure.stage.DailyAwardStage;
import com.zensalix.supermaxadventure.stage.RateStage;
import com.zensalix.supermaxadventure.stage.RewardStage;
import com.zensalix.supermaxadventure.stage.StackStage;
import com.zensalix.supermaxadventure.stage.UnlockLevelStage;
import com.zensalix.supermaxadventure.util.ActionQueue;
import com.zensalix.supermaxadventure.util.AudioManager;
import com.zensalix.supermaxadventure.util.DateUtils;
import com.zensalix.supermaxadventure.util.FeatureFlags;
import com.zensalix.supermaxadventure.util.GameBridge;
import com.zensalix.supermaxadventure.util.GameProgress;
import com.zensalix.supermaxadventure.util.MessageToast;
import com.zensalix.supermaxadventure.util.NumberChecker;
import com.zensalix.supermaxadventure.util.PlayDataManager;
import com.zensalix.supermaxadventure.util.PlayerStats;
import com.zensalix.supermaxadventure.util.ShakeActions;

import java.util.Map;

public class WorldMapStage extends StackStage {
	/**
	 * Becomes the stage camera through setViewport, so draw renders the tiles with the same camera
	 * that scrollCamera moves, and map and actors scroll together.
	 */
	public OrthographicCamera worldCamera;
	private com.badlogic.gdx.maps.tiled.TiledMapRenderer mapRenderer;

	private WorldMapModel worldModel;
	/**
	 * Limits for the camera's center x in world units: the minimum of 400 is half the 800-wide
	 * view, which puts the left edge of the view at the map's x 0.
	 */
	private float minScrollX;
	private float maxScrollX;
	private CoinGemHud levelInfoPanel;
	private IconButton rateButton;
	private IconButton moreGameButton;
	private IconButton settingButton;
	private IconButton signButton;
	private Actor buyCoinButton;
	private Actor buyGemsButton;
	private IconButton removeAdButton;
	private SizedIconButton tipIcon;
	private PromotionHint houseAdActor;
	private Image fullVersionActor;
	private LifeCounter targetIcon;
	private StaminaInfo flyEffect;
	private Image menuShadow;

	/**
	 * Index of the loaded world; the "next" and "last" buttons step it by one.
	 */
	private int worldLevel;
	private final String musicPath = "audio/music/worldmap.mp3";
	private float halfWidth = 400;
	boolean ready = true;
	// while set, touches on the map are ignored
	boolean inputLocked;
	/**
	 * Set whenever a dialog is opened over the map; showMe reads it to tell a return from a dialog
	 * (tip icon refresh only) from a return from a level (music and ads).
	 */
	private boolean stageOpened = false;

	/**
	 * Time in milliseconds of the last rate dialog, which limits rate prompts from the play button
	 * to one every two minutes.
	 */
	private long lastRateTime = 0;
	/**
	 * Once true, updateLayout stops calling showHouseAd on every frame.
	 */
	private boolean houseAdShown = false;

	public WorldMapStage() {
		loadLevel(GameProgress.getInstance().getCurrentWorld(), false);
	}

	/**
	 * 每次重设worldmap都会调用这
	 */
	public void loadLevel(int level, boolean edit) {
		// clear() drops every actor, including the old HUD, so a repeated call for another world
		// does not stack a second set of buttons.
		this.worldLevel = level;
		clear();
		worldModel = WorldMapModel.getInstance();

		worldModel.load(level, edit);

		// Centering at (400, 240) puts world x 0 at the view's left edge, and the stretch viewport
		// keeps 800x480 virtual units on any screen, which the fixed HUD offsets in updateLayout
		// rely on.
		worldCamera = new OrthographicCamera(800, 480);
		worldCamera.position.set(worldCamera.viewportWidth / 2, worldCamera.viewportHeight / 2, 0);
		worldCamera.update();
		setViewport(new ScalingViewport(Scaling.stretch, 800, 480,
				worldCamera));
		// loadLevel runs again on each world switch, so the old renderer is disposed before it is
		// replaced.
		if (mapRenderer != null) {
			((com.badlogic.gdx.utils.Disposable) mapRenderer).dispose();
		}
		mapRenderer = new com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer(worldModel.tiledMap);
		minScrollX = 400;
		com.badlogic.gdx.maps.MapProperties properties = worldModel.tiledMap.getProperties();
		int mapWidth = (Integer) properties.get("width");
		int tilePixelWidth = (Integer) properties.get("tilewidth");

		// Map pixel width minus half the view. Example: a map 50 tiles wide with 32-pixel tiles is
		// 1600 pixels, so the camera center can move from 400 to 1200.
		maxScrollX = mapWidth * tilePixelWidth - 400;
		// The model's map actors are added before the HUD, so the HUD buttons added later draw on
		// top of them.
		refreshActors();
		TextureRegion re = NewAssetsManager.getInstance()
				.getTextureRegion(TexturePath.comment);
		// updateLayout overwrites the coordinates given to these buttons each frame, placing them
		// relative to the camera.
		rateButton = new IconButton(re, "comment", 0, 400, 0.8f);
		rateButton.setName("RateButton");

		TextureRegion re1 = NewAssetsManager.getInstance()
				.getTextureRegion(TexturePath.moreGame);
		moreGameButton = new IconButton(re1, "moreGame", -200, 400, 0.8f);
		moreGameButton.setName("moreGame");

		TextureRegion re5 = NewAssetsManager.getInstance()
				.getTextureRegion(TexturePath.removeAd);
		removeAdButton = new IconButton(re5, "removeAd", -200, 400, 0.8f);
		removeAdButton.setName("removeAd");

		TextureRegion re2 = NewAssetsManager.getInstance()
				.getTextureRegion(TexturePath.settingMap);
		settingButton = new IconButton(re2, "setting", -200, 400, 0.8f);
		settingButton.setName("setting");

		TextureRegion re3 = NewAssetsManager.getInstance()
				.getTextureRegion(TexturePath.nativeIcon);
		signButton = new IconButton(re3, "sign", -200, 400, 0.8f);
		signButton.setName("sign");

		TextureRegion re31 = NewAssetsManager.getInstance()
				.getTextureRegion(TexturePath.redTip);
		tipIcon = new SizedIconButton(re31, "tip", -160, 440, re31.getRegionWidth() * 0.8f,
				re31.getRegionHeight() * 0.8f);

		if (FeatureFlags.fullFeatures) {
			TextureRegion reS = NewAssetsManager.getInstance()
					.getTextureRegion(TexturePath.menuShadow);
			menuShadow = new Image(reS);
			menuShadow.setName("menushadow");
		} else {
			TextureRegion reS = NewAssetsManager.getInstance()
					.getTextureRegion(TexturePath.menuSmallShadow);
			menuShadow = new Image(reS);
			menuShadow.setName("menushadow");
		}

		flyEffect = new StaminaInfo();
		targetIcon = new LifeCounter();

		TextureRegion re6 = NewAssetsManager.getInstance()
				.getTextureRegion(TexturePath.buyCoin);
		buyCoinButton = new IconButton(re6, "buyCoin", 0, 400, 1f);
		buyCoinButton.setName("buyCoin");

		TextureRegion re7 = NewAssetsManager.getInstance()
				.getTextureRegion(TexturePath.buyGems);
		buyGemsButton =  new IconButton(re7, "buyGems", 0, 400, 1f);
		buyGemsButton.setName("buyGems");

		System.out.println("worldmap select:" + StringResource.worldmapSelect);

		// Only the exact string "true" creates a panel here.
		if("true".equals(StringResource.worldmapSelect)){
			selectPanel = new SelectWorldPanel();
		}

		// The camera jumps to the current level marker, clamped to the scroll limits, before the
		// HUD is placed around it.
		centerOnActor(worldModel.currentIcon);

		// The order of addActor sets the draw order, so the shadow goes first and the buttons draw
		// over it; the full build adds the extra buttons and the tip badge.
		if(FeatureFlags.fullFeatures){
			addActor(menuShadow);
			addActor(rateButton);
			addActor(moreGameButton);
			addActor(removeAdButton);
			addActor(settingButton);
			addActor(signButton);
			addActor(tipIcon);
		}else{
			addActor(menuShadow);
			addActor(rateButton);
			addActor(settingButton);
		}

		addActor(buyCoinButton);
		if(FeatureFlags.fullFeatures){
			addActor(buyGemsButton);
		}

		if(selectPanel !=null){
			addActor(selectPanel);
		}

		// The level panel, life counter and fly effect are added last so they draw above every
		// button.
		levelInfoPanel = new CoinGemHud();
		addActor(levelInfoPanel);
		addActor(targetIcon);
		addActor(flyEffect);

		// The result is kept so that updateLayout retries the house ad on later frames if its
		// image was not available yet.
		houseAdShown = showHouseAd();

		// Placing the HUD now makes the first frame correct before act runs.
		updateLayout();
		
		MessageToast.show(this, "World  -  " + (level + 1), 0.6f, null);
		// A player who reaches the map with zero lives gets five, on every load.
		if(PlayDataManager.getInstance().playData.life == 0){
			PlayDataManager.getInstance().addLife(5);
		}
	}

	/**
	 * 尝试显示广告 
	 */
	private boolean showHouseAd(){
		// Returns true only when house ads are enabled and the payload and its image are both
		// present. Before a new texture is made, the texture of any earlier ad actor is disposed.
		if (AdConfig.houseAdEnabled) {
			AdPayload			ad = AdConfig.houseAd;
			if (ad != null) {
				FileHandle		image = ad.image;

			if (image != null) {
					if (houseAdActor != null) {
						houseAdActor.background.dispose();
					}
					Texture		texture = new Texture(image);
					houseAdActor = new PromotionHint(texture);
					houseAdActor.setName("houseAdActor");
					addActor(houseAdActor);
					houseAdShown = true;
					return true;
				}
			}
		}
		return false;
	}

	/** Puts the full-version ad's button on the map once the config has turned it on and its picture is there. */
	private void showFullVersionAd() {
		// The null check creates this actor at most once per stage; a later loadLevel clear()
		// removes it from the stage, but the field keeps it.
		if (fullVersionActor == null && AdConfig.getFullVersionImage() != null) {
			fullVersionActor = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.fullversion));
			fullVersionActor.setName("fullversion");
			addActor(fullVersionActor);
		}
	}

	private SelectWorldPanel selectPanel;

	/**
	 * Runs every frame from act and once from loadLevel: it retries the ads, refreshes the level
	 * title and stars when the model is not animating, hides the HUD while dragging, and places
	 * the HUD relative to the camera.
	 */
	private void updateLayout() {
		if(!houseAdShown){
			showHouseAd();
		}
		showFullVersionAd();
		if (!worldModel.animating) {
			// 屏幕上方星星标题刷新
			Integer levelNumber = worldModel.getCurrentLevel();
			GameProgress prog = GameProgress.getInstance();
			// Stars are stored as strings keyed by the level number as text, and a missing entry
			// counts as 0. Example: levelStarMap {"3": "2"} with current level 3 gives 2 stars.
			String s = prog.data.levelStarMap.get(String.valueOf((int) levelNumber));

			Integer stars = (s == null) ? 0 : (Integer.parseInt(s));
			String levelTitle = "";
			LevelNode node = worldModel.getNode(levelNumber);
			if (node != null)
				levelTitle = node.stageName;
			int starCount = (stars != null ? stars : 0);
			if (levelNumber != null)
				levelInfoPanel.setLevelInfo(levelTitle, starCount);
			else
				levelInfoPanel.setLevelInfo("", 0);
		}

		// While the player drags, the whole HUD is hidden so the map is clear; touchUp resets
		// dragging and the next frame shows it again.
		if (dragging) {
			menuShadow.setVisible(false);
			targetIcon.setVisible(false);
			levelInfoPanel.setVisible(false);
			rateButton.setVisible(false);
			settingButton.setVisible(false);
			signButton.setVisible(false);
			tipIcon.setVisible(false);
			moreGameButton.setVisible(false);
			removeAdButton.setVisible(false);
			buyCoinButton.setVisible(false);
			buyGemsButton.setVisible(false);
			if(selectPanel != null){
				selectPanel.setVisible(false);
			}
		} else {
			menuShadow.setVisible(true);
			targetIcon.setVisible(true);
			levelInfoPanel.setVisible(true);
			rateButton.setVisible(true);
			settingButton.setVisible(true);
			signButton.setVisible(true);
			if(isNewDay()){
				tipIcon.setVisible(true);
			}else{
				tipIcon.setVisible(false);
			}

			buyCoinButton.setVisible(true);
			buyGemsButton.setVisible(true);
			if(selectPanel != null){
				selectPanel.setVisible(true);
			}
			// moreGame and removeAd share one slot and only one is visible: removeAd shows when
			// the player is signed in and has not removed ads, and moreGame shows otherwise.
			boolean isSign = GameBridge.getInstance().isSignedIn()
					&& !PlayDataManager.getInstance().hasRemovedAds();
			if (!isSign) {
				removeAdButton.setVisible(false);
				moreGameButton.setVisible(true);
			} else {
				moreGameButton.setVisible(false);
				removeAdButton.setVisible(true);
			}
		}

		if(FeatureFlags.fullFeatures){
			// camera x + 400 is the view's right edge and camera x - 400 its left edge. Example:
			// with the camera at 400 the rate button sits at x 720 and the setting button at 670.
			menuShadow.setPosition(getCamera().position.x + 400 - 242, 432);

			targetIcon.setPosition(getCamera().position.x - 400 + 20, 445);

			levelInfoPanel.setPosition(getCamera().position.x - 400 - 50, 400);
			rateButton.setPosition(getCamera().position.x + 400 - 80, 435);
			settingButton.setPosition(getCamera().position.x + 400 - 130, 435);
			signButton.setPosition(getCamera().position.x + 400 - 180, 435);
			tipIcon.setPosition(getCamera().position.x + 400 - 180 + 32, 437);
			moreGameButton.setPosition(getCamera().position.x + 400 - 230, 435);
			removeAdButton.setPosition(getCamera().position.x + 400 - 230, 435);
		}else{
			menuShadow.setPosition(getCamera().position.x + 400 - 242, 432);
			targetIcon.setPosition(getCamera().position.x - 400 + 20, 445);
			levelInfoPanel.setPosition(getCamera().position.x - 400 - 50, 400);
			rateButton.setPosition(getCamera().position.x + 400 - 80, 435);
			settingButton.setPosition(getCamera().position.x + 400 - 130, 435);
		}

		buyCoinButton.setPosition(getCamera().position.x - 400 + 135, 445);
		buyGemsButton.setPosition(getCamera().position.x - 400 + 260, 445);

		if(houseAdActor != null && AdConfig.houseAdEnabled){
			// Both ad buttons share x 700 from the left edge, with the full-version button below
			// the house ad.
			houseAdActor.setPosition(getCamera().position.x - 400 + 700, 400);
		}
		if (fullVersionActor != null) {
			fullVersionActor.setPosition(getCamera().position.x - 400 + 700, 320);
		}
		
		if(selectPanel != null){
			selectPanel.setPosition(getCamera().position.x - 400 + 160, 0);
		}
	}

	private void refreshActors() {
		// Pending actors are added once per refresh request, and the list is emptied so they are
		// not added again next frame.
		if (worldModel.needsRefresh) {
			for (Actor act : worldModel.pendingActors) {
				if (act != null) {
					addActor(act);
				}
			}

			worldModel.needsRefresh = false;
			worldModel.pendingActors.clear();

			// find the top layer and move the current "arrow" icon above it
			int topLayer = -1;
			for (Actor actor : getActors()) {
				topLayer = Math.max(topLayer, actor.getZIndex());
			}

			worldModel.currentIcon.setZIndex(topLayer + 1);
			if (worldModel.offsetActor != null) {
				worldModel.offsetActor.setZIndex(topLayer + 2);
			}
			WorldMapModel.getInstance().decorActor.setZIndex(topLayer + 3);
			WorldMapModel.getInstance().worldTitle.setZIndex(topLayer + 3);
		}

		// While the model animates the marker between nodes, the camera follows it each frame.
		if (worldModel.animating) {
			centerOnActor(worldModel.currentIcon);
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		// With tutorial auto-start on and the tutorial not done, the map starts level 0 as long as
		// level 2 cannot be started yet; stageOpened is cleared so showMe treats the return as
		// coming back from a level.
		if (FeatureFlags.autoStartTutorial
				&& !PlayDataManager.getInstance().playData.tutorialDone) {
			if (!WorldMapModel.getInstance().canStartLevel(2)) {
				stageOpened = false;
				((GameScreen) getScreen()).startLevel(0);
			}
		}
		
		// The shared tween manager is advanced from this stage's act, so its tweens move while the
		// map acts.
		aurelienribon.tweenengine.TweenManager manager = ActionQueue.queue;
		// remove finished actions that are flagged for removal
		// update the main actions
		manager.update(delta);

		refreshActors();
		updateLayout();
		// pressTime counts up to about half a second after showMe resets it.
		if (pressTime < 0.5f) {
			pressTime += delta;
		}
	}

	@Override
	public void draw() {

		// The tiles are drawn first with the world camera, then the stage actors on top.
		mapRenderer.setView(worldCamera);
		mapRenderer.render();
		super.draw();
	}

	boolean buttonPressed = false;
	boolean dragging = false;

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Screen coordinates are unprojected into the 800x480 world for the hit test, while
		// lastTouch keeps raw screen coordinates for the drag deltas in touchDragged.
		Vector3 touchPoint = new Vector3(screenX, screenY, 0);
		getCamera().unproject(touchPoint);
		String name;
		lastTouch.set(screenX, screenY);
		Actor hitted = hit(touchPoint.x, touchPoint.y, true);
		// A touch that hits nothing, or an actor with no name, is still consumed.
		if (hitted == null) {
			return true;
		}
		name = hitted.getName();

		if (name == null) {
			return true;
		}

		if ("Solitaire".equals(name)) {
			WorldMapModel.getInstance();
			WorldTitle.reset();
		}

		// A new player's gift opens its reward, also while the map waits for it.
		if ("AppWall".equals(name) && PlayerStats.getInstance().isNewPlayer) {
			RewardStage reward = (RewardStage) screen.createDialog(RewardStage.class, new Vector2(400, 240));
			reward.setAppWall((AppWallButton) hitted);
			reward.install();
			stageOpened = true;
			return true;
		}

		// Everything below, including the type-based checks for level labels and the play button,
		// is skipped while input is locked.
		if (inputLocked) {
			return true;
		}

		// Cleared again in touchUp when the stage's own touchUp does not handle the release.
		buttonPressed = true;

		if ("RateButton".equals(name)) {
			showRateStage();

		} else if ("removeAd".equals(name)) {
			GameScreen screen = (GameScreen) getScreen();
			screen.refreshShop();
		} else if (name.equals("moreGame")) {
		} else if (name.equals("setting")) {
			StackStage stage = ((GameScreen) getScreen()).createDialog(
					ConfigStage.class, new Vector2(400, 240));
			stage.install();
			stageOpened = true;
			stageOpened = true;
		} else if (name.equals("sign")) {
			GameBridge bridge = GameBridge.getInstance();
			// Without a network connection the data sync runs instead; with one, the daily award
			// opens unless DateUtils.currentTime() returns -1.
			if (!bridge.isNetworkConnected()) {
				bridge.syncData();
			} else {
				if (DateUtils.currentTime() != -1) {
					StackStage stage = screen.createDialog(DailyAwardStage.class,
							new Vector2(400, 240));
					stage.install();
					stageOpened = true;
				} else {
					bridge.setPreference("gift is coming,  try later");
				}

			}
		} else if (name.equals("native")) {
			GameBridge bridge = GameBridge.getInstance();
		} else if (name.equals("houseAdActor")) {
			GameBridge.getInstance()
					.showPanel(AdEvent.HOUSEAD_PROMOTION_CLICK);
			// The click is reported to the bridge first, then the link built from
			// AdConfig.houseAdLink is opened.
			String link = NumberChecker.getUrl(AdConfig.houseAdLink);
			Gdx.net.openURI(link);
		} else if ("buyCoin".equals(name)) {
			StackStage stage = screen.createDialog(
					BuyCoinStage.class, new Vector2(400, 240));
			stage.install();
			stageOpened = true;
		} else if ("buyGems".equals(name)) {
			// The gems dialog is created in both builds but only installed in the full build.
			StackStage stage = screen.createDialog(BuyGemsStage.class, new Vector2(400, 240));
			if (FeatureFlags.fullFeatures) {
				stage.install();
			}
			stageOpened = true;
		} else if ("next".equals(name)) {
			// World stepping is ignored while the marker animates, and it happens only when
			// TmxConfigReader has an entry for the neighbouring world.
			if (worldModel.animating) {
				return true;
			}
			TmxConfigReader reader = TmxConfigReader.getInstance();
			if (reader.hasLine(worldLevel + 1)) {
				loadLevel(worldLevel + 1, true);
			}
		} else if ("last".equals(name)) {
			if (worldModel.animating) {
				return true;
			}
			TmxConfigReader reader = TmxConfigReader.getInstance();
			if (reader.hasLine(worldLevel - 1)) {
				loadLevel(worldLevel - 1, true);
			}
		} else if ("fullversion".equals(name)) {

			// Builds an ad dialog anchored at the touch point: a full-screen 800x480 picture with
			// a logo, a play button and a yes button all named "go", and a no button named
			// "close".
			FileHandle image = AdConfig.getFullVersionImage();
			if (image != null) {
				Texture texture = new Texture(
						image);
				StackStage adStage = screen
						.createDialog(HouseAdStage.class,
								new Vector2(touchPoint.x, touchPoint.y));

				((HouseAdStage) adStage).banner = AdConfig.banner;
				Image advertise = new Image(texture);
				advertise.setPosition(0, 0);
				advertise.setSize(800, 480);
				advertise.setName("go");
				adStage.addActor(advertise);

				Image ad_logo = new Image(NewAssetsManager
						.getInstance().getTextureRegion(
								TexturePath.house_logo));
				ad_logo.setPosition(10, 480 - 40);
				ad_logo.setSize(196, 25);
				ad_logo.setName("go");
				adStage.addActor(ad_logo);

				Image ad_play = new Image(NewAssetsManager
						.getInstance().getTextureRegion(
								TexturePath.house_play));
				ad_play.setPosition(256, 33);
				ad_play.setSize(287, 62);
				ad_play.setName("go");
				adStage.addActor(ad_play);

				Image ad_no = new Image(NewAssetsManager
						.getInstance().getTextureRegion(TexturePath.house_no));
				ad_no.setPosition(34, 29);
				ad_no.setSize(57, 58);
				ad_no.setName("close");
				adStage.addActor(ad_no);

				Image ad_yes = new Image(NewAssetsManager
						.getInstance().getTextureRegion(TexturePath.house_yes));
				ad_yes.setPosition(706, 29);
				ad_yes.setSize(57, 58);
				ad_yes.setName("go");
				adStage.addActor(ad_yes);

				adStage.install();
			}
		}

		// Tapping a level label shakes it twice and moves the marker to that node; taps during an
		// animation are ignored.
		if (hitted instanceof LevelLabel) {

			if (worldModel.animating) {
				return true;
			}

			hitted.addAction(ShakeActions.shakeRepeat(2.0f, 3));
			LevelNode node = ((LevelLabel) hitted).node;
			if (worldModel.animating) {
				worldModel.queuedNodes.add(node);
			} else {
				worldModel.moveToNode(node);
			}
		}

		// The play button at the marker either shows a rate prompt or tries to start the current
		// level.
		if (hitted instanceof OffsetHitActor) {

			long timeN = System.currentTimeMillis();

			PlayerStats stats = PlayerStats.getInstance();
			long gameTime = System.currentTimeMillis();
			int launches = stats.launchRecords.size();
			long totalPlayTime = stats.totalTime;
			int levelNum = 0;
			for (Map.Entry<Integer, Integer> level : stats.scoreByLevel
					.entrySet()) {
				// levelNum is the sum of every value in scoreByLevel.
				levelNum += level.getValue();
			}
			boolean rateTime = false;
			// rateTime is false only when there are fewer than two launch records, the summed
			// value is not a positive multiple of 5, and less than ten minutes separate the clock
			// from totalTime. Example: one launch with a sum of 5 gives true.
			if (launches < 2 && !(levelNum > 0 && levelNum % 5 == 0)
					&& (gameTime - totalPlayTime < 10 * 60 * 1000)) {
				rateTime = false;
			} else {
				rateTime = true;
			}
			boolean passRate = rateTime;

			if (passRate && timeN - lastRateTime > 2 * 60 * 1000) {// 间隔时间2min
				GameBridge.getInstance().showPanel(
						AdEvent.SHOW_RATEME_POSITIVE);
				showRateStage();
			} else {
				int target = worldModel.getCurrentLevel();
				if (worldModel.canStartLevel(target)) {
					// With no lives left, the fly effect starts just above the marker and flies to
					// the life counter instead of starting the level.
					if (PlayDataManager.getInstance().playData.life < 1) {
						flyEffect.setZIndex(worldModel.currentIcon.getZIndex() + 1);
						flyEffect.show(worldModel.currentIcon.getX() - 8,
								worldModel.currentIcon.getY() + 30, targetIcon);
					} else {
						// stageOpened is cleared so that returning from the level runs showMe's
						// music and ad branch; the interstitial is requested before the level
						// starts.
						stageOpened = false;
						Gdx.app.log("AudienceSDK","StartLevel load interstitial...");
						GameBridge.getInstance().loadInterstitial(0);
						((GameScreen) getScreen()).startLevel(target);
					}
				} else {
					if (worldModel.lockedLevels.get(target)) {// 关卡被锁住
						int levelNumber = worldModel.getCurrentLevel();
						LevelNode node = worldModel.getNode(levelNumber);
						// A locked node with 0 stars is priced at 5 in the unlock dialog, and
						// node.stars keeps that value.
						if (node.stars == 0) {
							node.stars = 5;
						}
						UnlockLevelStage	unlock = (UnlockLevelStage) screen.createDialog(
								UnlockLevelStage.class, new Vector2(400, 240));
						unlock.setPrice(node.stars);
						if (FeatureFlags.fullFeatures) {
							unlock.install();
							stageOpened = true;
						}
					} else {// 即将到来
						// Levels that are neither startable nor locked get the coming-soon dialog
						// at (560, 60).
						screen.createDialog(
								CommingDialog.class, new Vector2(560, 60))
								.install();
						stageOpened = true;
					}
				}
			}
		}

		// World icons switch worlds only when not animating and when the icon's world differs from
		// the saved current world.
		if (hitted instanceof WorldIcon && !worldModel.animating) {
			int levelIndex = ((WorldIcon) hitted).levelIndex;
			if (levelIndex != GameProgress.getInstance().getCurrentWorld()) {
				TmxConfigReader reader = TmxConfigReader.getInstance();
				if (reader.hasLine(levelIndex)) {
					loadLevel(levelIndex, true);
				} else {
					screen.createDialog(
							CommingDialog.class, new Vector2(560, 60))
							.install();
					stageOpened = true;
				}
			}
		}
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Even while input is locked, the drag flag is cleared so the HUD comes back.
		if (inputLocked) {
			dragging = false;
			return true;
		}
		if (!super.touchUp(screenX, screenY, pointer, button)) {
			buttonPressed = false;
		}
		dragging = false;

		if (!(pressTime < 0.5f)) {
			Vector3 touchPoint = new Vector3(screenX, screenY, 0);
			getCamera().unproject(touchPoint);
		}
		return true;
	}

	private Vector2 lastTouch = new Vector2();
	private float pressTime;

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		if (inputLocked) {
			return true;
		}
		// dragging is set before the animation check, so the HUD hides during a drag even when the
		// scroll is refused.
		dragging = true;
		if (worldModel.animating) {
			return false;
		}
		// The x difference between this event and the last one, in screen pixels, becomes the
		// scroll amount; lastTouch moves on each event so the deltas do not add up twice.
		Vector2 screenTouch = new Vector2(screenX, screenY);

		Vector2 distance = new Vector2(screenTouch).sub(
				lastTouch);
		lastTouch = screenTouch;

		scrollCamera(distance.x);
		return true;

	}

	/**
	 * 滚动滑动 Scrolls the camera by the given offset, taking into account
	 * scroll limits
	 */
	private void scrollCamera(float destX) {
		// destX is an offset: the camera moves by -destX, so the new center is cameraX - destX,
		// clamped to [minScrollX, maxScrollX]. Example: camera at 500 and destX 150 gives 350,
		// below 400, so destX becomes 100 and the camera stops at 400.
		float cameraX = getCamera().position.x;

		float deltaX = cameraX - destX;
		if (deltaX < minScrollX) {
			destX = cameraX - minScrollX;
		} else if (deltaX > maxScrollX) {
			destX = cameraX - maxScrollX;
		}
		getCamera().translate(-destX, 0, 0);
	}

	@Override
	public boolean keyDown(int keycode) {
		if (inputLocked) {
			return true;
		}
		// 4 is the back key, 30 the B key
		if (keycode == 4 || keycode == 30) {
			// The key is handled only when this map is the top stage; otherwise false lets other
			// handlers see it.
			StackStage stage = getScreen().currentStage();
			if (stage != null && stage instanceof WorldMapStage) {
				if (FeatureFlags.exitOnBack) {
					Gdx.app.exit();
				} else {
					back();
				}
				return true;
			}
		}
		return false;
	}

	private void centerOnActor(Actor actor) {
		// Passing cameraX - targetX makes scrollCamera aim the center at the actor's x, still
		// clamped. Example: an actor at x 1500 with a maximum of 1200 leaves the camera at 1200.
		float targetX = actor.getX();
		scrollCamera(getCamera().position.x - targetX);
	}

	@Override
	public void showMe() {
		// Coming back from a dialog only updates the daily tip badge and clears the flag.
		if (stageOpened) {
			if(isNewDay()){
				tipIcon.setVisible(true);
			}else{
				tipIcon.setVisible(false);
			}
			stageOpened = false;
		} else {

			// Coming back from a level restarts the looping map music and preloads an
			// interstitial; new players see a ready video first, an interstitial if not, then the
			// life fly effect.
			AudioManager.getInstance().play(musicPath, true);
			Gdx.app.log("AudienceSDK","Back to Worldmap and load interstitial...");
			GameBridge.getInstance().loadInterstitial(0);
			if (PlayerStats.getInstance().isNewPlayer) {
				if (GameBridge.getInstance().isVideoReady()) {
					GameBridge.getInstance().showVideo(false, null, 0);
				} else {
					if (GameBridge.getInstance().isInterstitialReady()) {
						GameBridge.getInstance().showInterstitial(false, null, 0);
					}
				}
				flyEffect.setZIndex(worldModel.currentIcon.getZIndex() + 1);
				flyEffect.show(worldModel.currentIcon.getX() - 8,
						worldModel.currentIcon.getY() + 30, targetIcon);
			}
		}
		targetIcon.refresh();
		// Resetting pressTime restarts its count in act.
		pressTime = 0;
	}

	@Override
	public void beHidden() {
		// Music stops whenever another stage covers the map, and showMe restarts it only on a
		// return from a level.
		AudioManager.getInstance().stop();
	}

	@Override
	public void dispose() {
		// Frees the tiled map, clears the model's references and sets the static
		// WorldMapModel.instance field to null.
		WorldMapModel model = this.worldModel;
		model.tiledMap.dispose();
		model.offsetActor = null;
		model.levelNodes = null;
		model.lockedLevels = null;
		WorldMapModel.instance = null;
	}

	@Override
	public void restore() {
	}

	private void showRateStage() {
		// Recording the time here applies the two-minute wait to every path that shows the rate
		// dialog.
		lastRateTime = System.currentTimeMillis();
		StackStage stage = ((GameScreen) getScreen()).createDialog(
				RateStage.class, new Vector2(400, 240));
		stage.install();
		stageOpened = true;
	}

	/**
	 * 检查是不是新的一天
	 */
	private static boolean isNewDay() {
		// Compares calendar dates by formatting both times as month/day/year and comparing year,
		// then month, then day. The result is true only when today is strictly later than the
		// reward date; the same day gives false, and the same year with month 3 against 2 gives
		// true.
		long myTime = DateUtils.currentTime();
		String s = DateUtils.format(myTime, "MM/dd/yyyy");
		String[] arr = s.split("/");
		int currentYear = Integer.parseInt(arr[2]);
		int currentMonth = Integer.parseInt(arr[0]);
		int currentDay = Integer.parseInt(arr[1]);

		s = DateUtils.format(PlayDataManager.getInstance().gameData.rewardTime,
				"MM/dd/yyyy");
		arr = s.split("/");
		int rewardYear = Integer.parseInt(arr[2]);
		int rewardMonth = Integer.parseInt(arr[0]);
		int rewardDay = Integer.parseInt(arr[1]);

		boolean isNewDay = false;
		if (currentYear > rewardYear
				|| (currentYear == rewardYear && currentMonth > rewardMonth)
				|| (currentYear == rewardYear && currentMonth == rewardMonth && currentDay > rewardDay)) {
			isNewDay = true;
		}
		return isNewDay;
	}

}
