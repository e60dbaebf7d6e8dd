/*
 * Drives level 1 of a GameScreen through its HUD with key presses, taps mapped into the 800x480
 * HUD space, and frames of the whole screen. It then reads the results from GameState,
 * PlayDataManager and the screen's stage stack. Drawn digits are read back by handing actors a
 * proxy Batch that keeps the last region drawn and looking that region up in the HUD number array.
 * The @Before method sets up every test the same way. GameState and PlayDataManager are reached
 * through getInstance and keep their values from one test to the next, so it clears hudStages and
 * resets lives to 5 first.
 */
package com.zensalix.supermaxadventure.stage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxadventure.GdxTestSupport;
import com.zensalix.supermaxadventure.actor.Hornet;
import com.zensalix.supermaxadventure.actor.ItemBrick;
import com.zensalix.supermaxadventure.actor.Tutorial;
import com.zensalix.supermaxadventure.resource.LevelTextLabel;
import com.zensalix.supermaxadventure.resource.WorldMapStage;
import com.zensalix.supermaxadventure.util.GameProgress;
import com.zensalix.supermaxadventure.actor.hud.SizedIconButton;
import com.zensalix.supermaxadventure.game.GameState;
import com.zensalix.supermaxadventure.resource.BuyItemDialog;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;
import com.zensalix.supermaxadventure.screen.GameScreen;
import com.zensalix.supermaxadventure.util.PlayDataManager;

import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;

/** G5 through the HUD of level 1: keys, pause, the coin counter, the countdown, the items. */
public class HUDStageTest {
	private GameScreen screen;
	private HUDStage hud;
	private GameState state;

	@Before
	public void startLevel() {
		GdxTestSupport.boot();
		GameState.getInstance().hudStages = null; // the HUDs of earlier tests' screens
		// Lives start at 5, so the death tests can count them down: 5 to 4 after the first paid
		// revive, then 3.
		PlayDataManager.getInstance().playData.life = 5;
		screen = new GameScreen();
		screen.startLevel(1);
		screen.levelStage.resumeStage();
		hud = screen.hudStage;
		state = GameState.getInstance();
	}

	/** A tap at a point of the 800x480 HUD space (y up) on the stage now on top, in an 800x480 window. */
	private void tap(float x, float y) {
		// The graphics in place before window() are put back in finally, so later frames run on
		// them even when a tap throws.
		Graphics headless = Gdx.graphics;
		GdxTestSupport.window();
		try {
			StackStage stage = screen.currentStage();
			// Sizing the viewport to the 800x480 window with the camera centred maps one window
			// pixel to one HUD unit.
			stage.getViewport().update(800, 480, true);
			// Touch y counts down from the top, so HUD y 448 becomes window y 32.
			stage.touchDown((int) x, (int) (480 - y), 0, 0);
			stage.touchUp((int) x, (int) (480 - y), 0, 0);
		} finally {
			Gdx.graphics = headless;
		}
	}

	/** The digits the actors draw, read from the regions they hand the batch. */
	private String digits(Array<SizedIconButton> actors) {
		// Each actor draws once into the proxy, and the index of its region in the number array is
		// its digit. For example, regions at indexes 3, 4 and 7 give "347".
		Array<TextureRegion> numbers = NewAssetsManager.getInstance()
				.getTextureRegionArray(TexturePath.hud2NumberArray);
		TextureRegion[] drawn = new TextureRegion[1];
		Batch batch = (Batch) Proxy.newProxyInstance(Batch.class.getClassLoader(),
				new Class<?>[] { Batch.class }, (proxy, method, args) -> {
					if (method.getName().equals("draw") && args[0] instanceof TextureRegion)
						drawn[0] = (TextureRegion) args[0];
					return null;
				});
		StringBuilder shown = new StringBuilder();
		for (Actor actor : actors) {
			actor.draw(batch, 1);
			// indexOf with identity matches the exact region object. A region not in the array
			// appends -1. An actor that draws no region repeats the previous actor's digit,
			// because drawn[0] is not cleared.
			shown.append(numbers.indexOf(drawn[0], true));
		}
		return shown.toString();
	}

