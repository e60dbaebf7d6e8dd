package com.zensalix.supermaxadventure.resource;

public final class BloodBar extends com.badlogic.gdx.f.a.b_2 {
	public float fillRatio;
	
	private float scale = 1;
	
	private com.badlogic.gdx.graphics.g2d.n bloodOutRegion;
	private com.badlogic.gdx.graphics.g2d.n bloodInRegion;
	

	public BloodBar() {
		bloodOutRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.bloodOut);
		bloodInRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.bloodIn);
		
		setScale(1);
	}
	
	/**
	 * Only one scale is kept and used for both axes; the base scale is not set.
	 */
	@Override
	public void setScale(final float scaleX) {
		scale = scaleX;
	}

	@Override
	public void draw(final com.badlogic.gdx.graphics.g2d.b_2 spriteBatch, final float parentAlpha) {		
		com.badlogic.gdx.graphics.g2d.n r = bloodOutRegion;
		spriteBatch.a(r, getX(), getY(), r.u * scale, r.v * scale);
		// The inner bar is cut to fillRatio of its width, so 0.5 on a 100-wide region keeps the
		// left 50 pixels.
		com.badlogic.gdx.graphics.g2d.n pr = new com.badlogic.gdx.graphics.g2d.n();
		pr.a(bloodInRegion, 0, 0, (int)(fillRatio*bloodInRegion.u), bloodInRegion.v);
		spriteBatch.a(pr, getX(), getY(), pr.u * scale, pr.v * scale);
	}

	
}
