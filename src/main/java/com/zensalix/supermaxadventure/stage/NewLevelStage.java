/*
 * Builds and runs one level. load points GameState's level roles at this stage, reads the tmx map
 * into the Level, its bodies and its actors, and places the player. act then advances the player,
 * the world, the actors and GameState by one clamped step. The stopped flag freezes act and jumps,
 * clear disposes the map, and reset is clear plus a load of the same id.
 */
package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.zensalix.supermaxadventure.actor.GuideBoard;
import com.zensalix.supermaxadventure.actor.HornetGenerator;
import com.zensalix.supermaxadventure.actor.ItemBrick;
import com.zensalix.supermaxadventure.actor.WorldUtils;
import com.zensalix.supermaxadventure.data.ActorData;
import com.zensalix.supermaxadventure.entity.Player;
import com.zensalix.supermaxadventure.game.GameState;
import com.zensalix.supermaxadventure.game.Level;
import com.zensalix.supermaxadventure.screen.GameScreen;
import com.zensalix.supermaxadventure.util.GameBridge;

/**
 * The level being played, read from map/level&lt;n&gt;.tmx: the "ground" tile layer becomes the
 * ground's bodies, the "objects" layer the start, end, checkpoints, water, bricks, hornet
 * generators and guide boards. It holds the keys the HUD passes on and runs the physics.
 */
public class NewLevelStage extends StackStage {
	/**
	 * Held-key flags, set by the press and release methods and by setDirection; Player.update gets
	 * this stage on each step.
	 */
	public boolean left, right, up, down, run;
	private TiledMap map;
	private OrthogonalTiledMapRenderer renderer;
	private boolean stopped;

	public NewLevelStage() {
		super(new StretchViewport(800, 480));
		getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
	}

	public void load(int id) {
		GameState state = GameState.getInstance();
		// Every role that GameState hands out points at this stage before any body or actor of the
		// map is made.
		state.levelStage = state.stageController = state.currentScreen = state.controller = this;
		state.camera = (OrthographicCamera) getCamera();
		HUDStage hud = getScreen() instanceof GameScreen ? ((GameScreen) getScreen()).hudStage : null;
		if (hud != null && state.hudStages != null && !state.hudStages.contains(hud)) {
			// a continue with no lives popped and disposed the HUD: it hears of the level again,
			// and its countdown, if set up, runs again
			state.hudStages.add(hud);
			if (hud.countdown != null) {
				state.timers.add(hud.countdown);
			}
			GameBridge.getInstance().addWindowFocusListener(hud);
		}
		Level level = state.world;
		level.reset();
		level.id = id;
		// Resolves the tmx, and the files it names, through GameBridge.getFile.
		map = new TmxMapLoader(new FileHandleResolver() {
			@Override
			public FileHandle resolve(String fileName) {
				return GameBridge.getInstance().getFile(fileName);
			}
		}).load("map/level" + id + ".tmx");
		renderer = new OrthogonalTiledMapRenderer(map, getBatch());
		MapProperties properties = map.getProperties();
		// Map width in tiles times 32 pixels; for example, 200 tiles give 6400.
		level.width = properties.get("width", Integer.class) * 32f;
		// TimeLimit falls back to "300" when the map lacks it.
		level.timeLimit = Integer.parseInt(properties.get("TimeLimit", "300", String.class));
		TiledMapTileLayer ground = (TiledMapTileLayer) map.getLayers().get("ground");
		for (int y = 0; y < ground.getHeight(); y++) {
			int from = -1;
			// x runs one past the last column, where solid is false, so a run that reaches the
			// right edge is closed too. For example, cells 3 to 5 solid in row 1 make one body at
			// 96,32 that is 96 wide and 32 high.
			for (int x = 0; x <= ground.getWidth(); x++) {
				boolean solid = x < ground.getWidth() && ground.getCell(x, y) != null;
				if (solid && from < 0) {
					from = x;
				} else if (!solid && from >= 0) {
					WorldUtils.createBody(BodyDef.BodyType.StaticBody, from * 32, y * 32, (x - from) * 32, 32, false, 0.5f);
					from = -1;
				}
			}
		}
		// In tile units; this value is kept when the map has no Start object.
		Vector2 start = new Vector2(2, 2);
		for (MapObject object : map.getLayers().get("objects").getObjects()) {
			ActorData data = new ActorData(object);
			Rectangle bounds = data.bounds;
			String name = object.getName() == null ? "" : object.getName();
			if (name.equals("Start")) {
				// Bottom centre of the object in tiles: x 64, width 32 and y 96 give 2.5, 3.
				start.set((bounds.x + bounds.width / 2) / 32, bounds.y / 32);
			} else if (name.equals("End")) {
				level.end = bounds.x / 32;
			} else if (name.equals("Checkpoint")) {
				// Keys run Checkpoint0, Checkpoint1 and so on, in map order.
				level.checkpoints.put(name + level.checkpoints.size(), new Vector2((bounds.x + bounds.width / 2) / 32, bounds.y / 32));
			} else if (name.equals("Water")) {
				level.water.add(bounds);
			} else if (name.equals("HornetGenerator")) {
				addActor(new HornetGenerator(data));
			} else if (name.equals("GuideBoard")) {
				addActor(new GuideBoard(data));
			} else if (data.getProperty("PropertyID") != null) {
				data.tileBody = WorldUtils.createTile(bounds.x, bounds.y, bounds.width, bounds.height);
				ItemBrick brick = new ItemBrick(data);
				data.tileBody.actor = brick;
				addActor(brick);
			}
		}
		// Added after the map's actors so the player draws over them, and the effect layer draws
		// over the player.
		state.player = new Player(start);
		addActor(state.player);
		state.effectLayer = new Group();
		addActor(state.effectLayer);
		state.session.startPosition.set(start);
		state.session.lastPosition.set(start);
		state.syncCamera();
		state.resetRun();
	}

