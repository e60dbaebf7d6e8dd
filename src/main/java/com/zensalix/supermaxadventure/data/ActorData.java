/*
 * Holds what an actor is built from, either given directly or read from a map object, and returns
 * properties as strings.
 */
package com.zensalix.supermaxadventure.data;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.objects.TextureMapObject;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.zensalix.supermaxadventure.body.TileBody;

/** What an actor is made from: its bounds in pixels, its map properties and region, its brick body. */
public class ActorData {
	public final Rectangle bounds;
	public final MapProperties properties;
	public TextureRegion region;
	public TileBody tileBody;

	/**
	 * Built without a map: properties hold only type, and region and tileBody stay null until set.
	 */
	public ActorData(Vector2 position, Vector2 size, String type) {
		bounds = new Rectangle(position.x, position.y, size.x, size.y);
		properties = new MapProperties();
		properties.put("type", type);
	}

	public ActorData(MapObject object) {
		properties = object.getProperties();
		// A missing x, y, width or height reads as 0. Region stays null unless the object is a
		// TextureMapObject.
		bounds = new Rectangle(properties.get("x", 0f, Float.class), properties.get("y", 0f, Float.class),
				properties.get("width", 0f, Float.class), properties.get("height", 0f, Float.class));
		if (object instanceof TextureMapObject) {
			region = ((TextureMapObject) object).getTextureRegion();
		}
	}

	public String getProperty(String key) {
		Object value = properties.get(key);
		// A stored 3 comes back as "3"; a missing key gives null.
		return value == null ? null : value.toString();
	}
}
