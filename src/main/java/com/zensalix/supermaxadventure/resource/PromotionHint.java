/*
 * Blinking hint badge: act flips a visible flag so the hint image is on for 0.5 seconds and off
 * for 0.3 seconds. draw paints the background texture on every frame and paints the hint image
 * over it only while the flag is on.
 */
package com.zensalix.supermaxadventure.resource;

public final class PromotionHint extends com.badlogic.gdx.scenes.scene2d.Actor {
    com.badlogic.gdx.graphics.Texture background;
    com.badlogic.gdx.graphics.g2d.TextureRegion hintRegion;
    private float elapsed = 0f;
    private float showDuration = .5f;
    private float hideDuration = .3f;
    boolean visible = true;

    public PromotionHint(com.badlogic.gdx.graphics.Texture texture) {
        background = texture;
        setSize(87, 68);
        hintRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.WMPromotionHint);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        elapsed += delta;
        if (visible) {
            if (elapsed >= showDuration) {
                visible = false;
                // The timer is reset to zero rather than reduced by the duration, so the time past
                // the threshold in that frame is dropped; a 0.6 s frame ends the shown phase with
                // nothing carried over.
                elapsed = 0f;
            }
        } else if (!visible) {
            if (elapsed >= hideDuration) {
                visible = true;
                elapsed = 0f;
            }
        }
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        // The background is stretched to 87 by 68, the size set in the constructor, while the hint
        // region draws at its own pixel size from the same corner.
        batch.draw(background, getX(), getY(), 87, 68);
        if (visible) {
            batch.draw(hintRegion, getX(), getY());
        }
    }
}
