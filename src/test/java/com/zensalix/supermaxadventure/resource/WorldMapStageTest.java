/*
 * Opens the world map through a fresh GameScreen on the 800x480 test window and drives it by taps
 * in the map's own space. It checks the camera, the walking icon, what a tap on a level starts,
 * the dialogs and buttons, the house and full-version ads and the rewards. Each test starts with
 * no .playdbnew file and with the save, settings and run stats made again. Platform effects are
 * read from the calls that the test GameService records, and some tests swap Gdx.net or Gdx.app
 * for recording proxies and restore them in finally.
 */
package com.zensalix.supermaxadventure.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.zensalix.supermaxadventure.GdxTestSupport;
import com.zensalix.supermaxadventure.ad.AdConfig;
import com.zensalix.supermaxadventure.ad.AdPayload;
import com.zensalix.supermaxadventure.ad.HouseAdStage;
import com.zensalix.supermaxadventure.constants.ConfigKeys;
import com.zensalix.supermaxadventure.screen.GameScreen;
import com.zensalix.supermaxadventure.stage.BuyGemsStage;
import com.zensalix.supermaxadventure.stage.CommingDialog;
import com.zensalix.supermaxadventure.stage.RateStage;
import com.zensalix.supermaxadventure.stage.RewardStage;
import com.zensalix.supermaxadventure.stage.StackStage;
import com.zensalix.supermaxadventure.stage.UnlockLevelStage;
import com.zensalix.supermaxadventure.util.GameProgress;
import com.zensalix.supermaxadventure.util.GameSettings;
import com.zensalix.supermaxadventure.util.PlayDataManager;
import com.zensalix.supermaxadventure.util.PlayerStats;

import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/** G2: the world map as GameScreen opens it, driven by touches on an 800x480 screen. */
public class WorldMapStageTest {
    private GameScreen screen;
    private WorldMapStage map;
    private WorldMapModel model;

    @Before
    public void openMap() throws Exception {
        GdxTestSupport.boot();
        GdxTestSupport.window();
        Gdx.files.local(".playdbnew").delete();
        GdxTestSupport.newRun();
        // With the tutorial done and three lives, a tap on the current icon can start its level.
        // World 0 with no stars and no unlocked levels leaves the later levels locked.
        PlayDataManager.getInstance().playData.tutorialDone = true;
        PlayDataManager.getInstance().playData.life = 3;
        GameProgress.getInstance().data.currentWorld = 0;
        GameProgress.getInstance().data.levelStarMap.clear();
        GameProgress.getInstance().data.unlockedLevels.clear();
        // the first launch of a save, just now: no rate prompt; a player who has claimed the welcome gift
        PlayerStats.getInstance().isNewPlayer = false;
        open();
    }

    /**
     * Clears WorldMapModel's instance so the model is made anew with this GameScreen. The cast
     * fails if the first stage is not the world map.
     */
    private void open() {
        WorldMapModel.instance = null;
        screen = new GameScreen();
        map = (WorldMapStage) screen.currentStage();
        model = WorldMapModel.getInstance();
    }

    private float cameraX() {
        return map.getCamera().position.x;
    }

    private void tap(float x, float y) {
        GdxTestSupport.tap(map, x, y);
    }

    private void tapCurrentIcon() {
        tap(model.currentIcon.getX(), model.currentIcon.getY() + 10);
    }

    /**
     * Taps the centre of the actor with this name and returns whatever stage is on top afterwards,
     * which is the map itself if the tap opened nothing.
     */
    private StackStage press(String button) {
        Actor actor = map.getRoot().findActor(button);
        tap(actor.getX() + actor.getWidth() / 2, actor.getY() + actor.getHeight() / 2);
        return screen.currentStage();
    }

    /**
     * String.matches needs the whole recorded call to match, so "buyCoins 500 .*" also requires
     * the arguments after 500.
     */
    private boolean called(String regex) {
        return GdxTestSupport.calls.stream().anyMatch(call -> call.matches(regex));
    }