	@Test
	public void keysMoveMaxAndPauseOpensTheBoard() {
		float startX = state.player.getX();
		// Holding D for 60 frames, one second of level time, must move Max more than half a unit
		// to the right.
		hud.keyDown(Keys.D);
		for (int frame = 0; frame < 60; frame++) {
			screen.levelStage.act(1 / 60f);
		}
		hud.keyUp(Keys.D);
		assertTrue(state.player.getX() > startX + 0.5f);

		tap(764, 448); // the pause button
		assertSame(screen.boardStage, screen.currentStage());
		assertEquals(GameState.State.PAUSED, state.state);
		// Resume takes the HUD back to the top and the state back to PLAYING.
		tap(286, 173); // resume
		assertSame(hud, screen.currentStage());
		assertEquals(GameState.State.PLAYING, state.state);
	}

	@Test
	public void coinCounterShowsHundredsTensAndOnes() {
		state.coins = 347;
		// act(0) lets the HUD refresh its digits from state.coins without any time passing.
		hud.act(0);
		assertEquals("347", digits(hud.coinDigits));
	}

	@Test
	public void countdownBorrowsFromHigherDigitsAndTimesOutAtZero() {
		// reset loads the 100-second limit. Each countdown.run is one second, so the first run
		// shows 099 and 99 more show 000 with timeUp still false. Only the 101st run sets timeUp
		// and kills Max.
		state.world.timeLimit = 100;
		hud.reset();
		hud.countdown.run();
		assertEquals("099", digits(hud.timeDigits));
		for (int second = 0; second < 99; second++) {
			hud.countdown.run();
		}
		assertEquals("000", digits(hud.timeDigits));
		assertFalse(state.timeUp);
		hud.countdown.run();
		assertTrue(state.timeUp);
		assertTrue(state.isDead());
	}

	@Test
	public void anItemInStockIsUsedAndNoneLeftOpensTheBuyDialog() {
		PlayDataManager data = PlayDataManager.getInstance();
		// Empties the burger stock left by earlier tests, then adds one, so the stock is exactly
		// 1.
		while (data.getItemCount("burger") > 0) {
			data.decrementItem("burger");
		}
		data.incrementItem("burger");
		// The first tap uses the only burger (1 to 0), and half a second of frames lets it make
		// Max big. The second tap, with none left, opens the buy dialog.
		tap(27, 361); // the burger
		assertEquals(0, data.getItemCount("burger"));
		for (int frame = 0; frame < 30; frame++) {
			screen.levelStage.act(1 / 60f);
		}
		assertTrue(state.player.big);

		tap(27, 361);
		assertTrue(screen.currentStage() instanceof BuyItemDialog);
	}

	/** Frames of the whole screen: every stage on it acts and draws. */
	private void frames(float seconds) {
		// Runs seconds × 60 render frames, for example 18 frames for 0.3 s. Unlike levelStage.act,
		// these frames act and draw every stage on the screen.
		for (int frame = 0; frame < seconds * 60; frame++) {
			screen.render(1 / 60f);
		}
	}

	/** Max dies; the HUD hears of it once the death has played, 1.5 s at 0.6 of the speed. */
	private void die() {
		state.die("test");
		// 1.5 s at 0.6 of the speed takes 2.5 s, and 2.6 s of frames leaves a tenth of a second to
		// spare.
		frames(2.6f);
	}

	private int toasts() {
		int count = 0;
		for (Actor actor : hud.getActors()) {
			// Counts the level-start toasts, the LevelTextLabel actors on the HUD.
			count += actor instanceof LevelTextLabel ? 1 : 0;
		}
		return count;
	}

	@Test
	public void aLevelStartsHeldBehindItsToastOnTheStagesOfTheLastOne() {
		NewLevelStage level = screen.levelStage;
		frames(0.3f);
		// Starting level 2 keeps the same NewLevelStage and the HUD on top. The level id, the
		// 250-second clock and one new toast come from level 2.
		screen.startLevel(2);
		assertSame(level, screen.levelStage);
		assertSame(hud, screen.currentStage());
		assertEquals(2, state.getLevelId());
		assertEquals("250", digits(hud.timeDigits));
		assertEquals(1, toasts());
		float x = state.player.getX();
		hud.keyDown(Keys.D);
		// While the toast holds the level, half a second with D down leaves x unchanged.
		// screenRectangle still follows x at 32 pixels a unit less 12, so x 2.5 would give 68.
		level.act(0.5f);
		assertEquals(x, state.player.getX(), 0.001f);
		assertEquals(x * 32 - 12, state.player.screenRectangle.x, 0.1f); // drawn while held
		// Once the 0.3 s of frames clear the toast, the D still held moves him on.
		frames(0.3f);
		assertEquals(0, toasts());
		assertTrue(state.player.getX() > x);
	}

