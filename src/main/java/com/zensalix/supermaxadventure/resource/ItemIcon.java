/*
 * Shows a consumable item's icon and overlays a shadow and a plus sign when the player owns none
 * of that item. The count is read from the play data on every draw, so the overlay follows
 * purchases without a refresh call.
 */
package com.zensalix.supermaxadventure.resource;

import com.zensalix.supermaxadventure.util.PlayDataManager;

public final class ItemIcon extends com.badlogic.gdx.scenes.scene2d.Actor {
	/**
	 * Constant names are also the play data keys through toString, so renaming a constant changes
	 * which stored count it reads and increments.
	 */
	public enum ItemType {
		burger,
		ball,
		cola,
		speedboots
	}
	private com.badlogic.gdx.graphics.g2d.TextureRegion iconRegion;
	private com.badlogic.gdx.graphics.g2d.TextureRegion buyShadowRegion;
	private com.badlogic.gdx.graphics.g2d.TextureRegion plusRegion;
	
	private ItemType type;
	
	public ItemIcon(ItemType type) {
		this.type = type;
		// A null type throws here, because a switch on a null enum throws; every constant has its
		// own case.
		switch (type) {
		case burger:
			iconRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.burgerIcon);
			break;
		case ball:
			iconRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.baseballIcon);
			break;
		case cola:
			iconRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.coleIcon);
			break;
		case speedboots:
			iconRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.speedbootsitem);
			break;
		default:
			break;
		}
		// Fixed 54x50 size used for layout and hit testing, independent of the icon region's size.
		setSize(54, 50);
	}

	@Override
	public void draw(final com.badlogic.gdx.graphics.g2d.Batch spriteBatch, final float parentAlpha) {
		// The overlay regions are fetched on the first draw rather than in the constructor.
		if(buyShadowRegion == null) {
			buyShadowRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.buyShadow);
		}
		if(plusRegion == null) {
			plusRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.itemPlus);
		}
		
		spriteBatch.draw(iconRegion, getX(), getY());
		if(PlayDataManager.getInstance().getItemCount(type.toString()) == 0) {
			// Shadow first, then plus, so the plus sign ends up on top.
			spriteBatch.draw(buyShadowRegion, getX(), getY());
			spriteBatch.draw(plusRegion, getX(), getY());
		}
		
	}
	
}
