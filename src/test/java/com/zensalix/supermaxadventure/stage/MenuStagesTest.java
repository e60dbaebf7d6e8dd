/*
 * Runs the menu flows of a GameScreen in a window from GdxTestSupport. It taps through the title,
 * settings and shop pages, checks the daily award's calendar-day rule, and buys items and a life
 * with gems through BuyItemDialog and the buy-life stage. Before each test the tutorial is marked
 * done and the player is marked not new. The last test checks that one render of a StackScreen
 * acts both stages installed with attribute 1.
 */
package com.zensalix.supermaxadventure.stage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.zensalix.supermaxadventure.GdxTestSupport;
import com.zensalix.supermaxadventure.resource.BuyItemDialog;
import com.zensalix.supermaxadventure.resource.ItemIcon.ItemType;
import com.zensalix.supermaxadventure.resource.WorldMapStage;
import com.zensalix.supermaxadventure.screen.GameScreen;
import com.zensalix.supermaxadventure.screen.StackScreen;
import com.zensalix.supermaxadventure.util.FeatureFlags;
import com.zensalix.supermaxadventure.util.GameSettings;
import com.zensalix.supermaxadventure.util.PlayDataManager;
import com.zensalix.supermaxadventure.util.PlayerStats;

import org.junit.Before;
import org.junit.Test;

import java.util.GregorianCalendar;

/** G3 and G4: the title page with its settings and shop pages, the daily award, the gem spending. */
public class MenuStagesTest {
	private PlayDataManager data;

	@Before
	public void boot() {
		GdxTestSupport.boot();
		GdxTestSupport.window();
		data = PlayDataManager.getInstance();
		data.playData.tutorialDone = true;
		PlayerStats.getInstance().isNewPlayer = false;
	}

	/**
	 * A toggle counts as overlaid when the Group at index toggle holds two children. The asserts
	 * use indexes 1 to 3 for the three settings.
	 */
	private static boolean overlaid(StackStage page, int toggle) {
		return ((Group) page.getActors().get(toggle)).getChildren().size == 2;
	}

	@Test
	public void theTitleLeadsToTheSettingsTheShopAndTheMap() {
		// These flags make the screen open on the title and keep Back from exiting. finally sets
		// both back to true for later tests.
		FeatureFlags.startOnMap = false;
		FeatureFlags.exitOnBack = false;
		try {
			GameScreen screen = new GameScreen();
			StackStage title = screen.currentStage();
			assertTrue(title instanceof TitleStage);
			GdxTestSupport.tap(title, 728, 62);
			StackStage settings = screen.currentStage();
			assertTrue(settings instanceof SettingStage);
			GameSettings saved = GameSettings.getInstance();
			boolean sound = saved.musicOn, music = saved.soundOn, vibrate = saved.vibrateOn;
			// The three taps at y 293 flip music, sound and vibrate, and each assert below
			// compares a flag with its own value from before the taps.
			GdxTestSupport.tap(settings, 157, 293);
			GdxTestSupport.tap(settings, 334, 293);
			GdxTestSupport.tap(settings, 505, 293);
			assertEquals(!sound, saved.musicOn);
			assertEquals(!music, saved.soundOn);
			assertEquals(!vibrate, saved.vibrateOn);
			// After the taps, the local ".setting" file holds each flag as "name:true" exactly
			// when that flag is on.
			String file = Gdx.files.local(".setting").readString();
			assertEquals(saved.musicOn, file.contains("musicOn:true"));
			assertEquals(saved.soundOn, file.contains("soundOn:true"));
			assertEquals(saved.vibrateOn, file.contains("vibrateOn:true"));
			// each overlay shows while the setting its toggle changes is off
			assertEquals(sound, overlaid(settings, 1));
			assertEquals(music, overlaid(settings, 2));
			assertEquals(vibrate, overlaid(settings, 3));
			GdxTestSupport.tap(settings, 768, 448);
			assertSame(title, screen.currentStage());

			GdxTestSupport.tap(title, 72, 62);
			StackStage shop = screen.currentStage();
			assertTrue(shop instanceof ShopStage);
			// Tapping in the shop opens the map, and Back on the map returns to the same shop
			// page. The shop's left button returns to the title, and the title's centre opens the
			// map.
			GdxTestSupport.tap(shop, 737, 53);
			assertTrue(screen.currentStage() instanceof WorldMapStage);
			screen.currentStage().keyDown(Keys.BACK);
			assertSame(shop, screen.currentStage());
			GdxTestSupport.tap(shop, 62, 53);
			assertSame(title, screen.currentStage());
			GdxTestSupport.tap(title, 399, 239);
			assertTrue(screen.currentStage() instanceof WorldMapStage);
		} finally {
			FeatureFlags.startOnMap = true;
			FeatureFlags.exitOnBack = true;
		}
	}

