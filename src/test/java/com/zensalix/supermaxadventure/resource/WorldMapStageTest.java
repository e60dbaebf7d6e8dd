package com.zensalix.supermaxadventure.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zensalix.supermaxadventure.GdxTestSupport;
import com.zensalix.supermaxadventure.ad.AdConfig;
import com.zensalix.supermaxadventure.ad.AdPayload;
import com.zensalix.supermaxadventure.screen.GameScreen;
import com.zensalix.supermaxadventure.stage.CommingDialog;
import com.zensalix.supermaxadventure.stage.RateStage;
import com.zensalix.supermaxadventure.stage.UnlockLevelStage;
import com.zensalix.supermaxadventure.util.GameProgress;
import com.zensalix.supermaxadventure.util.PlayDataManager;
import com.zensalix.supermaxadventure.util.PlayerStats;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** G2: the world map as GameScreen opens it, driven by touches on an 800x480 screen. */
public class WorldMapStageTest {
    private GameScreen screen;
    private WorldMapStage map;
    private WorldMapModel model;

    @Before
    public void openMap() {
        GdxTestSupport.boot();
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
        PlayDataManager.getInstance().playData.tutorialDone = true;
        PlayDataManager.getInstance().playData.life = 3;
        GameProgress.getInstance().data.currentWorld = 0;
        GameProgress.getInstance().data.levelStarMap.clear();
        GameProgress.getInstance().data.unlockedLevels.clear();
        // a first launch just now: no rate prompt
        PlayerStats.getInstance().totalTime = System.currentTimeMillis();
        WorldMapModel.instance = null;
        screen = new GameScreen();
        map = (WorldMapStage) screen.currentStage();
        model = WorldMapModel.getInstance();
    }

    private float cameraX() {
        return map.getCamera().position.x;
    }

    private void tap(float x, float y) {
        Vector3 camera = map.getCamera().position;
        map.touchDown((int) (x - camera.x + 400), (int) (camera.y + 240 - y), 0, 0);
        map.touchUp((int) (x - camera.x + 400), (int) (camera.y + 240 - y), 0, 0);
    }

    private void tapCurrentIcon() {
        tap(model.currentIcon.getX(), model.currentIcon.getY() + 10);
    }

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
    public void withNoLivesTheLivesFlyInInstead() {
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
        walkTo(2);
        tapCurrentIcon();
        assertTrue(screen.currentStage() instanceof UnlockLevelStage);
        screen.popStage();

        // passing level 1 opens level 2
        GameProgress.getInstance().data.levelStarMap.put("1", "3");
        model.refresh();
        assertTrue(model.canStartLevel(2));
        assertFalse(model.canStartLevel(3));

        // world 2 names level files that are not there yet
        Actor next = map.getRoot().findActor("next");
        tap(next.getX() + 5, next.getY() + 5);
        assertEquals(1, GameProgress.getInstance().getCurrentWorld());
        assertNotNull(model.getNode(4));
        tapCurrentIcon();
        assertTrue(screen.currentStage() instanceof CommingDialog);
    }

    @Test
    public void theRedTipShowsOnADayAfterTheLastAward() {
        Actor tip = map.getRoot().findActor("tip");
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
        Gdx.net = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class<?>[]{Net.class},
                (proxy, method, args) -> opened.add(args[0]));
        try {
            AdConfig.houseAdEnabled = true;
            AdConfig.houseAdLink = "com.example.game";
            AdConfig.houseAd = new AdPayload();
            screen.render(0.1f);
            assertNull(map.getRoot().findActor("houseAdActor"));
            AdConfig.houseAd.image = Gdx.files.internal("map/world1_tiles.png");
            screen.render(0.1f);
            assertNotNull(map.getRoot().findActor("houseAdActor"));
            tap(cameraX() + 310, 410);
            assertEquals("market://details?id=com.example.game", opened.get(0));
            assertTrue(GdxTestSupport.calls.contains("showPanel HOUSEAD_PROMOTION_CLICK"));
        } finally {
            Gdx.net = net;
            AdConfig.houseAdEnabled = false;
            AdConfig.houseAd = null;
        }
    }
}
