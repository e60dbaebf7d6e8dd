/*
 * A named position on the world map linked to neighbouring nodes by string keys; DIRECTIONS lists
 * four direction names.
 */
package com.zensalix.supermaxadventure.resource;

import java.util.HashMap;

public class MapNode {
	public static String DIRECTIONS[] = {"Up", "Down", "Right", "Left" };

	
	public float x;
	public float y;
	
	public String name;
	
	public HashMap<String, MapNode> neighbors = new HashMap<String, MapNode>();
}