	@Test
	public void wClimbsAGrownVineAndCLetsGo() {
		// Marks every item brick whose PropertyID is "Vine" as hit, so the vines are grown before
		// Max is placed at x 23.5.
		for (Actor actor : screen.levelStage.getActors()) {
			if (actor instanceof ItemBrick && "Vine".equals(((ItemBrick) actor).data.getProperty("PropertyID"))) {
				((ItemBrick) actor).setHit(true);
			}
		}
		state.player.setPosition(new Vector2(23.5f, 5));
		frames(1);
		// W held for a second climbs him above y 7, and he keeps hanging after W is released.
		// Releasing C lets go, and a second later he is back at y 5.
		hud.keyDown(Keys.W);
		frames(1);
		hud.keyUp(Keys.W);
		frames(1); // hanging on still
		assertTrue(state.isClimbing());
		assertTrue(state.player.getY() > 7);
		hud.keyUp(Keys.C);
		frames(1);
		assertEquals(5, state.player.getY(), 0.1f);
	}

	/** How many draws the HUD's tutorial guide makes. */
	private int tutorialDraws() {
		// Counts every draw call the Tutorial actors make on a proxy batch that draws nothing.
		int[] drawn = new int[1];
		Batch batch = (Batch) Proxy.newProxyInstance(Batch.class.getClassLoader(), new Class<?>[] { Batch.class },
				(proxy, method, args) -> {
					drawn[0] += method.getName().equals("draw") ? 1 : 0;
					return null;
				});
		for (Actor actor : hud.getActors()) {
			if (actor instanceof Tutorial) {
				actor.draw(batch, 1);
			}
		}
		return drawn[0];
	}

	@Test
	public void aGuideBoardShowsItsStepAndTheNextLevelClearsIt() {
		// In level 0, Max is placed at 4.5 after 0.3 s. 0.2 s later the right-finger hint and the
		// tutorial both show, and starting level 1 clears both.
		screen.startLevel(0);
		frames(0.3f);
		state.player.setPosition(new Vector2(4.5f, 2));
		frames(0.2f);
		assertTrue(hud.lrButton.showRightFinger);
		assertTrue(tutorialDraws() > 0);
		screen.startLevel(1);
		assertFalse(hud.lrButton.showRightFinger);
		assertEquals(0, tutorialDraws());
	}

	@Test
	public void aHornetComesOutInItsRangeAndGoesBackToItsGenerator() throws InterruptedException {
		state.player.setPosition(new Vector2(45, 2));
		state.player.safeTime = 60;
		screen.levelStage.act(1 / 60f); // the view follows him into the range
		Thread.sleep(2100); // launches are 0.6 to 2 s apart, by the clock
		screen.levelStage.act(1 / 60f);
		Actor hornet = null;
		for (Actor actor : screen.levelStage.getActors()) {
			// Keeps the last Hornet found among the level's actors.
			hornet = actor instanceof Hornet ? actor : hornet;
		}
		assertNotNull(hornet);
		// Four seconds of level time (240 frames) must take the hornet off the stage, so getStage
		// returns null.
		for (int frame = 0; frame < 240; frame++) {
			screen.levelStage.act(1 / 60f);
		}
		assertNull(hornet.getStage());
	}

