package com.zensalix.supermaxadventure.resource;

import com.badlogic.gdx.f_2;
import com.zensalix.supermaxadventure.util.PlayDataManager;

/**
 * Off-screen reward popup: floats a "+N" lives label up, fades it out, then credits the lives.
 */
public final class StaminaInfo extends com.badlogic.gdx.f.a.b_2 {

    int lifeCount = 5;
    com.badlogic.gdx.graphics.g2d.c_2 font = NewAssetsManager.getInstance()
            .getFont("font/hud_font.fnt");
    com.badlogic.gdx.graphics.g2d.n staminaIcon;
    com.badlogic.gdx.graphics.b_2 tintColor;

    public StaminaInfo() {
        setPosition(-100, 0);
        staminaIcon = NewAssetsManager.getInstance().getTextureRegion(TexturePath.hud2Stamina);
    }

    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        if (font != null) {
            tintColor = getColor();
            font.a(tintColor);
            font.a(batch, "+" + lifeCount, getX(), getY());
            batch.a(staminaIcon, getX() - staminaIcon.u - 2,
                    getY() - staminaIcon.v + 6, staminaIcon.u, staminaIcon.v);
        }
    }

    /**
     * A callback means the full refill of 5 lives; without one only 1 life is added.
     */
    public final void show(float x, float y, final Callback callback) {
        setPosition(x, y);
        if (callback != null) {
            lifeCount = 5;
        } else {
            lifeCount = 1;
        }
        f_2.a.a("StaminaInfo", "add lifes: " + lifeCount);
        addAction(com.badlogic.gdx.f.a.a.a_2.a(
                com.badlogic.gdx.f.a.a.a_2.b(1.0F, 0.0F),
                com.badlogic.gdx.f.a.a.a_2.b(0.0F, 40.0F, 0.8F),
                com.badlogic.gdx.f.a.a.a_2.b(0.0F, 0.8F),
                new com.badlogic.gdx.f.a.a_2() {
                    @Override
                    public final boolean act(float delta) {
                        // Parks the actor back off-screen and restores full alpha so the next show
                        // starts visible.
                        setPosition(-100, 0);
                        tintColor.w = 1.0f;
                        font.a(tintColor);
                        // Lives are credited only once the animation finishes, not when show is
                        // called.
                        PlayDataManager.getInstance().addLife(StaminaInfo.this.lifeCount);
                        if (callback != null)
                            callback.run();
                        clearActions();
                        return false;
                    }
                }));
    }
}
