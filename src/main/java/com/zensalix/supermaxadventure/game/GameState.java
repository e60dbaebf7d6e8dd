package com.zensalix.supermaxadventure.game;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Timer;
import com.zensalix.supermaxadventure.constants.AdKeys;
import com.zensalix.supermaxadventure.entity.Player;
import com.zensalix.supermaxadventure.stage.HUDStage;
import com.zensalix.supermaxadventure.stage.NewLevelStage;
import com.zensalix.supermaxadventure.util.BaseTask;
import com.zensalix.supermaxadventure.util.PlayDataManager;

import java.util.ArrayList;

/**
 * State of the level being played: the level stage under its several names, the player, the
 * coins of this run, the run's timers and the death and revive flags.
 */
public class GameState {
	public enum State { READY, PLAYING, PAUSED, ENDED }

	private static GameState instance;

	public State state = State.READY;
	public NewLevelStage levelStage, stageController, currentScreen, controller;
	public Level world = new Level();
	public Player player;
	public GameSession session = new GameSession(this);
	public OrthographicCamera camera;
	public Group effectLayer;
	public int coins;
	public ArrayList<BaseTask> timers = new ArrayList<>();
	public ArrayList<HUDStage> hudStages;
	public boolean timeUp, reviveUsed, dying;
	public float deathTimer;
	public float timeScale = 1;
	/**
	 * In pixels; (-1, -1) while no checkpoint has been passed.
	 */
	private final Vector2 respawn = new Vector2(-1, -1);
	private float playTime;

	public static GameState getInstance() {
		if (instance == null) {
			instance = new GameState();
		}
		return instance;
	}

	/** Starts or resumes play: the run's timers are scheduled again. */
	public void onPlayStart() {
		state = State.PLAYING;
		for (BaseTask task : timers) {
			// Only tasks not scheduled yet are scheduled, so a second call does not double them.
			if (!task.isScheduled()) {
				task.schedule(Timer.instance());
			}
		}
	}

	public void pause() {
		state = State.PAUSED;
		for (BaseTask task : timers) {
			task.cancel();
		}
	}

	/** Clears what one run leaves behind: death, time-out, the used revive and the respawn point. */
	public void resetRun() {
		dying = false;
		deathTimer = 0;
		timeUp = false;
		reviveUsed = false;
		respawn.set(-1, -1);
		timeScale = 1;
		playTime = 0;
		clearInput();
	}

	/** Play again from the level's start, after the level and HUD stages were reset. */
	public void restart() {
		resetRun();
		onPlayStart();
	}

	/** Called by the level stage each frame it runs. */
	public void update(float delta) {
		playTime += delta;
		if (dying) {
			float before = deathTimer;
			deathTimer += delta;
			// Comparing before and after makes the HUD hear of it only once, when 1.5 s is
			// crossed.
			if (before < 1.5f && deathTimer >= 1.5f && hudStages != null) {
				// Iterates a copy so a HUD may change hudStages inside the callback.
				for (HUDStage hud : new ArrayList<>(hudStages)) {
					hud.onMaxGameover();
				}
			}
			return;
		}
		// end is in world units, like the player's x.
		if (player.getX() >= world.end) {
			complete();
		}
		for (Vector2 checkpoint : world.checkpoints.values()) {
			// Checkpoints are in world units and respawn in pixels, so only a farther passed
			// checkpoint moves it. Example: (40, 5) gives (1280, 160).
			if (checkpoint.x <= player.getX() && checkpoint.x * 32 > respawn.x) {
				respawn.set(checkpoint).scl(32);
			}
		}
	}

	private void complete() {
		state = State.ENDED;
		clearInput();
		PlayDataManager data = PlayDataManager.getInstance();
		if (getLevelId() == 0) {
			data.playData.tutorialDone = true;
		}
		data.savePlayData();
		if (hudStages != null) {
			for (HUDStage hud : new ArrayList<>(hudStages)) {
				hud.onMaxGameComplete();
			}
		}
	}

	/** The player dies once: the HUD hears of it when the death animation has run. */
	public void die(String cause) {
		// Only one death per run, and only while playing.
		if (dying || state != State.PLAYING) {
			return;
		}
		dying = true;
		deathTimer = 0;
		clearInput();
		session.lastPosition.set(player.getX(), player.getY());
		player.die();
		AdKeys.logMaxDie(getLevelId(), cause, playTime);
	}

	/** Out of time: the death goes by the revive screen, which refills the clock; a direct revive would leave it at zero. */
	public void onTimeOut() {
		reviveUsed = false;
		die("time");
	}

	public void fire() {
		// A shot needs a region to draw; isPlaying is true only while the player holds a weapon.
		if (state == State.PLAYING && !dying && isPlaying()) {
			player.fire();
		}
	}

	/** Lets go of what the player holds on to: the vine, the crouch. */
	public void cancel() {
		player.climbing = false;
		player.crouching = false;
	}

	public void clearInput() {
		if (levelStage != null) {
			levelStage.setDirection(0, 0);
			levelStage.run = false;
		}
	}

	/** The camera follows the player inside the level's width. */
	public void syncCamera() {
		float half = camera.viewportWidth / 2;
		// The max keeps the range valid when the level is narrower than the view. Example: width
		// 600 and a view 800 wide pins x at 400.
		camera.position.x = MathUtils.clamp(player.getX() * 32, half, Math.max(half, world.width - half));
		camera.position.y = camera.viewportHeight / 2;
		camera.update();
	}

	public void setTimeScale(float scale) {
		timeScale = scale;
	}

	public void addCoins(int amount) {
		// The run's count stops at 999, while the saved data gets the full amount.
		coins = Math.min(999, coins + amount);
		PlayDataManager.getInstance().addCoins(amount);
	}

	public boolean isPlaying() {
		return player != null && player.weapon != null;
	}

	public boolean isBusy() {
		return isBig();
	}

	public boolean isBig() {
		return player != null && player.big;
	}

	public boolean isCharging() {
		return player != null && player.chargeTime > 0;
	}

	public boolean isDead() {
		return dying;
	}

	public boolean isCrouching() {
		return player != null && player.crouching;
	}

	public boolean isSwimming() {
		return player != null && player.swimming;
	}

	public boolean isClimbing() {
		return player != null && player.climbing;
	}

	public int getTimeLimit() {
		return world.timeLimit;
	}

	public int getLevelId() {
		return world.id;
	}

	public Vector2 getRespawnPosition() {
		return respawn;
	}

	/** A revive at a checkpoint uses up the revive of this run; the next death revives there. */
	public void setRespawning(boolean respawning) {
		reviveUsed = respawning;
	}
}