    /**
     * Taps the level's node and renders half-second frames until the model stops animating; a walk
     * that never ends would hang the test.
     */
    private void walkTo(int level) {
        LevelNode node = model.getNode(level);
        tap(node.x, node.y);
        while (model.animating) {
            screen.render(0.5f);
        }
    }

    @Test
    public void dragScrollsAndStopsAtTheMapEnds() {
        // world1.tmx is 50 tiles of 32 px: the camera centre stays within 400..1200
        assertEquals(400, cameraX(), 0);
        // Dragging the finger 300 pixels left moves the camera 300 right, from 400 to 700. Drags
        // far past either end stop at 1200 and 400, half the 800-wide window in from 0 and from 50
        // x 32 = 1600.
        map.touchDown(400, 240, 0, 0);
        map.touchDragged(100, 240, 0);
        assertEquals(700, cameraX(), 0);
        map.touchDragged(-2000, 240, 0);
        assertEquals(1200, cameraX(), 0);
        map.touchDragged(3000, 240, 0);
        assertEquals(400, cameraX(), 0);
    }

    @Test
    public void aTapOnALabelWalksTheIconNodeByNode() {
        LevelNode third = model.getNode(3);
        // Each 0.5-second render moves the icon one node. It reaches level 3 on the fourth step,
        // when animating has turned false and the camera check is skipped.
        tap(third.x, third.y);
        assertTrue(model.animating);
        float[][] steps = {{500, 304}, {800, 240}, {1050, 176}, {1300, 240}};
        for (float[] step : steps) {
            screen.render(0.5f);
            assertEquals(step[0], model.currentIcon.getX(), 0.01f);
            assertEquals(step[1], model.currentIcon.getY(), 0.01f);
            if (model.animating) {
                // the camera follows the walking icon
                assertEquals(step[0], cameraX(), 0);
            }
        }
        assertFalse(model.animating);
        assertEquals(3, model.getCurrentLevel());
    }

    @Test
    public void aTapOnTheCurrentIconStartsItsLevel() {
        tapCurrentIcon();
        assertNotNull(screen.levelStage);
    }

    @Test
    public void tenMinutesIntoARunTheRatePromptComesFirst() {
        // Setting totalTime eleven minutes back puts the run past ten minutes.
        PlayerStats.getInstance().totalTime = System.currentTimeMillis() - 11 * 60 * 1000L;
        tapCurrentIcon();
        assertTrue(screen.currentStage() instanceof RateStage);
        assertNull(screen.levelStage);
        screen.popStage();
        // at most one prompt in two minutes
        tapCurrentIcon();
        assertNotNull(screen.levelStage);
    }

    @Test
    public void fromTheSecondLaunchOfASaveTheRatePromptComesFirst() throws Exception {
        // Saving, making the singletons again and opening a new map stand for a second launch of
        // the save, which brings the rate prompt on the first tap.
        PlayDataManager.getInstance().savePlayData();
        GdxTestSupport.newRun();
        open();
        tapCurrentIcon();
        assertTrue(screen.currentStage() instanceof RateStage);
    }

    @Test
    public void withNoLivesTheLivesFlyInInstead() {
        // With no lives the tap starts nothing, and twenty 0.1-second renders, two seconds in all,
        // bring the lives up to 5.
        PlayDataManager.getInstance().playData.life = 0;
        tapCurrentIcon();
        assertNull(screen.levelStage);
        for (int i = 0; i < 20; i++) {
            screen.render(0.1f);
        }
        assertEquals(5, PlayDataManager.getInstance().playData.life, 0);
    }

