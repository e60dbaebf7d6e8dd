/*
 * Draws a horizontal gauge. The outer frame is drawn at full size, then the inner fill is cropped
 * from its left edge to the fillRatio share of its width, and both use one uniform scale factor.
 */
package com.zensalix.supermaxadventure.resource;

public final class BloodBar extends com.badlogic.gdx.scenes.scene2d.Actor {
	/**
	 * Share of the inner region to show, set directly by callers and not clamped here; 0.5 with a
	 * 100-pixel fill region shows 50 pixels.
	 */
	public float fillRatio;
	
	private float scale = 1;
	
	private com.badlogic.gdx.graphics.g2d.TextureRegion bloodOutRegion;
	private com.badlogic.gdx.graphics.g2d.TextureRegion bloodInRegion;
	

	public BloodBar() {
		bloodOutRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.bloodOut);
		bloodInRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.bloodIn);
		
		setScale(1);
	}
	
	@Override
	public void setScale(final float scaleX) {
		scale = scaleX;
	}

	@Override
	public void draw(final com.badlogic.gdx.graphics.g2d.Batch spriteBatch, final float parentAlpha) {		
		com.badlogic.gdx.graphics.g2d.TextureRegion r = bloodOutRegion;
		spriteBatch.draw(r, getX(), getY(), r.getRegionWidth() * scale, r.getRegionHeight() * scale);
		com.badlogic.gdx.graphics.g2d.TextureRegion pr = new com.badlogic.gdx.graphics.g2d.TextureRegion();
		// The cropped width is truncated to an int, so 0.333 of a 100-pixel region becomes 33
		// pixels.
		pr.setRegion(bloodInRegion, 0, 0, (int)(fillRatio*bloodInRegion.getRegionWidth()), bloodInRegion.getRegionHeight());
		spriteBatch.draw(pr, getX(), getY(), pr.getRegionWidth() * scale, pr.getRegionHeight() * scale);
	}

	
}
