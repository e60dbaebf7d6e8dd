/*
 * Builds and runs the in-game heads-up display on its own 800 by 480 stage: control buttons, item
 * shortcuts, a three-digit coin counter and a three-digit countdown, placed from the "hud" layer
 * of map/hud.tmx or at fixed coordinates. setup must run before act, reset or the timer methods,
 * because it creates the camera, turns the map into actors, adds them, and only then builds the
 * countdown that draws into the time digits. Touch listeners and key handlers turn input into
 * calls on the GameState singleton's stageController, while item taps either spend an item through
 * PlayDataManager or stop the level and open a BuyItemDialog. Game-over and completion callbacks
 * choose between the try-again board, an interstitial followed by a revive once window focus
 * returns, and a revive played as a banner animation on the screen's current stage. A tutorial
 * step stored in tutorMode shows the Tutorial actor and finger hints, and is cleared when the jump
 * or fire button that matches the step is released.
 */
package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.objects.TextureMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.zensalix.supermaxadventure.actor.Tutorial;
import com.zensalix.supermaxadventure.actor.WorldUtils;
import com.zensalix.supermaxadventure.actor.hud.IconButton;
import com.zensalix.supermaxadventure.actor.hud.LRButton;
import com.zensalix.supermaxadventure.actor.hud.ProgressBar;
import com.zensalix.supermaxadventure.actor.hud.SizedIconButton;
import com.zensalix.supermaxadventure.event.AdEvent;
import com.zensalix.supermaxadventure.game.GameState;
import com.zensalix.supermaxadventure.screen.GameScreen;
import com.zensalix.supermaxadventure.stage.BoardStage.BOARD_TYPE;
import com.zensalix.supermaxadventure.util.WindowFocusListener;
import com.zensalix.supermaxadventure.util.MaxGameListener;
import com.zensalix.supermaxadventure.util.GameBridge;
import com.zensalix.supermaxadventure.util.PlayDataManager;
import com.zensalix.supermaxadventure.util.PlayerStats;
import com.zensalix.supermaxadventure.util.RemoveTargetAction;
import com.zensalix.supermaxadventure.util.RemoveTwoTargetsAction;
import com.zensalix.supermaxadventure.util.RunThenRemoveAction;
import com.zensalix.supermaxadventure.util.RemoveNodeAction;
import com.zensalix.supermaxadventure.util.AudioManager;
import com.zensalix.supermaxadventure.util.HeartbeatTask;
import com.zensalix.supermaxadventure.resource.BuyItemDialog;
import com.zensalix.supermaxadventure.resource.ItemIcon;
import com.zensalix.supermaxadventure.resource.ItemIcon.ItemType;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;
import com.zensalix.supermaxadventure.resource.LevelTextLabel;

import java.util.ArrayList;

