/*
 * Shows a max-life icon with the player's life count as text beside it. The count is cached at
 * construction and only changes when refresh is called.
 */
package com.zensalix.supermaxadventure.resource;

import com.zensalix.supermaxadventure.util.PlayDataManager;

public final class LifeCounter extends com.badlogic.gdx.scenes.scene2d.Actor {
	private int lifeValue;
	private com.badlogic.gdx.graphics.g2d.TextureRegion maxLifeIcon;
	private com.badlogic.gdx.graphics.g2d.BitmapFont hudFont;
	public LifeCounter() {
		// Truncated to an int, so a life of 4.75 shows as 4.
		lifeValue = (int) PlayDataManager.getInstance().playData.life;
		maxLifeIcon = NewAssetsManager.getInstance().getTextureRegion(TexturePath.maxLife);
		hudFont = NewAssetsManager.getInstance().getFont("font/hud_font.fnt");
		
	}
	@Override
	public void act(final float delta) {
		super.act(delta);
	}

	@Override
	public void draw(final com.badlogic.gdx.graphics.g2d.Batch spriteBatch, final float parentAlpha) {
		super.draw(spriteBatch, parentAlpha);
		
		spriteBatch.draw(maxLifeIcon, getX(), getY(), maxLifeIcon.getRegionWidth(), maxLifeIcon.getRegionHeight());
		// Text x moves left as digits are added so the number stays aligned: 43 for one digit, 39
		// for two, 33 for three. Values of 1000 or more draw no text.
		if(lifeValue < 10){
			hudFont.draw(spriteBatch, lifeValue+"", getX()+43, getY()+20);
		}else if(lifeValue < 100){
			hudFont.draw(spriteBatch, lifeValue+"", getX()+39, getY()+20);
		}
		else if(lifeValue < 1000){
			hudFont.draw(spriteBatch, lifeValue+"", getX()+33, getY()+20);
		}
		
		
		
	}
	
	/**
	 * Call after life changes so the displayed number matches the play data.
	 */
	public void refresh(){
		lifeValue = (int) PlayDataManager.getInstance().playData.life;
	}
}