    @Test
    public void aLockedLevelOffersTheUnlockAndAMissingOneIsComingSoon() {
        // Level 2 is locked while level 1 has no stars, so the tap offers UnlockLevelStage.
        walkTo(2);
        tapCurrentIcon();
        assertTrue(screen.currentStage() instanceof UnlockLevelStage);
        screen.popStage();

        // passing level 1 opens level 2
        GameProgress.getInstance().data.levelStarMap.put("1", "3");
        // After refresh, a pass on level 1 opens level 2 but not level 3.
        model.refresh();
        assertTrue(model.canStartLevel(2));
        assertFalse(model.canStartLevel(3));

        // world 2 names level files that are not there yet
        Actor next = map.getRoot().findActor("next");
        // The next button moves to world index 1, which has a level 4, and a tap on its current
        // level opens CommingDialog.
        tap(next.getX() + 5, next.getY() + 5);
        assertEquals(1, GameProgress.getInstance().getCurrentWorld());
        assertNotNull(model.getNode(4));
        tapCurrentIcon();
        assertTrue(screen.currentStage() instanceof CommingDialog);
    }

    @Test
    public void theRedTipShowsOnADayAfterTheLastAward() {
        Actor tip = map.getRoot().findActor("tip");
        // The tip updates on render: it is hidden for an award given just now and shown once
        // rewardTime is 24 x 3600 x 1000 = 86,400,000 ms back.
        PlayDataManager.getInstance().gameData.rewardTime = System.currentTimeMillis();
        screen.render(0.1f);
        assertFalse(tip.isVisible());
        PlayDataManager.getInstance().gameData.rewardTime = System.currentTimeMillis() - 24 * 3600 * 1000L;
        screen.render(0.1f);
        assertTrue(tip.isVisible());
    }

