/*
 * Builds a small Tiled map in memory with one object layer named "path", whose objects are path
 * and level nodes joined by direction properties, and wraps it in a WorldMap. The test checks how
 * a level node is read: its box centre, its map file and its star count. It also checks that
 * nextStepToward returns the first step of the shorter route, returns the target when already
 * there, and returns null when the target cannot be reached.
 */
package com.zensalix.supermaxadventure.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMap;

import org.junit.Test;

/** G7: the world map's path graph and its path finding. */
public class WorldMapTest {
    /**
     * Gives each object a 20x10 box at the given x and y 100, a PosName, and Type "Level" when
     * level is non-null, otherwise "Path". Level nodes also get an order, name, map path and price
     * built from the level string. links holds pairs of direction key and neighbour name, read two
     * at a time.
     */
    private static void node(MapLayer layer, String name, float x, String level, String... links) {
        MapObject object = new MapObject();
        MapProperties p = object.getProperties();
        p.put("x", x);
        p.put("y", 100f);
        p.put("width", 20f);
        p.put("height", 10f);
        p.put("PosName", name);
        p.put("Type", level == null ? "Path" : "Level");
        if (level != null) {
            p.put("LevelOrder", level);
            p.put("LevelName", "level" + level);
            p.put("MapFilePath", "map/level" + level + ".tmx");
            p.put("unlockPrice", "x" + level);
        }
        for (int i = 0; i < links.length; i += 2) {
            p.put(links[i], links[i + 1]);
        }
        layer.getObjects().add(object);
    }

    @Test(timeout = 10000)
    public void walksTowardTheTargetAlongTheShortestBranch() {
        // A - b - c - D along the bottom, with a longer detour A - e - f - g - D.
        TiledMap map = new TiledMap();
        MapLayer layer = new MapLayer();
        layer.setName("path");
        map.getLayers().add(layer);
        // From A, the bottom route A-b-c-D is three steps and the top route A-e-f-g-D is four.
        node(layer, "A", 0, "1", "Right", "b", "Up", "e");
        node(layer, "b", 40, null, "Left", "A", "Right", "c");
        node(layer, "c", 80, null, "Left", "b", "Right", "D");
        node(layer, "D", 120, "2", "Left", "c", "Up", "g");
        node(layer, "e", 0, null, "Down", "A", "Right", "f");
        node(layer, "f", 60, null, "Left", "e", "Right", "g");
        node(layer, "g", 120, null, "Left", "f", "Down", "D");
        // H is a level with no link properties, so no node points to it.
        node(layer, "H", 200, "3"); // on no path
        WorldMap world = new WorldMap(map);

        LevelNode first = world.getLevel(1);
        LevelNode second = world.getLevel(2);
        // The asserts show a level node sits at its box centre: x 0 + 20/2 = 10, and y 100 + 10/2
        // = 105.
        assertEquals(10f, first.x, 0f);
        assertEquals(105f, first.y, 0f);
        // stageTitle carries the MapFilePath value, not LevelName.
        assertEquals("map/level2.tmx", second.stageTitle);
        assertEquals(0, second.stars);
        assertSame(world.getNode("b"), world.nextStepToward(first, second));
        assertSame(world.getNode("c"), world.nextStepToward(world.getNode("b"), second));
        assertSame(second, world.nextStepToward(world.getNode("c"), second));
        // Asking from the target returns the target itself.
        assertSame(second, world.nextStepToward(second, second));
        // From f, going on to g reaches D in two steps, while going back through e and A takes
        // five.
        assertSame(world.getNode("g"), world.nextStepToward(world.getNode("f"), second));
        assertNull(world.nextStepToward(first, world.getLevel(3)));
    }
}
