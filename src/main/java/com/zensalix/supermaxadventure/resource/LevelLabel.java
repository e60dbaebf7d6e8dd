/*
 * An image centred on a level node's map position that prints the node's level number over itself
 * in the level font.
 */
package com.zensalix.supermaxadventure.resource;

public final class LevelLabel extends com.badlogic.gdx.scenes.scene2d.ui.Image {
	String label;
	com.badlogic.gdx.graphics.g2d.BitmapFont font;
	LevelNode node;
	public LevelLabel(final com.badlogic.gdx.graphics.g2d.TextureRegion texture,LevelNode node, String label) {
		super(texture);
		setName(label);
		this.node = node;
		
		float width = texture.getRegionWidth();
		float height = texture.getRegionHeight();
		// Centres the image on the node: a 50x40 region at node (200,300) gets bounds starting at
		// (175,280).
		setBounds(node.x-width/2, node.y-height/2, width, height);
		
		this.label=label;
		
		// In scene2d's Align constants 1 is center, so rotation and scaling pivot on the image's
		// centre.
		setOrigin(1);
		
		font = NewAssetsManager.getInstance().getFont("font/level_font.fnt");
		
	}
	
	@Override
	public void draw(final com.badlogic.gdx.graphics.g2d.Batch spriteBatch, final float parentAlpha) {
		super.draw(spriteBatch, parentAlpha);
		// Two-digit levels start 4 pixels further left so the number stays roughly centred on the
		// image.
		if(node.level >= 10){
			font.draw(spriteBatch, node.level+"", getX()+24, getY()+18+7);
		}else{
			font.draw(spriteBatch, node.level+"", getX()+28, getY()+18+7);
		}
	}
	
}