	@Test
	public void aDeathWithLivesRevivesAfterTheAdOrAtOnce() {
		// With an interstitial ready, a death records the showInterstitial call and keeps lives at
		// 5 until the window regains focus. After that, lives fall to 4, and 2.2 s later Max is
		// alive at x 2.5. With no interstitial ready, the second death makes no call, takes a life
		// at once (4 to 3) and revives after 2.2 s.
		GdxTestSupport.answers.put("isInterstitialReady", true);
		die();
		assertTrue(GdxTestSupport.calls.contains("showInterstitial false null 0"));
		assertEquals(5, PlayDataManager.getInstance().playData.life, 0);
		hud.onWindowFocusChanged(true); // the ad closed
		assertEquals(4, PlayDataManager.getInstance().playData.life, 0);
		Image mask = screen.currentStage().getRoot().findActor("upmask");
		assertEquals(1, ((TextureRegionDrawable) mask.getDrawable()).getRegion().getRegionWidth());
		frames(2.2f);
		assertFalse(state.isDead());
		assertEquals(2.5f, state.player.getX(), 0.1f);

		GdxTestSupport.answers.put("isInterstitialReady", false);
		GdxTestSupport.calls.clear();
		die();
		assertFalse(GdxTestSupport.calls.contains("showInterstitial false null 0"));
		assertEquals(3, PlayDataManager.getInstance().playData.life, 0);
		frames(2.2f);
		assertFalse(state.isDead());
	}

	@Test
	public void aTimeOutAfterACheckpointReviveCostsALifeAndRefillsTheClock() {
		// A death at x 35 followed by a revive costs one life (5 to 4). With a 1-second limit, the
		// second run times out and the death costs another life (4 to 3). After the revive, one
		// more run must not kill him, which shows the clock was refilled rather than left at 0.
		state.player.setPosition(new Vector2(35, 2));
		frames(0.2f);
		die();
		frames(2.2f);
		assertEquals(4, PlayDataManager.getInstance().playData.life, 0);
		state.world.timeLimit = 1;
		hud.reset();
		hud.countdown.run();
		hud.countdown.run();
		assertTrue(state.isDead());
		frames(2.6f);
		assertEquals(3, PlayDataManager.getInstance().playData.life, 0);
		frames(2.2f);
		hud.countdown.run();
		assertFalse(state.isDead());
	}

	@Test
	public void atOneLifeTheTryAgainBoardContinuesOrOpensBuyLifeOverTheMap() {
		PlayDataManager data = PlayDataManager.getInstance();
		// At one life, a death shows the try-again board and takes lives to 0. Putting one life
		// back and tapping continue spends it again and resumes play.
		data.playData.life = 1;
		die();
		assertSame(screen.boardStage, screen.currentStage());
		assertEquals(0, data.playData.life, 0);
		data.playData.life = 1; // a life came back meanwhile
		tap(399, 173); // continue
		assertSame(hud, screen.currentStage());
		assertEquals(0, data.playData.life, 0);
		assertEquals(GameState.State.PLAYING, state.state);

		// A death at 0 lives makes continue open the buy-life stage, and closing it lands on the
		// map with the countdown out of state.timers.
		die();
		tap(399, 173);
		assertTrue(screen.currentStage() instanceof BuyLifeStage);
		tap(582, 359); // close
		assertTrue(screen.currentStage() instanceof WorldMapStage);
		assertFalse(state.timers.contains(hud.countdown));
		data.playData.life = 1;
		// Starting level 1 again puts the countdown back and schedules it, and a later death
		// reaches the board once more.
		screen.startLevel(1);
		assertTrue(state.timers.contains(hud.countdown) && hud.countdown.isScheduled());
		frames(0.3f);
		die();
		assertSame(screen.boardStage, screen.currentStage()); // the HUD hears of deaths again
	}

	@Test
	public void theEndShowsTheCompleteBoardSavesTheStarsAndTheMapGoesOn() {
		// Removes level 1's stars so the save below is fresh. With 12 coins and Max just past
		// world.end, the complete board shows within 0.1 s. It stores "2" stars for level 1 and
		// records the coin video call, and tapping map opens the map with level 2 startable.
		GameProgress.getInstance().data.levelStarMap.remove("1");
		state.coins = 12;
		state.player.setPosition(new Vector2(state.world.end + 0.5f, 2));
		frames(0.1f);
		assertSame(screen.boardStage, screen.currentStage());
		assertEquals("2", GameProgress.getInstance().data.levelStarMap.get("1"));
		assertTrue(GdxTestSupport.calls.contains("showVideo true coin 40"));
		tap(512, 173); // map
		assertTrue(screen.currentStage() instanceof WorldMapStage);
		assertTrue(com.zensalix.supermaxadventure.resource.WorldMapModel.getInstance().canStartLevel(2));
	}
}
