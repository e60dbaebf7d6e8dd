/*
 * Draws the player's coin total, and the gem total when FeatureFlags.gemsEnabled is set, as text
 * at a fixed screen height of 465. Both counts are read from PlayDataManager on every frame. Each
 * count is placed at a column offset from the actor's x, and that offset moves left as the number
 * gains digits. setLevelInfo only stores a level name and a star count in fields.
 */
package com.zensalix.supermaxadventure.resource;

import com.zensalix.supermaxadventure.util.FeatureFlags;
import com.zensalix.supermaxadventure.util.PlayDataManager;

public final class CoinGemHud extends com.badlogic.gdx.scenes.scene2d.Actor {
    private com.badlogic.gdx.graphics.g2d.TextureRegion fullStarRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.fullStar);
    private com.badlogic.gdx.graphics.g2d.TextureRegion emptyStarRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.emptyStar);
    private String levelName;
    private com.badlogic.gdx.graphics.g2d.BitmapFont coinFont = NewAssetsManager.getInstance().getFont("font/hud_font.fnt");
    private com.badlogic.gdx.graphics.g2d.BitmapFont levelFont = NewAssetsManager.getInstance().getFont("font/level_font.fnt");
    private int stars = 0;

    public final void setLevelInfo(String name, int starCount) {
        levelName = name;
        stars = starCount;
    }

    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        float x = getX();
        int coins = PlayDataManager.getInstance().gameData.coins;
        int diamonds = PlayDataManager.getInstance().gameData.gems;
        // Offsets step down by digit count: 7 coins draw at x + 235, 42 at x + 228 and 1234 at x +
        // 220, while a count of 100000 or more matches no branch and is not drawn.
        if (coins < 10) {
            coinFont.draw(batch, String.valueOf(coins), x + 235, 465);
        } else if (coins < 100) {
            coinFont.draw(batch, String.valueOf(coins), x + 228, 465);
        } else if (coins < 1000) {
            coinFont.draw(batch, String.valueOf(coins), x + 225, 465);
        } else if (coins < 10000) {
            coinFont.draw(batch, String.valueOf(coins), x + 220, 465);
        } else if (coins < 100000) {
            coinFont.draw(batch, String.valueOf(coins), x + 212, 465);
        }
        if (FeatureFlags.gemsEnabled) {
            // Gems use the same stepped placement based at x + 360, so a one-digit gem count sits
            // 125 units right of a one-digit coin count.
            if (diamonds < 10) {
                coinFont.draw(batch, String.valueOf(diamonds), x + 360, 465);
            } else if (diamonds < 100) {
                coinFont.draw(batch, String.valueOf(diamonds), x + 353, 465);
            } else if (diamonds < 1000) {
                coinFont.draw(batch, String.valueOf(diamonds), x + 350, 465);
            } else if (diamonds < 10000) {
                coinFont.draw(batch, String.valueOf(diamonds), x + 345, 465);
            } else if (diamonds < 100000) {
                coinFont.draw(batch, String.valueOf(diamonds), x + 337, 465);
            }
        }
    }
}
