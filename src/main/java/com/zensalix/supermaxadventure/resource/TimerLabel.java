/*
 * Draws a minutes:seconds value worth 30 seconds for each life below five, read from
 * PlayDataManager on every frame, and draws nothing once life reaches five.
 */
package com.zensalix.supermaxadventure.resource;

import com.zensalix.supermaxadventure.util.PlayDataManager;

public final class TimerLabel extends com.badlogic.gdx.scenes.scene2d.Actor {

    com.badlogic.gdx.graphics.g2d.BitmapFont font;

    public TimerLabel() {
        font = NewAssetsManager.getInstance().getFont("font/hud_font.fnt");
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        // With 3 lives, (5 - 3) * 30 = 60, shown as "1:0"; with 4 lives it is "0:30", since
        // seconds are not zero-padded.
        float f1 = (5.0F - PlayDataManager.getInstance().playData.life) * 30.0F;
        if (f1 > 0) {
            font.draw(batch, ((int) f1) / 60 + ":" + ((int) f1) % 60, getX(), getY());
        }
    }
}
