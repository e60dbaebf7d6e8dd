package com.zensalix.supermaxadventure.stage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxadventure.GdxTestSupport;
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
		screen = new GameScreen();
		screen.startLevel(1);
		screen.levelStage.resumeStage();
		hud = screen.hudStage;
		state = GameState.getInstance();
	}

	/** A tap at a point of the 800x480 HUD space (y up) on the stage now on top, in an 800x480 window. */
	private void tap(float x, float y) {
		Graphics headless = Gdx.graphics;
		Gdx.graphics = new MockGraphics() {
			@Override
			public int getWidth() {
				return 800;
			}

			@Override
			public int getHeight() {
				return 480;
			}
		};
		try {
			StackStage stage = screen.currentStage();
			stage.getViewport().update(800, 480, true);
			stage.touchDown((int) x, (int) (480 - y), 0, 0);
			stage.touchUp((int) x, (int) (480 - y), 0, 0);
		} finally {
			Gdx.graphics = headless;
		}
	}

	/** The digits the actors draw, read from the regions they hand the batch. */
	private String digits(Array<SizedIconButton> actors) {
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
			shown.append(numbers.indexOf(drawn[0], true));
		}
		return shown.toString();
	}

	@Test
	public void keysMoveMaxAndPauseOpensTheBoard() {
		float startX = state.player.getX();
		hud.keyDown(Keys.D);
		for (int frame = 0; frame < 60; frame++) {
			screen.levelStage.act(1 / 60f);
		}
		hud.keyUp(Keys.D);
		assertTrue(state.player.getX() > startX + 0.5f);

		tap(764, 448); // the pause button
		assertSame(screen.boardStage, screen.currentStage());
		assertEquals(GameState.State.PAUSED, state.state);
		tap(286, 173); // resume
		assertSame(hud, screen.currentStage());
		assertEquals(GameState.State.PLAYING, state.state);
	}

	@Test
	public void coinCounterShowsHundredsTensAndOnes() {
		state.coins = 347;
		hud.act(0);
		assertEquals("347", digits(hud.coinDigits));
	}

	@Test
	public void countdownBorrowsFromHigherDigitsAndTimesOutAtZero() {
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
		while (data.getItemCount("burger") > 0) {
			data.decrementItem("burger");
		}
		data.incrementItem("burger");
		tap(27, 361); // the burger
		assertEquals(0, data.getItemCount("burger"));
		for (int frame = 0; frame < 30; frame++) {
			screen.levelStage.act(1 / 60f);
		}
		assertTrue(state.player.big);

		tap(27, 361);
		assertTrue(screen.currentStage() instanceof BuyItemDialog);
	}
}
