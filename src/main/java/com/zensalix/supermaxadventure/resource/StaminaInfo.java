/*
 * Shows a floating "+N" life reward. show moves the label to a point and sets N to 5 when a
 * LifeCounter is given, 1 otherwise. It then runs an action sequence that makes the label opaque,
 * raises it 40 units over 0.8 seconds and fades it out over another 0.8 seconds. The last step
 * parks the label at (-100, 0), restores full alpha, adds N lives through PlayDataManager, calls
 * the callback's refresh and clears the actions. draw takes the font colour from the actor colour,
 * so the fade applies to the text.
 */
package com.zensalix.supermaxadventure.resource;

import com.badlogic.gdx.Gdx;
import com.zensalix.supermaxadventure.util.PlayDataManager;

public final class StaminaInfo extends com.badlogic.gdx.scenes.scene2d.Actor {

    int lifeCount = 5;
    com.badlogic.gdx.graphics.g2d.BitmapFont font = NewAssetsManager.getInstance()
            .getFont("font/hud_font.fnt");
    com.badlogic.gdx.graphics.g2d.TextureRegion staminaIcon;
    com.badlogic.gdx.graphics.Color tintColor;

    public StaminaInfo() {
        // (-100, 0) is the parking spot the label sits at before a show and returns to after it.
        setPosition(-100, 0);
        staminaIcon = NewAssetsManager.getInstance().getTextureRegion(TexturePath.hud2Stamina);
    }

    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        if (font != null) {
            // getColor returns the actor's own Color object, so tintColor shares it, and the alpha
            // reset in the final action also restores the actor's alpha.
            tintColor = getColor();
            font.setColor(tintColor);
            font.draw(batch, "+" + lifeCount, getX(), getY());
            // The icon sits left of the text with a 2-unit gap and is shifted down by its height
            // less 6; a 30 by 30 icon with text at (200, 300) draws at (168, 276).
            batch.draw(staminaIcon, getX() - staminaIcon.getRegionWidth() - 2,
                    getY() - staminaIcon.getRegionHeight() + 6, staminaIcon.getRegionWidth(), staminaIcon.getRegionHeight());
        }
    }

    public final void show(float x, float y, final LifeCounter callback) {
        setPosition(x, y);
        if (callback != null) {
            lifeCount = 5;
        } else {
            lifeCount = 1;
        }
        Gdx.app.log("StaminaInfo", "add lifes: " + lifeCount);
        addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(1.0F, 0.0F),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(0.0F, 40.0F, 0.8F),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(0.0F, 0.8F),
                new com.badlogic.gdx.scenes.scene2d.Action() {
                    @Override
                    public final boolean act(float delta) {
                        setPosition(-100, 0);
                        tintColor.a = 1.0f;
                        font.setColor(tintColor);
                        PlayDataManager.getInstance().addLife(StaminaInfo.this.lifeCount);
                        if (callback != null)
                            callback.refresh();
                        // Clearing all actions removes this step too, so returning false does not
                        // make it run again on the next frame.
                        clearActions();
                        return false;
                    }
                }));
    }
}
