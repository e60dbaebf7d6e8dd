/*
 * Tests that play data and settings keep their rules and survive a save and reload. Each test
 * begins with empty preferences and no local files. It changes values through the singletons,
 * calls GdxTestSupport.newRun(), and then reads the values back through a new getInstance() call.
 */
package com.zensalix.supermaxadventure.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.zensalix.supermaxadventure.GdxTestSupport;

import org.junit.Before;
import org.junit.Test;

/** G6: the play data rules, the checksum reset, save then load, and the settings file. */
public class SavedDataTest {
    @Before
    public void freshStart() throws Exception {
        // boot runs first because the lines after it use Gdx.app and Gdx.files.
        GdxTestSupport.boot();
        // The flush writes the cleared ".dame_gata" preferences. Deleting ".playdbnew" and
        // ".setting" then removes any file left by an earlier test.
        Gdx.app.getPreferences(".dame_gata").clear();
        Gdx.app.getPreferences(".dame_gata").flush();
        Gdx.files.local(".playdbnew").delete();
        Gdx.files.local(".setting").delete();
        GdxTestSupport.newRun();
    }

    @Test
    public void itemsAndLivesFollowTheirRules() {
        PlayDataManager data = PlayDataManager.getInstance();
        assertEquals(5.0f, data.playData.life, 0f);
        assertEquals(0, data.getItemCount("burger"));
        // An item name the manager does not know counts as -1, and incrementing it fails, while a
        // known item starts at 0.
        assertEquals(-1, data.getItemCount("pizza"));
        assertFalse(data.incrementItem("pizza"));
        // Decrementing an item already at 0 fails and leaves it at 0.
        assertFalse(data.decrementItem("burger"));
        assertTrue(data.incrementItem("burger"));
        assertTrue(data.decrementItem("burger"));
        assertEquals(0, data.getItemCount("burger"));
        // Life starts at 5.0, so exactly five consumeLife calls succeed and the sixth fails at
        // 0.0.
        for (int i = 0; i < 5; i++) {
            assertTrue(data.consumeLife());
        }
        assertFalse(data.consumeLife());
        assertEquals(0.0f, data.playData.life, 0f);
    }

    @Test
    public void savedValuesLoadBack() throws Exception {
        PlayDataManager data = PlayDataManager.getInstance();
        data.addCoins(120);
        data.addGems(7);
        data.incrementItem("cola");
        data.removeAds();
        data.playData.tutorialDone = true;
        // Adding -2 to the starting 5.0 leaves 3.0, the value checked after reload.
        data.addLife(-2);
        data.savePlayData();
        GdxTestSupport.newRun();
        data = PlayDataManager.getInstance();
        assertEquals(120, data.gameData.coins);
        assertEquals(7, data.gameData.gems);
        assertEquals(1, data.getItemCount("cola"));
        assertTrue(data.hasRemovedAds());
        assertTrue(data.playData.tutorialDone);
        assertEquals(3.0f, data.playData.life, 0f);
    }

    @Test
    public void aValueChangedOutsideTheGameResetsThemAll() throws Exception {
        PlayDataManager data = PlayDataManager.getInstance();
        data.addCoins(50);
        data.addGems(3);
        data.savePlayData();
        // This write changes coins in the preferences directly. The test expects the next load to
        // reset coins and gems, which were not touched, both to 0.
        Gdx.app.getPreferences(".dame_gata").putInteger("coins", 9999).flush();
        GdxTestSupport.newRun();
        data = PlayDataManager.getInstance();
        assertEquals(0, data.gameData.coins);
        assertEquals(0, data.gameData.gems);
    }

    @Test
    public void settingsAreSavedAndReadBack() throws Exception {
        GameSettings.getInstance().setSoundOn(false);
        GameSettings.getInstance().setVibrateOn(false);
        GdxTestSupport.newRun();
        GameSettings settings = GameSettings.getInstance();
        assertFalse(settings.soundOn);
        assertFalse(settings.vibrateOn);
        // musicOn was never changed, so it is expected to keep its default of true.
        assertTrue(settings.musicOn);
    }
}
