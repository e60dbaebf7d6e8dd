/*
 * Draws five stamina hearts from the player's fractional life. Whole hearts cover the integer
 * part, the next heart is an empty heart filled from the bottom by the fractional part, and the
 * rest stay empty. Life is read from the play data on every draw.
 */
package com.zensalix.supermaxadventure.resource;

import com.zensalix.supermaxadventure.util.PlayDataManager;

public final class LifeBar extends com.badlogic.gdx.scenes.scene2d.Actor {
	private com.badlogic.gdx.graphics.g2d.TextureRegion fullHeart;
	private com.badlogic.gdx.graphics.g2d.TextureRegion halfHeart;
	private com.badlogic.gdx.graphics.g2d.TextureRegion emptyHeart;
	
	private boolean partialEnabled;
	
	public LifeBar() {
		fullHeart = NewAssetsManager.getInstance().getTextureRegion(TexturePath.hud2Stamina);
		halfHeart = NewAssetsManager.getInstance().getTextureRegion(TexturePath.hud2StaminaHalf);
		emptyHeart = NewAssetsManager.getInstance().getTextureRegion(TexturePath.hud2StaminaEmpty);
		// Width covers five hearts plus 10 pixels, while draw steps the hearts 31 pixels apart.
		setSize(fullHeart.getRegionWidth()*5 + 10, fullHeart.getRegionHeight());
		
		partialEnabled = true;
	}


	@Override
	public void draw(final com.badlogic.gdx.graphics.g2d.Batch spriteBatch, final float parentAlpha) {
		int lives = (int)PlayDataManager.getInstance().playData.life;
		// With life 2.25, lives is 2 and extra is 0.25; with partial display off, the third heart
		// stays fully empty.
		float extra = partialEnabled ? PlayDataManager.getInstance().playData.life - lives : 0.0f;
		for(int i = 1; i <= 5; ++i) {
			if(i <= lives) {
				spriteBatch.draw(fullHeart, getX() + (i - 1)*31, getY());
			} else {
				// Only the heart right after the full ones gets a partial fill.
				if(i == lives + 1) {
					com.badlogic.gdx.graphics.g2d.TextureRegion extraImage = emptyHeart;
					spriteBatch.draw(extraImage, getX() + (i - 1)*31, getY());
					
					com.badlogic.gdx.graphics.g2d.TextureRegion blk = new com.badlogic.gdx.graphics.g2d.TextureRegion();
					// Crops the bottom extra share of the half-heart region, since region y grows
					// downward. For a 28-pixel-tall region and extra 0.25, the crop starts at y 21
					// and is 7 pixels tall.
					blk.setRegion(halfHeart,
							0, (int)(halfHeart.getRegionHeight() * (1.0f - extra)),
							halfHeart.getRegionWidth(), (int)(halfHeart.getRegionHeight() * extra));
					// Drawn 1 pixel right of the empty heart underneath it.
					spriteBatch.draw(blk, getX() + (i - 1)*31+1, getY());
				} else {
					spriteBatch.draw(emptyHeart, getX() + (i - 1)*31, getY());
				}
			}
		}
	}
	
	
}
