package com.zensalix.supermaxadventure.resource;

/**
 * Map icon for one world that draws a lock on top while locked is true.
 */
public final class WorldIcon extends com.badlogic.gdx.f.a.e_2 {
    int levelIndex;
    boolean locked;
    private com.badlogic.gdx.graphics.g2d.n icon;
    private com.badlogic.gdx.graphics.g2d.n lockRegion;

    public final float getIconCenterX() {
        return icon != null ? getX() + icon.u / 2 : getX();
    }

    public WorldIcon(com.badlogic.gdx.graphics.g2d.n region, int index) {
        icon = region;
        levelIndex = index;
        setSize(region.u, region.v);
        setName("worldIcon");
        // Every icon starts locked; something else must clear the flag.
        locked = true;
        lockRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.worldlock);
    }

    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        if (icon != null) {
            batch.a(icon, getX(), getY());
            if (locked) {
                // Centres the lock region over the icon.
                batch.a(lockRegion, getIconCenterX()
                        - lockRegion.u / 2, (icon != null ? getY()
                        + icon.v / 2 : getY())
                        - lockRegion.v / 2);
            }
        }
    }
}
