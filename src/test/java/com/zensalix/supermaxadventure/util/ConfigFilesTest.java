/*
 * Reads config files through their own readers after booting Gdx once for the whole class.
 * KeyConfigLoader is checked on the shipped file and on a local file the test writes, named
 * through the private configName field by reflection. TmxConfigReader is checked for its list of
 * world map paths and its bounds.
 */
package com.zensalix.supermaxadventure.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.zensalix.supermaxadventure.GdxTestSupport;
import com.zensalix.supermaxadventure.resource.TmxConfigReader;

import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;

/** G7: the shipped KeyConfig and TmxConfig as their readers see them. */
public class ConfigFilesTest {
    @BeforeClass
    public static void boot() {
        GdxTestSupport.boot();
    }

    @Test
    public void keyConfigShipsNoBillingKey() {
        KeyConfigLoader loader = new KeyConfigLoader();
        // load fills the entries map, so a fresh map is set first.
        loader.entries = new HashMap<>();
        loader.load();
        assertNull(loader.entries.get("inapp_base64"));
    }

    @Test
    public void keyConfigReadsOnlyPlainPairs() throws Exception {
        // The file holds a comment, a blank line, a plain pair, a line with two '=' signs and a
        // spaced pair. The asserts show keys and values kept untrimmed, as "speed " and " 3". They
        // also show the comment and the url line dropped, leaving 2 entries.
        Gdx.files.local("KeyConfigRules").writeString("# a=comment\n\nname=max\nurl=a=b\n speed = 3 \n", false);
        KeyConfigLoader loader = new KeyConfigLoader();
        java.lang.reflect.Field name = KeyConfigLoader.class.getDeclaredField("configName");
        name.setAccessible(true);
        name.set(loader, "KeyConfigRules");
        loader.entries = new HashMap<>();
        loader.load();
        assertEquals("max", loader.entries.get("name"));
        assertEquals(" 3", loader.entries.get("speed "));
        assertEquals(2, loader.entries.size());
    }

    @Test
    public void tmxConfigListsTheWorldMaps() {
        TmxConfigReader reader = TmxConfigReader.getInstance();
        assertTrue(reader.hasLine(1));
        assertTrue(reader.getLine(0).endsWith(".tmx"));
        assertTrue(Gdx.files.internal(reader.getLine(0)).exists());
        assertFalse(reader.hasLine(-1));
        assertNull(reader.getLine(10000));
        assertNotNull(reader.getLine(1));
    }
}