	@Test
	public void theDailyAwardOpensOnALaterCalendarDayOnly() {
		// The first argument is now and the second is the last collection. A time at 23:59 and two
		// minutes later fall on different calendar days, so the award opens. 23 hours earlier, at
		// 00:59, is the same day, so it stays closed.
		long lateEvening = new GregorianCalendar(2024, 2, 1, 23, 59).getTimeInMillis();
		long nextMorning = lateEvening + 2 * 60 * 1000;
		assertTrue(DailyAwardStage.canCollect(nextMorning, lateEvening));
		assertFalse(DailyAwardStage.canCollect(lateEvening, lateEvening - 23 * 3600 * 1000L));
		// a clock set back, or none
		assertFalse(DailyAwardStage.canCollect(lateEvening, nextMorning));
		assertFalse(DailyAwardStage.canCollect(-1, 0));
	}

	private BuyItemDialog buyBurger(GameScreen screen, int option) {
		// Creates the dialog on the screen, lays out its buttons, selects the option and the
		// burger, and installs it so the taps below reach it.
		BuyItemDialog dialog = (BuyItemDialog) screen.createStage(BuyItemDialog.class);
		dialog.layoutButtons(336);
		dialog.selectOption(option);
		dialog.itemType = ItemType.burger;
		dialog.install();
		return dialog;
	}

	@Test
	public void oneOrTwoGemsBuyOneItemAndTooFewOpenTheGemStore() {
		GameScreen screen = new GameScreen();
		screen.startLevel(1);
		int burgers = data.getItemCount("burger");
		// One gem is too few for option 2, so the gem store opens, and the two pops remove the
		// store and then the dialog. Option 1 then spends the one gem, and with 2 gems option 2
		// spends both. That leaves 0 gems and two more burgers, one for each purchase, and the HUD
		// back on top.
		data.gameData.gems = 1;
		GdxTestSupport.tap(buyBurger(screen, 2), 178, 364);
		assertTrue(screen.currentStage() instanceof BuyGemsStage);
		screen.popStage();
		screen.popStage();
		GdxTestSupport.tap(buyBurger(screen, 1), 178, 364);
		data.gameData.gems = 2;
		GdxTestSupport.tap(buyBurger(screen, 2), 178, 364);
		assertEquals(0, data.gameData.gems);
		assertEquals(burgers + 2, data.getItemCount("burger"));
		assertSame(screen.hudStage, screen.currentStage());

		// the video: offline, or with none ready, the dialog says why; else it asks for one
		BuyItemDialog dialog = buyBurger(screen, 1);
		// The first tap, before the network is answered as connected, records the wifi message.
		// The second, online with no video ready, records the not-ready message, and the dialog
		// stays. Once a video is ready, the tap asks for it and the dialog closes.
		GdxTestSupport.tap(dialog, 108, 364);
		GdxTestSupport.answers.put("isNetworkConnected", true);
		GdxTestSupport.tap(dialog, 108, 364);
		assertTrue(GdxTestSupport.calls.contains("setPreference video can only play under wifi, pls check your network"));
		assertTrue(GdxTestSupport.calls.contains("setPreference video do not ready, pls try later"));
		assertSame(dialog, screen.currentStage());
		GdxTestSupport.answers.put("isVideoReady", true);
		GdxTestSupport.tap(dialog, 108, 364);
		assertTrue(GdxTestSupport.calls.contains("showVideo true burger 1"));
		assertSame(screen.hudStage, screen.currentStage());
	}

	@Test
	public void withNoLivesLeftAGemBuysALife() {
		GameScreen screen = new GameScreen();
		// With no lives and no gems, continueAfterDeath shows the buy-life stage, and its buy
		// button opens the gem store. With one gem, the same tap gives one life, saves 0 gems to
		// the preferences file named there and moves on to the map.
		data.playData.life = 0;
		data.gameData.gems = 0;
		screen.continueAfterDeath();
		StackStage buyLife = screen.currentStage();
		GdxTestSupport.tap(buyLife, 483, 239);
		assertTrue(screen.currentStage() instanceof BuyGemsStage);
		screen.popStage();
		data.gameData.gems = 1;
		GdxTestSupport.tap(buyLife, 483, 239);
		assertEquals(1, data.playData.life, 0);
		assertEquals(0, Gdx.app.getPreferences(".dame_gata").getInteger("gems"));
		assertTrue(screen.currentStage() instanceof WorldMapStage);
	}

	@Test
	public void withNoOpaqueStageEveryStageActs() {
		// show and hide do nothing here. Each of the two installed stages gets an actor that
		// counts its act calls, so one render giving 2 means both stages acted.
		StackScreen screen = new StackScreen() {
			@Override
			public void show() {
			}

			@Override
			public void hide() {
			}
		};
		int[] acted = new int[1];
		for (int i = 0; i < 2; i++) {
			screen.createStage(StackStage.class).setAttribute(1).install();
			screen.currentStage().addActor(new Actor() {
				@Override
				public void act(float delta) {
					acted[0]++;
				}
			});
		}
		screen.render(1 / 60f);
		assertEquals(2, acted[0]);
	}
}
