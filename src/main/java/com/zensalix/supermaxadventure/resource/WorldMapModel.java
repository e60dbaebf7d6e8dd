package com.zensalix.supermaxadventure.resource;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zensalix.supermaxadventure.util.ActionQueue;
import com.zensalix.supermaxadventure.util.GameBridge;
import com.zensalix.supermaxadventure.util.GameProgress;
import com.zensalix.supermaxadventure.util.PlayerStats;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The world map of the current world: its tiled map (the TmxConfig line of the world), a label
 * per level node, the current-level icon that walks the "path" layer node by node, the last/next
 * world arrows, and which levels are locked. WorldMapStage adds pendingActors when needsRefresh
 * is set.
 */
public final class WorldMapModel {
	public static WorldMapModel instance;
	// seconds the current icon takes from one path node to the next
	private static final float STEP_TIME = 0.4f;

	public TiledMap tiledMap;
	public OffsetHitActor currentIcon;
	// kept just above the current icon when set: a new player's gift (AppWallButton)
	public Actor offsetActor;
	// the last/next world arrows, above every other actor of the map
	public Group decorActor;
	public WorldTitle worldTitle;
	public boolean animating;
	public boolean needsRefresh;
	public ArrayList<Actor> pendingActors = new ArrayList<Actor>();
	public ArrayList<LevelNode> queuedNodes = new ArrayList<LevelNode>();
	public HashMap<Integer, LevelNode> levelNodes;
	// true for a level that is ready to play but not reached yet: a tap offers to unlock it
	public HashMap<Integer, Boolean> lockedLevels;

	private WorldMap worldMap;
	private MapNode currentNode;
	private LevelNode currentLevel;

	public static WorldMapModel getInstance() {
		if (instance == null) {
			instance = new WorldMapModel();
		}
		return instance;
	}

	private WorldMapModel() {
		// Registered once, here; the icon tweens in moveToNode depend on it.
		Tween.registerAccessor(OffsetHitActor.class, new ActorTweenAccessor());
	}

	/**
	 * Loads world number world; edit saves it as the player's current world. The current icon
	 * starts on the highest level that can be played, else on the first level.
	 */
	public void load(int world, boolean edit) {
		if (edit) {
			GameProgress.getInstance().setCurrentWorld(world);
		}
		if (tiledMap != null) {
			// The previous world's map is freed before the next one loads.
			tiledMap.dispose();
		}
		TmxConfigReader config = TmxConfigReader.getInstance();
		// Files resolve through GameBridge, the same lookup isReady uses.
		tiledMap = new TmxMapLoader(new FileHandleResolver() {
			@Override
			public FileHandle resolve(String fileName) {
				return GameBridge.getInstance().getFile(fileName);
			}
		}).load(config.getLine(world));
		worldMap = new WorldMap(tiledMap);
		levelNodes = worldMap.levelsById;
		animating = false;
		queuedNodes.clear();
		pendingActors.clear();
		// Needs levelNodes of this world, so it comes after the line above.
		refresh();

		TextureRegion labelRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.levelLabel);
		currentLevel = null;
		// The map must have at least one level node, or currentLevel stays null.
		for (LevelNode node : levelNodes.values()) {
			pendingActors.add(new LevelLabel(labelRegion, node, "level" + node.level));
			if (currentLevel == null || node.level < currentLevel.level) {
				currentLevel = node;
			}
		}
		// Picks the highest playable level, whatever the HashMap order.
		for (LevelNode node : levelNodes.values()) {
			if (node.level > currentLevel.level && canStartLevel(node.level)) {
				currentLevel = node;
			}
		}
		currentNode = currentLevel;

		currentIcon = new OffsetHitActor();
		currentIcon.setAnimation(NewAssetsManager.getInstance().getAnimation(AnimationPath.mapArrow));
		currentIcon.setOrginalType(AnimationActor.CENTER_BOTTOM);
		currentIcon.setPlay(true);
		currentIcon.setName("currentIcon");
		currentIcon.setPosition(currentLevel.x, currentLevel.y);
		pendingActors.add(currentIcon);

