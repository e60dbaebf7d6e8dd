/*
 * Group that draws a world icon at its position and, while locked is true, a lock image centred
 * over it. It starts locked and takes its size from the icon region.
 */
package com.zensalix.supermaxadventure.resource;

public final class WorldIcon extends com.badlogic.gdx.scenes.scene2d.Group {
    int levelIndex;
    boolean locked;
    private com.badlogic.gdx.graphics.g2d.TextureRegion icon;
    private com.badlogic.gdx.graphics.g2d.TextureRegion lockRegion;

    public final float getIconCenterX() {
        // Region widths are ints, so the half width truncates: a 101-wide icon at x 40 gives a
        // centre of 90.
        return icon != null ? getX() + icon.getRegionWidth() / 2 : getX();
    }

    public WorldIcon(com.badlogic.gdx.graphics.g2d.TextureRegion region, int index) {
        icon = region;
        levelIndex = index;
        setSize(region.getRegionWidth(), region.getRegionHeight());
        setName("worldIcon");
        locked = true;
        lockRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.worldlock);
    }

    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        if (icon != null) {
            batch.draw(icon, getX(), getY());
            if (locked) {
                // The lock is centred on both axes by subtracting half its own size from the icon
                // centre; a 100 by 80 icon at (0, 0) with a 20 by 20 lock puts the lock at (40,
                // 30).
                batch.draw(lockRegion, getIconCenterX()
                        - lockRegion.getRegionWidth() / 2, (icon != null ? getY()
                        + icon.getRegionHeight() / 2 : getY())
                        - lockRegion.getRegionHeight() / 2);
            }
        }
    }
}