    @Test
    public void theHouseAdShowsOnceItsImageIsThereAndATapOpensItsLink() {
        Net net = Gdx.net;
        List<Object> opened = new ArrayList<>();
        // Every Net call records its first argument, so the opened link can be read from opened.
        Gdx.net = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class<?>[]{Net.class},
                (proxy, method, args) -> opened.add(args[0]));
        try {
            AdConfig.houseAdEnabled = true;
            AdConfig.houseAdLink = "com.example.game";
            AdConfig.houseAd = new AdPayload();
            // With no image on the payload, a render adds no houseAdActor; once the image points
            // at an existing file, the next render adds it.
            screen.render(0.1f);
            assertNull(map.getRoot().findActor("houseAdActor"));
            AdConfig.houseAd.image = Gdx.files.internal("map/world1_tiles.png");
            screen.render(0.1f);
            assertNotNull(map.getRoot().findActor("houseAdActor"));
            // The tap is placed relative to the camera centre. It must open the market link built
            // from houseAdLink and record showPanel HOUSEAD_PROMOTION_CLICK.
            tap(cameraX() + 310, 410);
            assertEquals("market://details?id=com.example.game", opened.get(0));
            assertTrue(GdxTestSupport.calls.contains("showPanel HOUSEAD_PROMOTION_CLICK"));
        } finally {
            Gdx.net = net;
            AdConfig.houseAdEnabled = false;
            AdConfig.houseAd = null;
        }
    }

    @Test
    public void theFullVersionAdShowsWhenTheConfigTurnsItOnAndATapOpensItsPage() throws Exception {
        byte[] picture = Gdx.files.internal("map/world1_tiles.png").readBytes();
        // Binding port 0 takes a free loopback port, and the server sends the tiles image for
        // every path, including picUrl's /full.png.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, picture.length);
            exchange.getResponseBody().write(picture);
            exchange.close();
        });
        server.start();
        Map<String, String> params = new HashMap<>();
        params.put(ConfigKeys.activeFullVer, "true");
        params.put(ConfigKeys.picUrl, "http://127.0.0.1:" + server.getAddress().getPort() + "/full.png");
        try {
            screen.render(0.1f);
            assertNull(map.getRoot().findActor("fullversion"));
            // From here getConfigParam answers with params.get of its key, and AdConfig.load must
            // fetch the picture; the wait below polls every 20 ms for up to five seconds.
            GdxTestSupport.answers.put("getConfigParam", (Function<Object, Object>) params::get);
            AdConfig.load();
            for (long until = System.currentTimeMillis() + 5000; AdConfig.getFullVersionImage() == null
                    && System.currentTimeMillis() < until; ) {
                Thread.sleep(20);
            }
            screen.render(0.1f);
            assertNotNull(map.getRoot().findActor("fullversion"));
            tap(cameraX() + 343, 354);
            assertTrue(screen.currentStage() instanceof HouseAdStage);
        } finally {
            // Stopping the server, dropping the answers and loading AdConfig again brings back the
            // config that the default test service gives.
            server.stop(0);
            GdxTestSupport.answers.clear();
            AdConfig.load();
        }
    }

    @Test
    public void aLockedLevelCostsItsPriceInGemsAndPayingOpensItForGood() {
        walkTo(3);
        tapCurrentIcon();
        StackStage unlock = screen.currentStage();
        // At 7 gems, one short of the price, the unlock button opens BuyGemsStage. At 9 it returns
        // to the map, saves 9 - 8 = 1 gem in .dame_gata and writes level 3 to .progress.
        PlayDataManager.getInstance().gameData.gems = 7;
        GdxTestSupport.tap(unlock, 487, 170);
        assertTrue(screen.currentStage() instanceof BuyGemsStage);
        screen.popStage();
        // level 3's unlockPrice is 8
        PlayDataManager.getInstance().gameData.gems = 9;
        GdxTestSupport.tap(unlock, 487, 170);
        assertSame(map, screen.currentStage());
        assertEquals(1, Gdx.app.getPreferences(".dame_gata").getInteger("gems"));
        assertTrue(Gdx.files.local(".progress").readString().contains("unlockedLevels:[3]"));
        tapCurrentIcon();
        assertNotNull(screen.levelStage);
    }

    @Test
    public void worldIconsLoadTheListedWorldsAndTheOneToComeIsComingSoon() {
        Group icons = null;
        // The SelectWorldPanel group's children are the world icons, and a tap 10 units into the
        // second icon loads world index 1.
        for (Actor actor : map.getActors()) {
            if (actor instanceof SelectWorldPanel) icons = (Group) actor;
        }
        Vector2 second = icons.getChild(1).localToStageCoordinates(new Vector2(10, 10));
        tap(second.x, second.y);
        assertEquals(1, GameProgress.getInstance().getCurrentWorld());
        assertNotNull(model.getNode(4));
        // The last button returns to world 0. The third icon, a world still to come, then gives
        // CommingDialog and leaves the world at 0.
        Actor last = map.getRoot().findActor("last");
        tap(last.getX() + 5, last.getY() + 5);
        assertNotNull(model.getNode(1));
        Vector2 third = icons.getChild(2).localToStageCoordinates(new Vector2(10, 10));
        tap(third.x, third.y);
        assertTrue(screen.currentStage() instanceof CommingDialog);
        assertEquals(0, GameProgress.getInstance().getCurrentWorld());
    }

    @Test
    public void theMenuButtonsOpenTheirDialogsAndThePacksAskThePlatform() {
        // The settings dialog's toggle flips soundOn, and the tap in the rate dialog returns to
        // the map.
        StackStage config = press("setting");
        boolean music = GameSettings.getInstance().soundOn;
        GdxTestSupport.tap(config, 316, 205);
        assertEquals(!music, GameSettings.getInstance().soundOn);
        screen.popStage();
        GdxTestSupport.tap(press("RateButton"), 315, 177);
        assertSame(map, screen.currentStage());
        // The coin and gem packs must reach the platform as buyCoins 500 and buyGems 20 calls with
        // further arguments.
        GdxTestSupport.tap(press("buyCoin"), 257, 225);
        assertTrue(called("buyCoins 500 .*"));
        screen.popStage();
        GdxTestSupport.tap(press("buyGems"), 353, 225);
        assertTrue(called("buyGems 20 .*"));
        screen.popStage();
        GdxTestSupport.answers.put("isSignedIn", true);
        screen.render(0.1f);
        press("removeAd");
        assertTrue(called("buyRemoveAds"));
    }

    @Test
    public void theSignButtonGivesTheDailyAwardOnceADayWhenOnline() {
        PlayDataManager data = PlayDataManager.getInstance();
        data.gameData.rewardTime = System.currentTimeMillis() - 24 * 3600 * 1000L;
        data.gameData.rewardProgress = 0;
        // Offline, since the test service answers false by default, the sign button opens nothing
        // and calls syncData.
        assertSame(map, press("sign"));
        assertTrue(called("syncData"));
        GdxTestSupport.answers.put("isNetworkConnected", true);
        // Online, claiming gives 50 coins through hasItemCount, saves rewardTime to .dame_gata and
        // hides the tip. A second press on the same day opens nothing and grants nothing.
        GdxTestSupport.tap(press("sign"), 400, 135);
        assertTrue(called("hasItemCount coin 50"));
        assertEquals(data.gameData.rewardTime, Gdx.app.getPreferences(".dame_gata").getLong("rewardTime"));
        assertFalse(map.getRoot().findActor("tip").isVisible());
        GdxTestSupport.calls.clear();
        GdxTestSupport.tap(press("sign"), 400, 135);
        assertSame(map, screen.currentStage());
        assertFalse(called("hasItemCount.*"));
    }

    @Test
    public void onAndroidRatingOpensTheStorePageAndTheBackKeyLeaves() {
        Application app = Gdx.app;
        Net net = Gdx.net;
        List<Object> asked = new ArrayList<>();
        // getType reports Android and exit is recorded, while every other Application call goes on
        // to the saved app; Net records what it is given.
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(),
                new Class<?>[]{Application.class}, (proxy, method, args) -> method.getName().equals("getType")
                        ? ApplicationType.Android : method.getName().equals("exit") ? asked.add("exit") : method.invoke(app, args));
        Gdx.net = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class<?>[]{Net.class},
                (proxy, method, args) -> asked.add(args[0]));
        try {
            // The rate dialog's button must record showPanel UI_RATE and return to the map. BACK
            // must then open the store page for this package and exit, in that order and with
            // nothing else.
            GdxTestSupport.tap(press("RateButton"), 487, 196);
            assertSame(map, screen.currentStage());
            assertTrue(called("showPanel UI_RATE"));
            map.keyDown(Keys.BACK);
            assertEquals(List.of("market://details?id=com.melvezo.videogame.adventure.kids", "exit"), asked);
        } finally {
            Gdx.app = app;
            Gdx.net = net;
        }
    }

    @Test
    public void aNewPlayersGiftHoldsTheMapUntilItsPrizeIsClaimed() {
        // A new player's map is opened anew, and its gift at offsetActor must be claimed before
        // the current icon will start a level.
        PlayerStats.getInstance().isNewPlayer = true;
        open();
        screen.render(0.1f);
        tapCurrentIcon();
        assertNull(screen.levelStage);
        tap(model.offsetActor.getX(), model.offsetActor.getY() + 10);
        StackStage reward = screen.currentStage();
        assertTrue(reward instanceof RewardStage);
        GdxTestSupport.tap(reward, 400, 135);
        // The pattern passes if any one of these prizes was granted through hasItemCount.
        assertTrue(called("hasItemCount (coin 50|gem 2|ball 1|burger 1)"));
        // After twelve 0.1-second renders, 1.2 seconds, isNewPlayer must be false and the level
        // can start.
        for (int frame = 0; frame < 12; frame++) {
            screen.render(0.1f);
        }
        assertFalse(PlayerStats.getInstance().isNewPlayer);
        tapCurrentIcon();
        assertNotNull(screen.levelStage);
    }
}
