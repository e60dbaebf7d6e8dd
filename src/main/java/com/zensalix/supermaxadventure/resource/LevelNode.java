/*
 * A map node that also carries a level's number, earned stars, stage name and title.
 */
package com.zensalix.supermaxadventure.resource;

public final class LevelNode extends MapNode {
	public int level;
	public int stars;
	
	public String stageName;
	public String stageTitle;
}