	@Override
	public void act(float delta) {
		GameState state = GameState.getInstance();
		if (stopped || state.state != GameState.State.PLAYING || state.player == null) {
			return;
		}
		// A long frame is cut to 1/30 s before timeScale applies: a 0.1 s frame at scale 1 steps
		// 0.0333 s.
		float step = Math.min(delta, 1 / 30f) * state.timeScale;
		// The player reads input before state.world.step and runs afterStep after it; then the
		// actors and GameState get the same step.
		state.player.update(step, this);
		state.world.step(step);
		state.player.afterStep();
		super.act(step);
		state.update(step);
		if (!state.dying) {
			state.syncCamera();
		}
	}

	@Override
	public void draw() {
		// Sky colour first, then the map tiles, then the actors drawn over them.
		Gdx.gl.glClearColor(0.45f, 0.7f, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if (renderer != null) {
			getCamera().update();
			renderer.setView((OrthographicCamera) getCamera());
			renderer.render();
		}
		super.draw();
	}

	/** Takes the level off the stage; the map goes with it. */
	@Override
	public void clear() {
		super.clear();
		// The null check lets clear run when no map is loaded; nulling renderer makes draw skip
		// the map.
		if (map != null) {
			map.dispose();
			map = null;
			renderer = null;
		}
	}

	/** The level again from its start. */
	public void reset() {
		GameState state = GameState.getInstance();
		int id = state.world.id;
		clear();
		load(id);
	}

	/** The level runs again after a death. */
	public void revive() {
		stopped = false;
	}

	/** The revived player is safe from hornets for two seconds. */
	public void playerRevive() {
		GameState.getInstance().player.safeTime = 2;
	}

	public void stopStage() {
		stopped = true;
	}

	public void resumeStage() {
		stopped = false;
	}

	public void pauseStage() {
		stopped = true;
	}

	public Level getLevel() {
		return GameState.getInstance().world;
	}

	/**
	 * An axis at zero leaves both of its flags false: dx -0.5 with dy 0 sets only left.
	 */
	public void setDirection(float dx, float dy) {
		left = dx < 0;
		right = dx > 0;
		down = dy < 0;
		up = dy > 0;
	}

	public void leftPressed() {
		left = true;
	}

	public void leftReleased() {
		left = false;
	}

	public void rightPressed() {
		right = true;
	}

	public void rightReleased() {
		right = false;
	}

	public void upPressed() {
		up = true;
	}

	public void upReleased() {
		up = false;
	}

	public void downPressed() {
		down = true;
	}

	public void downReleased() {
		down = false;
	}

	public void runPressed() {
		run = true;
	}

	public void runReleased() {
		run = false;
	}

	public void jumpPressed() {
		GameState state = GameState.getInstance();
		// A jump starts only while the level runs unstopped and the player is not dying.
		if (!stopped && state.state == GameState.State.PLAYING && state.player != null && !state.dying) {
			GameState.getInstance().player.jump();
		}
	}

	public void jumpReleased() {
		// The release is passed on even while stopped, so a jump held through a pause can still
		// end.
		if (GameState.getInstance().player != null) {
			GameState.getInstance().player.endJump();
		}
	}
}
