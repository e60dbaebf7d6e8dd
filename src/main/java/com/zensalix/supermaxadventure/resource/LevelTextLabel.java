/*
 * Actor that draws one fixed string in the level font at the actor's position, and draws nothing
 * when the text or the font is null.
 */
package com.zensalix.supermaxadventure.resource;

public final class LevelTextLabel extends com.badlogic.gdx.scenes.scene2d.Actor {

    com.badlogic.gdx.graphics.g2d.BitmapFont font;
    String text;

    public LevelTextLabel(String text) {
        this.text = text;
        font = NewAssetsManager.getInstance().getFont("font/level_font.fnt");
        // The name "text" lets a parent Group find this label with findActor("text").
        setName("text");
    }

    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        if (text == null || font == null)
            return;
        font.draw(batch, text, getX(), getY());
    }
}