public class HUDStage extends StackStage implements WindowFocusListener,
		MaxGameListener {

	/**
	 * Both buttons are created in loadHUDTiledMap from the "JumpButton" and "FireButton" map
	 * objects and stay null until setup has run.
	 */
	IconButton jumpButton;
	IconButton fireButton;

	/**
	 * Three digit actors in map order; updateScreenDigit writes the hundreds part into index 0,
	 * the tens into index 1 and the units into index 2.
	 */
	Array<SizedIconButton> coinDigits;

	SizedIconButton timerIcon;
	/**
	 * Filled from the "TimeDigit" map objects; the countdown redraws these three on every tick.
	 */
	Array<SizedIconButton> timeDigits;

	SizedIconButton multipleIcon;

	IconButton pauseButton;

	/**
	 * Read by showHUD to decide whether the jump button is added when the HUD is rebuilt; kept in
	 * step by disableJumpButton and enableJumpButton.
	 */
	boolean jumpButtonEnabled = true;

	OrthographicCamera camera;

	/**
	 * Set when an interstitial is shown on game over, so the next regain of window focus triggers
	 * the revive; cleared by showReviveScreen.
	 */
	private boolean hasShowAdOnGameover;

	/**
	 * Current tutorial step, 0 when none is running; the jump listener ends step 3 and the fire
	 * listener ends step 5 on release.
	 */
	private int tutorMode;
	private Tutorial tutorial;

	/**
	 * Lets TmxMapLoader read map/hud.tmx and the files it refers to through GameBridge.getFile
	 * instead of the default file lookup.
	 */
	private FileHandleResolver resolver = new FileHandleResolver() {
		@Override
		public FileHandle resolve(String fileName) {
			return GameBridge.getInstance().getFile(fileName);
		}
	};

	/**
	 * Static, so other classes can reach the coin icon and its anchor point without a reference to
	 * this stage; they are overwritten each time the HUD map is loaded.
	 */
	public static boolean coinShake = false;
	public static SizedIconButton coinsIcon;
	public static Vector2 coinIconPosition;
	/**
	 * Pauses on touch down; touch focus is added here and removed on touch up so the release of
	 * this pointer comes back to this listener.
	 */
	private InputListener pauseListener = new InputListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			pauseButton.getStage().addTouchFocus(this, event.getListenerActor(),
					event.getTarget(), pointer, button);
			pauseGame();
			return true;
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			super.touchDragged(event, x, y, pointer);
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			pauseButton.getStage().removeTouchFocus(this, event.getListenerActor(),
					event.getTarget(), pointer, button);
			super.touchUp(event, x, y, pointer, button);
		}

	};

	/**
	 * Holding the jump button keeps the jump pressed in stageController until the finger lifts, so
	 * press and release must stay paired.
	 */
	private InputListener jumpListener = new InputListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			jumpButton.getStage().addTouchFocus(this, event.getListenerActor(), event.getTarget(),
					pointer, button);
			// pressed is flipped on IconButton so the button can show its pressedRegion while
			// held.
			jumpButton.pressed = true;
			GameState.getInstance().stageController.jumpPressed();
			return true;
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			jumpButton.getStage().removeTouchFocus(this, event.getListenerActor(), event.getTarget(),
					pointer, button);
			jumpButton.pressed = false;
			GameState.getInstance().stageController.jumpReleased();
			// Releasing jump completes the jump step of the tutorial (mode 3) and clears the
			// hints.
			if (tutorMode == 3)
				resetTutorial();
		}
	};

	/**
	 * Fire acts once on touch down; the release only clears the pressed look and, in tutorial mode
	 * 5, ends the tutorial step.
	 */
	private InputListener fireListener = new InputListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			fireButton.getStage().addTouchFocus(this, event.getListenerActor(), event.getTarget(),
					pointer, button);
			fireButton.pressed = true;
			GameState.getInstance().fire();
			return true;
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y,
				int pointer) {
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			fireButton.getStage().removeTouchFocus(this, event.getListenerActor(), event.getTarget(),
					pointer, button);
			fireButton.pressed = false;
			GameState.getInstance();
			if (tutorMode == 5)
				resetTutorial();
		}
	};

	/**
	 * The four item shortcuts, created in showHUD as a column at x 0 and each wired to its own
	 * listener below.
	 */
	ItemIcon burgerItem,colaItem,baseballItem,speedbootsItem;
	
	private InputListener burgerItemListener = new InputListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			burgerItem.getStage().addTouchFocus(this, event.getListenerActor(), event.getTarget(),
					pointer, button);
			// The count comes from PlayDataManager under the key "burger"; hasItemInPackage also
			// decides below whether the buy dialog opens.
			boolean hasItemInPackage=PlayDataManager.getInstance().getItemCount("burger")>0;
			boolean canUseItem=GameState.getInstance().isBusy() || GameState.getInstance().isPlaying();
			if(!canUseItem && !GameState.getInstance().isDead() && hasItemInPackage){
				//use burger
				GameBridge.getInstance().showPanel(AdEvent.PLAY_ITEM_CLICK_BURGER_USE);
				GameState gamestate = GameState.getInstance();
				// Start point handed to the player: the icon's centre, with x shifted by
				// WorldUtils.getScreenEdgePosition() times 32; for example an edge of 10 with the
				// icon at x 0 and width 60 gives 320 + 30 = 350.
				float initialX = WorldUtils.getScreenEdgePosition()*32+burgerItem.getX()+burgerItem.getWidth()*0.5f;
				float initialY = burgerItem.getY()+burgerItem.getHeight()*0.5f;
				AudioManager.getInstance().playSound("audio/item.mp3", 1);
				gamestate.player.useBurger(initialX, initialY);
				// The item is taken out of the stored count only after the player has been given
				// it.
				PlayDataManager.getInstance().decrementItem("burger");
			}
			// With an empty count the level stage is stopped and a BuyItemDialog is opened;
			// layoutButtons gets 336, the height showHUD gives the burger icon, and selectOption
			// and itemType choose the offer before install() shows it.
			if(!hasItemInPackage){
				//stop level stage
				GameState.getInstance().stageController.stopStage();
				GameBridge.getInstance().showPanel(AdEvent.PLAY_ITEM_CLICK_BURGER_EMPTY);
				//empty
				BuyItemDialog dialog = (BuyItemDialog)screen.createStage(com.zensalix.supermaxadventure.resource.BuyItemDialog.class);
				dialog.layoutButtons(336);
				dialog.selectOption(1);
				dialog.itemType = ItemType.burger;
				dialog.install();
			}
			return true;
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			super.touchDragged(event, x, y, pointer);
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			burgerItem.getStage().removeTouchFocus(this, event.getListenerActor(),
					event.getTarget(), pointer, button);
			super.touchUp(event, x, y, pointer, button);
		}
	};
	
	/**
	 * Same flow as the burger listener, using the "ball" count, useBaseball and the ball purchase
	 * options.
	 */
	private InputListener baseballItemListener = new InputListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			baseballItem.getStage().addTouchFocus(this, event.getListenerActor(), event.getTarget(),
					pointer, button);
			boolean hasItemInPackage=PlayDataManager.getInstance().getItemCount("ball")>0;
			boolean canUseItem=GameState.getInstance().isPlaying() && !GameState.getInstance().isDead();
			if(!canUseItem && !GameState.getInstance().isDead() && hasItemInPackage){
				//use ball
				GameBridge.getInstance().showPanel(AdEvent.PLAY_ITEM_CLICK_BALL_USE);
				GameState gamestate = GameState.getInstance();
				float initialX = WorldUtils.getScreenEdgePosition()*32+baseballItem.getX()+baseballItem.getWidth()*0.5f;
				float initialY = baseballItem.getY()+baseballItem.getHeight()*0.5f;
				AudioManager.getInstance().playSound("audio/item.mp3", 1);
				gamestate.player.useBaseball(initialX, initialY);
				PlayDataManager.getInstance().decrementItem("ball");
			}
			if(!hasItemInPackage){
				//stop level stage
				GameState.getInstance().stageController.stopStage();
				GameBridge.getInstance().showPanel(AdEvent.PLAY_ITEM_CLICK_BALL_EMPTY);
				//empty
				BuyItemDialog dialog = (BuyItemDialog)screen.createStage(com.zensalix.supermaxadventure.resource.BuyItemDialog.class);
				dialog.layoutButtons(278);
				dialog.selectOption(2);
				dialog.itemType = ItemType.ball;
				dialog.install();
			}
			return true;
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			// Only the touch focus taken on touch down is dropped; the item was already used or
			// the dialog opened on press.
			baseballItem.getStage().removeTouchFocus(this, event.getListenerActor(),
					event.getTarget(), pointer, button);
		}
	};

	/**
	 * Same flow as the burger listener, using the "cola" count, useCola and the cola purchase
	 * options.
	 */
	private InputListener coleItemListener = new InputListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			colaItem.getStage().addTouchFocus(this, event.getListenerActor(), event.getTarget(),
					pointer, button);
			boolean hasItemInPackage=PlayDataManager.getInstance().getItemCount("cola")>0;
			boolean canUseItem=GameState.getInstance().isCharging() && !GameState.getInstance().isDead();
			if(!canUseItem && !GameState.getInstance().isDead() && hasItemInPackage){
				//use cola
				GameBridge.getInstance().showPanel(AdEvent.PLAY_ITEM_CLICK_COLA_USE);
				GameState gamestate = GameState.getInstance();
				float initialX = WorldUtils.getScreenEdgePosition()*32+colaItem.getX()+colaItem.getWidth()*0.5f;
				float initialY = colaItem.getY()+colaItem.getHeight()*0.5f;
				AudioManager.getInstance().playSound("audio/item.mp3", 1);
				gamestate.player.useCola(initialX, initialY);
				PlayDataManager.getInstance().decrementItem("cola");
			}
			if(!hasItemInPackage){
				//stop level stage
				GameState.getInstance().stageController.stopStage();
				GameBridge.getInstance().showPanel(AdEvent.PLAY_ITEM_CLICK_COLA_EMPTY);
				//empty
				BuyItemDialog dialog = (BuyItemDialog)screen.createStage(com.zensalix.supermaxadventure.resource.BuyItemDialog.class);
				dialog.layoutButtons(217);
				dialog.selectOption(1);
				dialog.itemType = ItemType.cola;
				dialog.install();
			}
			return true;
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			colaItem.getStage().removeTouchFocus(this, event.getListenerActor(),
					event.getTarget(), pointer, button);
		}
	};

	/**
	 * Same flow as the burger listener, using the "speedboots" count, useSpeedboots and the speed
	 * boots purchase options.
	 */
	private InputListener bootsItemListener = new InputListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			speedbootsItem.getStage().addTouchFocus(this, event.getListenerActor(), event.getTarget(),
					pointer, button);
			boolean hasItemInPackage=PlayDataManager.getInstance().getItemCount("speedboots")>0;
			boolean canUseItem=!GameState.getInstance().isDead() && !GameState.getInstance().player.isSpeedBootsTimeOut();
			if(!canUseItem && !GameState.getInstance().isDead() && hasItemInPackage){
				//use speed boots
				GameBridge.getInstance().showPanel(AdEvent.PLAY_ITEM_CLICK_SPEEDBOOTS_USE);
				GameState gamestate = GameState.getInstance();
				float initialX = WorldUtils.getScreenEdgePosition()*32+speedbootsItem.getX()+speedbootsItem.getWidth()*0.5f;
				float initialY = speedbootsItem.getY()+speedbootsItem.getHeight()*0.5f;
				AudioManager.getInstance().playSound("audio/item.mp3", 1);
				gamestate.player.useSpeedboots(initialX, initialY);
				PlayDataManager.getInstance().decrementItem("speedboots");
			}
			if(!hasItemInPackage){
				//stop level stage
				GameState.getInstance().stageController.stopStage();
				GameBridge.getInstance().showPanel(AdEvent.PLAY_ITEM_CLICK_SPEEDBOOTS_EMPTY);
				//empty
				BuyItemDialog dialog = (BuyItemDialog)screen.createStage(com.zensalix.supermaxadventure.resource.BuyItemDialog.class);
				dialog.layoutButtons(160);
				dialog.selectOption(2);
				dialog.itemType = ItemType.speedboots;
				dialog.install();
			}
			return true;
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			speedbootsItem.getStage().removeTouchFocus(this, event.getListenerActor(),
					event.getTarget(), pointer, button);
		}
	};

	/**
	 * One actor covering both directions; its direction field is -1 for left, 1 for right and 0
	 * when released.
	 */
	LRButton lrButton;
	/**
	 * The touch x is in the button's local space, so the left half selects left; with a width of
	 * 200, x 80 means left and x 130 means right.
	 */
	private InputListener lrBtnListener = new InputListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			Vector3 touchPoint = new Vector3(x, y, 0);
			getCamera().unproject(touchPoint);
			if (x <= lrButton.getWidth() / 2) {
				// 按到了左边
				lrButton.direction = -1;
				// The opposite direction is released before the new one is pressed, so
				// stageController never holds left and right at the same time.
				GameState.getInstance().stageController.rightReleased();
				GameState.getInstance().stageController.leftPressed();
			} else {
				// 按到了右边
				lrButton.direction = 1;
				GameState.getInstance().stageController.leftReleased();
				GameState.getInstance().stageController.rightPressed();
			}
			return true;
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			// Dragging reruns the press logic, so sliding a finger across the middle switches
			// direction without lifting it.
			touchDown(event, x, y, pointer, 0);
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			// Both directions are released whichever side was pressed, so a drag that ended on the
			// other half leaves nothing held.
			GameState.getInstance().stageController.leftReleased();
			GameState.getInstance().stageController.rightReleased();
			lrButton.direction = 0;
		}
	};

	/**
	 * Runs once per frame after the actors have acted.
	 */
	@Override
	public void act(float dt) {
		super.act(dt);

		GameState gamestate = GameState.getInstance();

		// The fire button is shown only while GameState reports playing.
		if (!gamestate.isPlaying()) {
			fireButton.setVisible(false);
		} else
			fireButton.setVisible(true);

		// The coin digits are refreshed every frame except in the READY and ENDED states.
		if (gamestate.state == GameState.State.READY
				|| gamestate.state == GameState.State.ENDED) {
		} else {
			updateScreenCoins();
		}
	}

	/**
	 * Uses the BoardStage owned by GameScreen: it is configured for the board type, installed and
	 * then shown.
	 */
	protected void showBoard(BOARD_TYPE boardType) {
		BoardStage boardStage = ((GameScreen) getScreen()).boardStage;
		boardStage.configBoard(boardType);
		boardStage.install();
		boardStage.toggleBoard(true);
		// Try-again also reports the failed level and counts one more star for it, starting at 1 the
		// first time the level is seen.
		if (boardType == BOARD_TYPE.BOARD_TRYAGAIN) {
			GameBridge.getInstance().failLevel(
					GameState.getInstance().getLevelId());
			PlayerStats playerstats = PlayerStats.getInstance();
			int levelId = GameState.getInstance().getLevelId();
			if (playerstats.starsByLevel.containsKey(levelId)) {
				Integer stars = playerstats.starsByLevel.get(levelId);
				playerstats.starsByLevel.put(levelId, stars + 1);
			} else {
				playerstats.starsByLevel.put(levelId, 1);
			}
		}
	}

	public HUDStage() {
	}

	/**
	 * Created in setup and added to GameState's timers; pauseMe, resumeMe and setSeconds on it
	 * drive the on-screen time.
	 */
	TimeCountdown countdown;
	private ProgressBar progressBar;

	/**
	 * Order matters: the camera and viewport come first, the map then creates the actors and digit
	 * arrays, showHUD adds them, and the countdown is built last because its constructor draws
	 * into timeDigits.
	 */
	public void setup() {
		GameState gamestate = GameState.getInstance();

		setupCamera();
		loadHUDTiledMap();
		showHUD();

		countdown = new TimeCountdown(gamestate.getTimeLimit());
		gamestate.timers.add(countdown);

		// prevent re-adding this to list multiple times
		if (gamestate.hudStages == null) {
			gamestate.hudStages = new ArrayList<>();
		}
		if (!gamestate.hudStages.contains(this)) {
			gamestate.hudStages.add(this);
		}

		// Registration is undone in dispose; until then onWindowFocusChanged receives focus
		// changes.
		GameBridge.getInstance().addWindowFocusListener(this);
	}

	/**
	 * Brings the HUD back to a fresh run: coins to zero, the countdown refilled from the level's
	 * time limit and redrawn, and any tutorial step cleared.
	 */
	public void reset() {
		GameState gamestate = GameState.getInstance();
		// coins
		gamestate.coins = 0;
		updateScreenCoins();
		// reset timer
		countdown.setSeconds(gamestate.getTimeLimit());
		updateScreenDigit(timeDigits, countdown.sec, countdown.deci_sec, countdown.centi_sec);
		// tutorMode is cleared here as well because resetTutorial only clears it when a Tutorial
		// actor exists.
		tutorMode = 0;
		resetTutorial();
	}

	/**
	 * A fixed 800 by 480 virtual screen centred so that (0,0) is the bottom-left corner;
	 * Scaling.stretch fills the whole window whatever its aspect ratio, so HUD positions never
	 * depend on the device resolution.
	 */
	private void setupCamera() {
		camera = new OrthographicCamera(800, 480);
		camera.position.set(camera.viewportWidth / 2, camera.viewportHeight / 2, 0);
		camera.update();
		ScalingViewport vp = new ScalingViewport(
				Scaling.stretch, 800,
				480, camera);
		setViewport(vp);
		getViewport().setScreenX(0);
		getViewport().setScreenY(0);

		getViewport().setScreenWidth(Gdx.graphics.getWidth());
		getViewport().setScreenHeight(Gdx.graphics.getHeight());
	}

	/**
	 * Rectangle objects give their rectangle directly; texture objects give their position with
	 * the region's width and height; any other object type throws.
	 */
	private Rectangle getRect(MapObject mapObject) {
		Rectangle rect = null;
		if (mapObject instanceof RectangleMapObject) {
			rect = ((RectangleMapObject) mapObject).getRectangle();
		} else if (mapObject instanceof TextureMapObject) {
			TextureMapObject textureObj = (TextureMapObject) mapObject;
			TextureRegion region = textureObj.getTextureRegion();
			rect = new Rectangle(textureObj.getX(), textureObj.getY(), region.getRegionWidth(),
					region.getRegionHeight());
		} else
			throw new RuntimeException("unknown Object type");

		return rect;
	}

	private Rectangle getHitBounds(MapObject mapObject) {
		MapProperties properties = mapObject.getProperties();

		Rectangle hitBounds=null;
		if (properties.containsKey("hitX")) {
			float hitX = Float.parseFloat((String) properties.get(("hitX")));
			float hitY = Float.parseFloat((String) properties.get(("hitY")));
			float hitWidth = Float.parseFloat((String) properties
					.get(("hitWidth")));
			float hitHeight = Float.parseFloat((String) properties
					.get(("hitHeight")));
			hitBounds = new Rectangle(hitX, hitY,
					hitWidth, hitHeight);
		}

		return hitBounds;
	}

	/**
	 * Rebuilds every HUD actor from the "hud" layer; each object's name chooses what is created,
	 * and unknown names are ignored.
	 */
	private void loadHUDTiledMap() {

		// Removes the actors of a previous load before new ones are created.
		clear();

		TiledMap map = new TmxMapLoader(resolver)
				.load("map/hud.tmx");

		coinDigits = new Array<SizedIconButton>();
		timeDigits = new Array<SizedIconButton>();

		for (MapObject mapObject : map.getLayers().get("hud").getObjects()) {

			// The rectangle is taken before the name check, so an object of any other type in this
			// layer throws even if its name would be ignored.
			Rectangle rect = getRect(mapObject);

			if (mapObject.getName().equals("FireButton")) {
				// "Fire" button
				fireButton = new IconButton(
						NewAssetsManager.getInstance().getTextureRegion(TexturePath.fireButton),
						"FireButton", 535, 2, 1.2f);
				// The fire and jump buttons take fixed positions from the constructor arguments
				// rather than from the map rectangle.
				fireButton.pressedRegion = NewAssetsManager.getInstance()
						.getTextureRegion(TexturePath.fireButtonDown);
				fireButton.addListener(fireListener);
			} else if (mapObject.getName().equals("JumpButton")) {
				// "Jump" button
				jumpButton = new IconButton(
						NewAssetsManager.getInstance().getTextureRegion(TexturePath.jumpButton),
						"JumpButton", 664, 2, 1.4f);
				jumpButton.pressedRegion = NewAssetsManager.getInstance()
						.getTextureRegion(TexturePath.jumpButtonDown);
				jumpButton.addListener(jumpListener);
			} else if (mapObject.getName().equals("Coins")) {
				// "Coins" icon
				coinsIcon = new SizedIconButton(
						NewAssetsManager.getInstance().getTextureRegion(TexturePath.HudcoinsIcon), "Coins",
						rect.x, rect.y, rect.width, rect.height);
			    // The origin is centred so scaling or rotating the coin icon happens around its
			    // middle.
			    coinsIcon.setOrigin(coinsIcon.getWidth()*0.5f, coinsIcon.getHeight()*0.5f);
			    // Anchor 10 units right of the coin icon's left edge at its top edge, kept in the
			    // static coinIconPosition.
			    coinIconPosition = new Vector2(rect.x+10,rect.y+rect.height);
			} else if (mapObject.getName().equals("Timer")) {
				// "Timer" icon
				timerIcon = new SizedIconButton(
						NewAssetsManager.getInstance().getTextureRegion(TexturePath.hud2Timer), "Timer",
						rect.x, rect.y, rect.width, rect.height);
			} else if (mapObject.getName().equals("X")) {
				// "X" icon
				multipleIcon = new SizedIconButton(
						NewAssetsManager.getInstance().getTextureRegion(TexturePath.hud2X), "Multiple",
						rect.x, rect.y, rect.width, rect.height);
			} else if (mapObject.getName().equals("CoinsDigit")) {
				// coin digit
				SizedIconButton digit = new SizedIconButton(NewAssetsManager
						.getInstance()
						.getTextureRegionArray(TexturePath.hud2NumberArray).get(0),
						"Digit", rect.x, rect.y, rect.width, rect.height);
				// Digits are appended in the layer's object order, so that order decides which
				// position shows hundreds, tens and units; each starts on the first number
				// texture.
				coinDigits.add(digit);
			} else if (mapObject.getName().equals("TimeDigit")) {
				// time digit
				SizedIconButton digit = new SizedIconButton(NewAssetsManager
						.getInstance()
						.getTextureRegionArray(TexturePath.hud2NumberArray).get(0),
						"Digit", rect.x, rect.y, rect.width, rect.height);
				timeDigits.add(digit);
			} else if (mapObject.getName().equals("Pause")) {
				// "pause" button
				int posX = (int) rect.x;
				// The pause button gets the rectangle's top edge instead of its bottom edge.
				int posY = (int) (rect.y + rect.height);

				pauseButton = new IconButton(
						NewAssetsManager.getInstance().getTextureRegion(TexturePath.HudPause), "Pause",
						posX, posY, 1f);
				pauseButton.addListener(pauseListener);
			}
		}

		// The map is disposed at once since every actor takes its texture from NewAssetsManager
		// and not from the map.
		map.dispose();
	}
	
	/**
	 * Adds actors in drawing order, later ones drawn over earlier ones: the progress bar first,
	 * then the direction pad, items, buttons, coin display, timer and pause button last.
	 */
	private void showHUD(){
		// Clears the stage again so repeated calls never leave duplicate actors.
		clear();
		burgerItem = new ItemIcon(ItemIcon.ItemType.burger);
		burgerItem.setPosition(0, 336);
		burgerItem.setName("burgerItem");
		burgerItem.addListener(burgerItemListener);
		baseballItem = new ItemIcon(ItemIcon.ItemType.ball);
		baseballItem.setPosition(0, 278);
		baseballItem.setName("baseBallItem");
		baseballItem.addListener(baseballItemListener);
		colaItem = new ItemIcon(ItemIcon.ItemType.cola);
		colaItem.setPosition(0, 217);
		colaItem.setName("coleItem");
		colaItem.addListener(coleItemListener);
		speedbootsItem = new ItemIcon(ItemIcon.ItemType.speedboots);
		speedbootsItem.setPosition(0, 162);
		speedbootsItem.setName("speedbootsItem");
		speedbootsItem.addListener(bootsItemListener);
		// Only created here, so getLevelProgressPercentage works only after setup.
		progressBar = new ProgressBar();
		addActor(progressBar);
		lrButton = new LRButton();
		lrButton.setName("LRBtn");
		lrButton.setPosition(50, 20);
		lrButton.setScale(1.2f);
		lrButton.addListener(lrBtnListener);
		addActor(lrButton);
		addActor(burgerItem);
		addActor(colaItem);
		addActor(baseballItem);
		addActor(speedbootsItem);
		addActor(fireButton);
		if (jumpButtonEnabled){
			addActor(jumpButton);
		}
		addActor(coinsIcon);
		addActor(multipleIcon);

		for (SizedIconButton digit : coinDigits) {
			addActor(digit);
		}
		addActor(timerIcon);
		for (SizedIconButton digit : timeDigits) {
			addActor(digit);
		}
		addActor(pauseButton);
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {

		return super.touchDown(x, y, pointer, button);
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {

		return super.touchUp(x, y, pointer, button);
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {

		return super.touchDragged(x, y, pointer);
	}

	public void disableLeftMove() {

	}

	public void enableLeftMove() {

	}

	public void disableRightMove() {
	}

	public void enableRightMove() {
	}

	public void disableUpMove() {
	}

	public void enableUpMove() {
	}

	public void disableDownMove() {
	}

	public void enableDownMove() {
	}

	/**
	 * Removes the jump button and records that state, so a later showHUD does not add it back.
	 */
	public void disableJumpButton() {
		jumpButtonEnabled = false;
		jumpButton.remove();
	}

	/**
	 * addActor moves the button to the end of the stage's children, so it is drawn above the
	 * actors added before it.
	 */
	public void enableJumpButton() {
		jumpButtonEnabled = true;
		addActor(jumpButton);
	}

	public void disablePauseButton() {
		pauseButton.remove();
	}

	/**
	 * Hides the timer icon and digits and freezes the countdown at its current value.
	 */
	public void disableStoptimer() {
		timerIcon.remove();
		for (SizedIconButton digit : timeDigits) {
			digit.remove();
		}
		countdown.pauseMe();
	}

	/**
	 * Showing the timer again also refills it from the level's time limit before it resumes, so
	 * the time left before hiding is not kept.
	 */
	public void enableStoptimer() {
		addActor(timerIcon);
		for (SizedIconButton digit : timeDigits) {
			addActor(digit);
		}
		countdown.setSeconds(GameState.getInstance().getTimeLimit());
		countdown.resumeMe();
	}

	public void enablePauseButton() {
		addActor(pauseButton);
	}

	/**
	 * Starts the left-press finger hint on the direction pad: start, end and velocity are set on
	 * LRButton and fingerTime is reset to 0 so the hint begins at its start point.
	 */
	public void enableLeftPressFinger() {
		lrButton.showLeftFinger = true;
		lrButton.fingerStart.set(80, -100);
		lrButton.fingerVelocity.set(0, 2);
		lrButton.fingerEnd.set(75, -200);
		lrButton.fingerTime = 0;
	}

	public void disableLeftPressFinger() {
		lrButton.showLeftFinger = false;
	}

	public void enableRightPressFinger() {
		lrButton.showRightFinger = true;
		// The right-side hint sits 145 units further along the pad than the left one and uses a
		// smaller vertical velocity.
		lrButton.fingerStart.set(225, -100);
		lrButton.fingerVelocity.set(0, 1.2f);
		lrButton.fingerEnd.set(220, -200);
		lrButton.fingerTime = 0;
	}

	public void disableRightPressFinger() {
		lrButton.showRightFinger = false;
	}

	public void releaseButtons() {

	}

	public void lockTouchpad() {
		disableLeftMove();
		disableRightMove();
		disableUpMove();
		disableDownMove();
	}

	public void unlockTouchpad() {
		enableLeftMove();
		enableRightMove();
		enableUpMove();
		enableDownMove();
	}

	/**
	 * Only acts when a tutorial has been started; it sets the Tutorial actor back to mode 0 and
	 * hides both finger hints.
	 */
	private void resetTutorial() {
		if (tutorial != null) {
			tutorMode = 0;
			tutorial.setMode(0);
			unlockTouchpad();
			disableLeftPressFinger();
			disableRightPressFinger();
		}
	}

	/**
	 * Starts a tutorial step: movement is locked, then only the direction or button the step needs
	 * is enabled. Modes 1 and 2 show the right and left finger hints, 3 re-enables jump, 4 and 6
	 * enable down, and 5 is accepted only while playing.
	 */
	public void waitForAction(int tutorMode) {
		lockTouchpad();
		this.tutorMode = tutorMode;
		// The Tutorial actor is created once and reused for later steps.
		if (tutorial == null) {
			tutorial = new Tutorial();
			addActor(tutorial);
		}
		tutorial.setMode(tutorMode);
		// Made untouchable so it never catches touches meant for the buttons beneath it.
		tutorial.setTouchable(Touchable.disabled);
		switch (tutorMode) {
		case 1:
			// Move right
			enableRightMove();
			enableRightPressFinger();
			return;

		case 2:
			// Move left
			enableLeftMove();
			enableLeftPressFinger();
			return;

		case 3:
			// Jump
			enableJumpButton();
			return;

		case 4:
		case 6:
			enableDownMove();
			return;

		case 5:
			if (!GameState.getInstance().isPlaying()) {
				break;
			} else {
				return;
			}

		default:
			break;
		}
		// Reached only for an unknown mode or for mode 5 outside play; for example
		// waitForAction(5) before play starts logs the message and returns the HUD to mode 0.
		System.out.println("invalid tutorial mode = " + tutorMode);
		resetTutorial();
	}

	/**
	 * Keyboard controls for desktop play: A and D move, W and S go up and down, L runs, K jumps
	 * and J fires.
	 */
	@Override
	public boolean keyDown(int keycode) {
		GameState gamestate = GameState.getInstance();
		switch (keycode) {
		case Keys.A:
			gamestate.stageController.leftPressed();
			break;
		case Keys.D:
			gamestate.stageController.rightPressed();
			break;
		case Keys.W:
			gamestate.stageController.upPressed();
			break;
		case Keys.S:
			gamestate.stageController.downPressed();
			break;
		case Keys.L:
			gamestate.stageController.runPressed();
			break;
		case Keys.K:
			gamestate.stageController.jumpPressed();
			break;
		case Keys.J:
			gamestate.fire();
			break;
		}
		// Returns false without calling the Stage implementation, so key events never reach this
		// stage's actors and are reported as unhandled.
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		GameState gamestate = GameState.getInstance();
		switch (keycode) {
		case Keys.W:
			gamestate.stageController.upReleased();
			break;
		case Keys.S:
			gamestate.stageController.downReleased();
			break;
		case Keys.A:
			gamestate.stageController.leftReleased();
			break;
		case Keys.D:
			gamestate.stageController.rightReleased();
			break;
		case Keys.L:
			gamestate.stageController.runReleased();
			break;
		case Keys.K:
			gamestate.stageController.jumpReleased();
			break;
		// C has no key-down action; it calls cancel on release.
		case Keys.C:
			gamestate.cancel();
			break;
		}
		return false;
	}

	/**
	 * Splits the coin count into three decimal digits, e.g. 237 gives 2, 3 and 7. Each digit
	 * indexes the number textures, so the count must stay within 0 to 999.
	 */
	private void updateScreenCoins() {
		GameState gamestate = GameState.getInstance();
		int coins = gamestate.coins;
		int bit0 = coins / 100; // coins XXX, 000 means no coins
		int bit1 = (coins % 100) / 10;
		int bit2 = coins % 10;
		updateScreenDigit(coinDigits, bit0, bit1, bit2);
	}

	/**
	 * Swaps each digit actor's region for the number texture at the given index; digits must hold
	 * at least three actors.
	 */
	private void updateScreenDigit(
			Array<SizedIconButton> digits, int bit0,
			int bit1, int bit2) {
		digits.get(0).setRegion(
				NewAssetsManager.getInstance().getTextureRegionArray(TexturePath.hud2NumberArray)
						.get(bit0));
		digits.get(1).setRegion(
				NewAssetsManager.getInstance().getTextureRegionArray(TexturePath.hud2NumberArray)
						.get(bit1));
		digits.get(2).setRegion(
				NewAssetsManager.getInstance().getTextureRegionArray(TexturePath.hud2NumberArray)
						.get(bit2));
	}

	/**
	 * Does nothing when already paused, so repeated taps do not replay the sound or install the
	 * pause board again.
	 */
	private void pauseGame() {
		GameState gamestate = GameState.getInstance();

		if (gamestate.state != GameState.State.PAUSED) {

			gamestate.pause();
			AudioManager.getInstance().playSound("audio/pause.mp3", 1);

			showBoard(BOARD_TYPE.BOARD_PAUSE); // NOTE: show board

			gamestate.stageController.pauseStage();
			GameBridge.getInstance().showPanel(AdEvent.UI_PAUSE);
		}
	}

	/**
	 * Unregisters from window focus and from GameState, and takes the countdown off the run's
	 * timers, so the stage stops getting callbacks after disposal.
	 */
	@Override
	public void dispose() {
		GameBridge.getInstance().removeWindowFocusListener(this);
		GameState gamestate = GameState.getInstance();

		if (gamestate.hudStages != null)
			gamestate.hudStages.remove(this);
		gamestate.timers.remove(countdown);
		countdown.cancel();

		System.out.println("HUD stage dispose");
	}

	/**
	 * Counts down a three-digit value by one on every run call and redraws the time digits;
	 * setSeconds splits the starting value so that 150 becomes sec 1, deci_sec 5 and centi_sec 0.
	 */
	class TimeCountdown extends HeartbeatTask {
		private int sec, deci_sec, centi_sec;
		private boolean pause;

		public TimeCountdown(int seconds) {
			setSeconds(seconds);
			// The digits are drawn from the level's time limit, not from the seconds argument, so
			// the display shows the limit until the first tick.
			updateScreenDigit(timeDigits,
					GameState.getInstance().getTimeLimit() / 100,
					(GameState.getInstance().getTimeLimit() / 10) % 10,
					(GameState.getInstance().getTimeLimit() % 10));
			prefix = "TimeCountdown";
		}

		@Override
		public void run() {
			// While paused, ticks change neither the value nor the display.
			if (!pause) {
				// At zero the counter stays at zero, and every unpaused tick sets timeUp and calls
				// onTimeOut again.
				if (sec == 0 && deci_sec == 0 && centi_sec == 0) {
					GameState gamestate = GameState.getInstance();
					gamestate.timeUp = true;
					gamestate.onTimeOut();
				} else {
					// Decrement with borrow: 150 becomes 149 (units wrap to 9, tens drop to 4),
					// and 100 becomes 099 (both lower digits wrap to 9 and sec drops to 0).
					if (centi_sec == 0) {
						centi_sec = 9;
						if (deci_sec == 0) {
							deci_sec = 9;
							--sec;
						} else {
							--deci_sec;
						}
					} else {
						--centi_sec;
					}
				}
				updateScreenDigit(timeDigits, sec, deci_sec, centi_sec);
			}
		}

		public void pauseMe() {
			pause = true;
		}

		public void resumeMe() {
			pause = false;
		}

		/**
		 * Values of 1000 or more make sec 10 or larger, which the display then uses as a texture
		 * index.
		 */
		private void setSeconds(int seconds) {
			sec = seconds / 100;
			deci_sec = (seconds % 100) / 10;
			centi_sec = seconds % 10;
		}
	}

	/**
	 * Regaining focus after the game-over interstitial is taken as the ad having closed: the
	 * revive runs and the next interstitial is requested.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus && hasShowAdOnGameover) {
			Gdx.app.log("HUDStage",
					"--------> ad closed, resume stage");
			showReviveScreen();
			Gdx.app.log("Audience", "HUDStage load intersitital...");
			GameBridge.getInstance().loadInterstitial(0);
		}
	}

	/**
	 * Ends the run, pauses the game, shows the completion board and asks GameBridge for a video.
	 */
	@Override
	public void onMaxGameComplete() {
		GameState.getInstance();
		GameState.getInstance().resetRun();
		GameState.getInstance().pause();
		showBoard(BOARD_TYPE.BOARD_COMPLETE);
		GameBridge.getInstance().showVideo(true, "coin", 40);
	}

	/**
	 * At one life or fewer this goes straight to the try-again board. Otherwise, if no revive has
	 * been used yet, isInterstitialReady decides between showing the ad with the stage paused and reviving
	 * at once. After a revive has been used, the player is revived directly.
	 */
	@Override
	public void onMaxGameover() {
		if (PlayDataManager.getInstance().playData.life<=1) {
			showAdAndGameOver();
		}else{
			if(!GameState.getInstance().reviveUsed){
				if(GameBridge.getInstance().isInterstitialReady()){
					// will show interstitial ad
					Gdx.app.log("HUDStage","--------> stop stage, show fullscreen ad");
					showAdAndPauseGame();
				}else{
					// no interstitial ad available
					Gdx.app.log("HUDStage",
					"--------> no fullscreen ad, max revive at once");
                    Gdx.app.log("Audience", "HUDStage load intersitital...");
                    GameBridge.getInstance().loadInterstitial(0);
                    showReviveScreen();
				}
			}else{
				((GameScreen)screen).revivePlayer();
			}
		}
	}

	/**
	 * Spends a life, resets the run, pauses and shows the try-again board; showBoard also reports
	 * the failed level and adds to its star count.
	 */
	private void showAdAndGameOver() {
		PlayDataManager.getInstance().consumeLife();
		GameState.getInstance().resetRun();
		GameState.getInstance().pause();
		showBoard(BOARD_TYPE.BOARD_TRYAGAIN);
	}

	/**
	 * The flag is set before the ad so that onWindowFocusChanged revives the player once focus
	 * returns; the countdown and level stage are stopped so nothing runs behind the ad.
	 */
	private void showAdAndPauseGame() {
		hasShowAdOnGameover = true;
		countdown.pauseMe();
		GameState.getInstance().stageController.stopStage();
		GameBridge.getInstance().showInterstitial(false,null,0);
	}
    
    /**
     * Resumes the countdown and level stage, spends a life, then plays a banner on the screen's
     * current stage; the revive itself runs when the level label's sequence finishes.
     */
    private void showReviveScreen() {
        // Cleared first so later focus changes do not start another revive.
        hasShowAdOnGameover = false;
        // A countdown whose sec part is 1 or less is refilled from the time limit; e.g. 187 left
        // is refilled, 250 left is kept.
        if(countdown.sec<=1){
        	countdown.setSeconds(GameState.getInstance().getTimeLimit());
        }
        countdown.resumeMe();
        GameState.getInstance().stageController.resumeStage();
        PlayDataManager.getInstance().consumeLife();
        Stage stage = screen.currentStage();
        // Built after consumeLife, so the banner shows the lives remaining after this revive.
        String levelText =" X    "+(int)PlayDataManager.getInstance().playData.life;
        
        Action action = new Action(){
            @Override
            public boolean act(float delta) {
                GameScreen gameScreen = (GameScreen)screen;
            	// A negative respawn x restarts the stage from its beginning; a level without
            	// checkpoints resets both stages and moves the camera by the respawn position
            	// divided by 32; otherwise the player is revived in place and respawning is set.
            	if(GameState.getInstance().getRespawnPosition().x < 0){
            		//revive at the begin of current stage
    				gameScreen.levelStage.reset();
    				gameScreen.hudStage.reset();
    				GameState.getInstance().restart();
                }else if(!GameState.getInstance().stageController.getLevel().hasCheckpoint()) {
    				gameScreen.levelStage.reset();
    				gameScreen.hudStage.reset();
    				GameState.getInstance().camera.translate(new Vector2(GameState.getInstance().getRespawnPosition().x/32.0f,
    						 (GameState.getInstance().getRespawnPosition().y)/32.0f));
    				GameState.getInstance().setRespawning(false);
                }else{
                	gameScreen.revivePlayer();
                	GameState.getInstance().setRespawning(true);
                }
                // Returning true follows the Action convention of being finished after this one
                // call.
                return true;
            }
        };
        
    
        if(stage==null) {
            System.out.println("updown  null stage");
        }else{
            // A single black pixel stretched into both masks; the pixmap can be disposed once the
            // Texture has been created from it.
            Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
            pixmap.setColor(Color.BLACK);
            pixmap.fill();
            TextureRegion maskRegion = new TextureRegion(
                    new Texture(pixmap));
            pixmap.dispose();
            Image mask_up = new Image(maskRegion);
            Image mask_down = new Image(maskRegion);
            mask_up.setName("upmask");
            mask_down.setName("downmask");
            // Each mask is 2400 wide, centred on the camera's x, and 240 high; the upper one
            // starts just above the 480-high view and the lower one just below it.
            mask_up.setSize(2400,240);
            mask_down.setSize(2400,240);
            mask_up.setPosition(stage.getCamera().position.x-1200,480);
            mask_down.setPosition(stage.getCamera().position.x-1200,-240);
            stage.addActor(mask_up);
            stage.addActor(mask_down);
            
            Image shadow = new Image(NewAssetsManager.getInstance().getTextureRegion(
                    TexturePath.hud2Shadow));
            // Added after the masks, so the shadow is drawn above them.
            shadow.setPosition(stage.getCamera().position.x-1200,0);
            shadow.setSize(2400,500);
            stage.addActor(shadow);
            shadow.setName("back");
            
            // Each mask slides 160 toward the centre, holds, slides back and then removes itself.
            // The lower mask also removes the shadow and, in the same frame as the upper mask's
            // removal, frees the masks' texture.
            mask_up.addAction(
                    Actions.sequence(
                            Actions.moveBy(0,-160,0.5f),
                            Actions.delay(1.0f),
                            Actions.moveBy(0,160,0.5f),
                            new RemoveTargetAction(mask_up)
                            ));
            mask_down.addAction(
                    Actions.sequence(
                            Actions.moveBy(0,160,0.5f),
                            Actions.delay(1.0f),
                            Actions.moveBy(0,-160,0.5f),
                            Actions.parallel(new RemoveTwoTargetsAction(mask_down, shadow),
                                    Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            maskRegion.getTexture().dispose();
                                        }
                                    }))
                            ));
            // The label enters from 450 left of the camera centre, slides 400 to rest 50 left of
            // centre, holds for a second, then slides 400 further; at 2 seconds it matches the
            // masks' timing.
            LevelTextLabel levelLabel = new LevelTextLabel(levelText);
            stage.addActor(levelLabel);
            levelLabel.setPosition(stage.getCamera().position.x-400-50, stage.getCamera().position.y+20);
            levelLabel.addAction(
                    Actions.sequence(
                            Actions.moveBy(400,0,0.5f),
                            Actions.delay(1.0f),
                            Actions.moveBy(400,0,0.5f),
                            new RunThenRemoveAction(action,levelLabel)
                            ));
            
            // Follows the same path as the label, 50 units further left and 15 lower, and is
            // removed at the end.
            Image progressIcon = new Image(NewAssetsManager.getInstance().getTextureRegion(
                    TexturePath.progressIcon));
            stage.addActor(progressIcon);
            progressIcon.setPosition(stage.getCamera().position.x-400-100, stage.getCamera().position.y+5);
            progressIcon.addAction(
                    Actions.sequence(
                            Actions.moveBy(400,0,0.5f),
                            Actions.delay(1.0f),
                            Actions.moveBy(400,0,0.5f),
                            new RemoveNodeAction(progressIcon)
                            ));
        }
        
    }

	/**
	 * Flies a 25.6-unit coin from the given point in this stage's coordinates to 20 units below
	 * the coin icon in 0.3 seconds, then removes it; from (400, 200) with the icon at (100, 440)
	 * the move is (-300, 220).
	 */
	public void addCoinAnimation(float position_x,float position_y) {
		SizedIconButton add1CoinActor = new SizedIconButton(NewAssetsManager.getInstance().getTextureRegion(TexturePath.HudcoinsGet), "Coins",
				position_x, position_y, 25.6f,25.6f);
		add1CoinActor.setOrigin(add1CoinActor.getWidth()*0.5f, add1CoinActor.getHeight()*0.5f);
		add1CoinActor.addAction(
				Actions.sequence(
						Actions.moveBy(coinsIcon.getX()-position_x, coinsIcon.getY()-position_y-20,0.3f),
						Actions.removeActor()
						)
				);
		addActor(add1CoinActor);
	}

	/**
	 * Reads the progress bar created in showHUD, so it requires setup to have run.
	 */
	public float getLevelProgressPercentage() {
		return progressBar.percentage;
	}
}
