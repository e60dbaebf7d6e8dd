/*
 * Builds a walkable graph from the "path" object layer of a Tiled map and finds routes on it. The
 * constructor makes two passes over the layer's objects. The first pass creates a node at the
 * centre of each object's rectangle: a LevelNode with order, names and unlock price for Type
 * "Level", a plain MapNode otherwise. It indexes nodes by PosName and levels by order. The second
 * pass links each node to the nodes named in its direction properties, which needs every node to
 * exist first. nextStepToward chooses which neighbour to move to next by counting breadth-first
 * rings.
 */
package com.zensalix.supermaxadventure.resource;

import com.zensalix.supermaxadventure.util.NumberChecker;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class WorldMap {
    ArrayList<MapNode> nodes = new ArrayList<MapNode>();
    HashMap<Integer, LevelNode> levelsById = new HashMap<Integer, LevelNode>();
    private HashMap<String, MapNode> nodesByName = new HashMap<String, MapNode>();
    private int maxLevelOrder = 0;

    public WorldMap(com.badlogic.gdx.maps.tiled.TiledMap map) {
        // The map must have a layer named "path"; without one, get returns null and the next line
        // throws.
        com.badlogic.gdx.maps.MapLayer path = map.getLayers().get("path");
        Iterator<com.badlogic.gdx.maps.MapObject> it = path.getObjects().iterator();
        while (it.hasNext()) {
            com.badlogic.gdx.maps.MapObject object = it.next();
            com.badlogic.gdx.maps.MapProperties ps = object.getProperties();
            // The centre of the rectangle becomes the node position: x 100 with width 32 gives
            // 116.
            float x = (Float) ps.get("x");
            float y = (Float) ps.get("y");
            float w = (Float) ps.get("width");
            float h = (Float) ps.get("height");
            com.badlogic.gdx.math.Vector2 point = new com.badlogic.gdx.math.Vector2(x + w / 2, y + h / 2);
            com.badlogic.gdx.maps.MapProperties ps2 = object.getProperties();
            // Every object needs a Type string; an object without one makes this comparison throw.
            String type = (String) ps2.get("Type");
            if (type.equals("Level")) {
                LevelNode node = new LevelNode();
                // LevelOrder must parse as an int or parsing throws; a repeated order replaces the
                // earlier node in levelsById, though both stay in nodes.
                node.level = Integer.parseInt((String) ps2.get("LevelOrder"));
                levelsById.put(node.level, node);
                node.stageName = (String) ps2.get("LevelName");
                node.stageTitle = (String) ps2.get("MapFilePath");
                String stars = (String) ps2.get("unlockPrice");

                // A missing or non-integer unlockPrice leaves stars at the LevelNode's default.
                if (stars != null && NumberChecker.isInteger(stars)) {
                    node.stars = Integer.parseInt(stars);
                }
                node.x = point.x;
                node.y = point.y;
                node.name = (String) ps2.get("PosName");
                nodes.add(node);
                // A repeated PosName replaces the earlier node in nodesByName, so later links by
                // that name reach only the last one.
                nodesByName.put(node.name, node);
                maxLevelOrder = Math.max(maxLevelOrder, node.level);
            } else {
                MapNode node = new MapNode();
                node.x = point.x;
                node.y = point.y;
                node.name = (String) ps2.get("PosName");
                nodes.add(node);
                nodesByName.put(node.name, node);
            }
        }

        // Second pass: link every node to its named neighbours.
        it = path.getObjects().iterator();
        while (it.hasNext()) {
            com.badlogic.gdx.maps.MapObject object = it.next();
            com.badlogic.gdx.maps.MapProperties ps3 = object.getProperties();
            String name = (String) ps3.get("PosName");
            // Each object is matched back to its node by PosName, so both passes depend on the
            // same names.
            MapNode node = nodesByName.get(name);
            for (String direction : MapNode.DIRECTIONS) {
                String nextName = (String) ps3.get(direction);
                if (nextName != null) {
                    MapNode nextNode = nodesByName.get(nextName);
                    // An unknown neighbour name is printed, and null is still stored under that
                    // direction.
                    if (nextNode == null) {
                        System.out.println("error:" + name + "\t dir "
                                + direction + nextName);
                    }
                    node.neighbors.put(direction, nextNode);
                }
            }
        }

    }

    public final LevelNode getLevel(int levelOrder) {
        return levelsById.get(levelOrder);
    }

    public final MapNode getNode(String name) {
        // A null name returns null directly instead of matching a node whose PosName was missing,
        // which HashMap would store under a null key.
        if (name == null)
            return null;
        return nodesByName.get(name);
    }

    // Picks the neighbour of from with the fewest steps to target; null if none is closer than the node count.
    public final MapNode nextStepToward(MapNode from, MapNode target) {
        // When from is already the target, the target itself is returned as the next step.
        if (from != target) {
            MapNode bestPath = null;
            // The node count caps the search: a shortest path among that many nodes is always
            // shorter, so a neighbour whose count reaches the cap is never chosen.
            int bestDistance = nodes.size();
            Iterator<MapNode> iterator = from.neighbors.values().iterator();
            while (iterator.hasNext()) {
                MapNode neighbour = iterator.next();
                int stepsToTarget = 0;
                // This local set hides the nodes field inside the loop and holds the current ring
                // of the walk.
                HashSet<MapNode> nodes = new HashSet<MapNode>();
                // Breadth-first walk counting rings until target is reached, or until the count
                // reaches the best so far, which also ends it when target is unreachable.
                for (nodes.add(neighbour); !nodes.contains(target) && stepsToTarget < bestDistance; nodes = expandFrontier(nodes))
                    stepsToTarget++;
                // A neighbour that is the target scores 0 and one adjacent to it scores 1; the
                // strict comparison keeps the first neighbour found among equal scores.
                if (bestDistance <= stepsToTarget)
                    continue;
                bestPath = neighbour;
                bestDistance = stepsToTarget;
            }
            // Null when from has no neighbours or when none of them reaches the target within the
            // cap.
            return bestPath;
        }
        return target;
    }

    /**
     * Returns the nodes adjacent to the frontier, minus the frontier itself.
     */
    private static HashSet<MapNode> expandFrontier(Set<MapNode> frontier) {
        HashSet<MapNode> result = new HashSet<MapNode>();
        Iterator<MapNode> iterator = frontier.iterator();
        while (iterator.hasNext()) {
            MapNode node = iterator.next();
            result.addAll(node.neighbors.values());
        }
        // Only the current ring is removed, so nodes from the ring before can come back. The count
        // is still a shortest distance, because the target first appears in the ring at its true
        // distance.
        result.removeAll(frontier);
        return result;
    }

}