		// A new player finds a gift beside the icon; the map takes no other touch until it is
		// claimed in RewardStage.
		offsetActor = null;
		if (PlayerStats.getInstance().isNewPlayer) {
			final AppWallButton gift = new AppWallButton(new Animation<TextureRegion>(1,
					NewAssetsManager.getInstance().getTextureRegion(TexturePath.nativeIcon)));
			gift.setPosition(currentLevel.x + 70, currentLevel.y);
			// This runs on the gift's first act, when it has a stage. It locks the map before the
			// show action starts.
			gift.addAction(Actions.sequence(new Action() {
				@Override
				public boolean act(float delta) {
					gift.worldStage = (WorldMapStage) gift.getStage();
					gift.worldStage.inputLocked = true;
					// true ends this step so the sequence moves on.
					return true;
				}
			}, gift.showAction));
			offsetActor = gift;
			pendingActors.add(gift);
		}

		MapProperties properties = tiledMap.getProperties();
		// In pixels: tiles times tile width. Example: 40 * 32 = 1280.
		int mapWidth = (Integer) properties.get("width") * (Integer) properties.get("tilewidth");
		decorActor = new Group();
		decorActor.setTouchable(Touchable.childrenOnly);
		// An arrow appears only when the neighbouring world has a TmxConfig line.
		if (config.hasLine(world - 1)) {
			decorActor.addActor(arrow(TexturePath.setting_left, "last", 16));
		}
		if (config.hasLine(world + 1)) {
			Actor next = arrow(TexturePath.setting_right, "next", 0);
			// The next arrow sits 16 px from the map's right edge.
			next.setX(mapWidth - 16 - next.getWidth());
			decorActor.addActor(next);
		}
		pendingActors.add(decorActor);

		worldTitle = new WorldTitle(world);
		worldTitle.setPosition(16, 380);
		pendingActors.add(worldTitle);
	}

	private static Actor arrow(String region, String name, float x) {
		Image arrow = new Image(NewAssetsManager.getInstance().getTextureRegion(region));
		arrow.setName(name);
		arrow.setPosition(x, 200);
		return arrow;
	}

	/** Re-reads the saved progress into lockedLevels, and has the stage re-order its actors. */
	public void refresh() {
		lockedLevels = new HashMap<Integer, Boolean>();
		for (LevelNode node : levelNodes.values()) {
			// false for levels already reached and for levels whose map file is missing.
			lockedLevels.put(node.level, isReady(node) && !isReached(node.level));
		}
		needsRefresh = true;
	}

	public int getCurrentLevel() {
		return currentLevel.level;
	}

	public LevelNode getNode(int level) {
		return levelNodes.get(level);
	}

	/** A level can start when its map file is there and it has been reached. */
	public boolean canStartLevel(int level) {
		LevelNode node = getNode(level);
		return node != null && isReady(node) && isReached(level);
	}

	// a level without its map file is still to come
	private static boolean isReady(LevelNode node) {
		return node.stageTitle != null && GameBridge.getInstance().getFile(node.stageTitle).exists();
	}

	// reached: the first level, the level after a completed one, or a level bought open
	private static boolean isReached(int level) {
		GameProgress progress = GameProgress.getInstance();
		// Star keys are level numbers as text. Example: level 5 is reached once "4" has stars.
		return level <= 1 || progress.data.levelStarMap.containsKey(String.valueOf(level - 1))
				|| progress.isLevelUnlocked(level);
	}

	/** Walks the current icon toward target, one path node per step. */
	public void moveToNode(final LevelNode target) {
		// no step when the icon is there already, or when target is on no path
		final MapNode step = currentNode == target ? null : worldMap.nextStepToward(currentNode, target);
		if (step == null) {
			animating = false;
			return;
		}
		animating = true;
		Tween.to(currentIcon, 3, STEP_TIME).target(step.x, step.y).setCallback(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				currentNode = step;
				if (step instanceof LevelNode) {
					// Plain path nodes move the icon without changing the current level.
					currentLevel = (LevelNode) step;
				}
				if (step != target) {
					// One tween per node; each callback starts the next step until target is
					// reached.
					moveToNode(target);
				} else if (!queuedNodes.isEmpty()) {
					// Taps made during the walk are served in the order they came.
					moveToNode(queuedNodes.remove(0));
				} else {
					animating = false;
				}
			}
		}).start(ActionQueue.queue);
	}
}
