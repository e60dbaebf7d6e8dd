package com.zensalix.supermaxadventure.resource;

import com.zensalix.supermaxadventure.util.PlayDataManager;

public final class LifeBar extends com.badlogic.gdx.f.a.b_2 {
	private com.badlogic.gdx.graphics.g2d.n fullHeart;
	private com.badlogic.gdx.graphics.g2d.n halfHeart;
	private com.badlogic.gdx.graphics.g2d.n emptyHeart;
	
	private boolean partialEnabled;
	
	public LifeBar() {
		fullHeart = NewAssetsManager.getInstance().getTextureRegion(TexturePath.hud2Stamina);
		halfHeart = NewAssetsManager.getInstance().getTextureRegion(TexturePath.hud2StaminaHalf);
		emptyHeart = NewAssetsManager.getInstance().getTextureRegion(TexturePath.hud2StaminaEmpty);
		setSize(fullHeart.u*5 + 10, fullHeart.v);
		
		partialEnabled = true;
	}


	@Override
	public void draw(final com.badlogic.gdx.graphics.g2d.b_2 spriteBatch, final float parentAlpha) {
		// Life is a float: the whole part gives full hearts, the fraction a partly filled one.
		int lives = (int)PlayDataManager.getInstance().playData.life;
		float extra = partialEnabled ? PlayDataManager.getInstance().playData.life - lives : 0.0f;
		// At most five hearts, each 31 pixels apart.
		for(int i = 1; i <= 5; ++i) {
			if(i <= lives) {
				spriteBatch.a(fullHeart, getX() + (i - 1)*31, getY());
			} else {
				if(i == lives + 1) {
					com.badlogic.gdx.graphics.g2d.n extraImage = emptyHeart;
					spriteBatch.a(extraImage, getX() + (i - 1)*31, getY());
					
					com.badlogic.gdx.graphics.g2d.n blk = new com.badlogic.gdx.graphics.g2d.n();
					// The half-heart image is cut to its top part and grows with the fraction; 0.5
					// on a 30-high image keeps 15 rows.
					blk.a(halfHeart,
							0, (int)(halfHeart.v * (1.0f - extra)),
							halfHeart.u, (int)(halfHeart.v * extra));
					spriteBatch.a(blk, getX() + (i - 1)*31+1, getY());
				} else {
					spriteBatch.a(emptyHeart, getX() + (i - 1)*31, getY());
				}
			}
		}
	}
	
	
}
