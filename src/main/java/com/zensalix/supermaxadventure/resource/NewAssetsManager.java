package com.zensalix.supermaxadventure.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Lazily created singleton for the game's art: every region comes from the one texture atlas,
 * animations are made from a name's indexed regions, and fonts are loaded by path. Region arrays,
 * animations and fonts are built once and then shared, so a change to a shared frame shows
 * everywhere.
 */
public final class NewAssetsManager {

    private static final String ATLAS = "atlas/game.atlas";
    private static final float FRAME_DURATION = 0.1f;
    private static NewAssetsManager instance;

    private final TextureAtlas atlas;
    private final ObjectMap<String, Array<TextureRegion>> regionArrays = new ObjectMap<String, Array<TextureRegion>>();
    private final ObjectMap<String, Animation<TextureRegion>> animations = new ObjectMap<String, Animation<TextureRegion>>();
    private final ObjectMap<String, BitmapFont> fonts = new ObjectMap<String, BitmapFont>();

    public static NewAssetsManager getInstance() {
        if (instance == null) {
            instance = new NewAssetsManager();
        }
        return instance;
    }

    private NewAssetsManager() {
        // Loaded on the first getInstance, so that call must come after libGDX has its files
        // ready.
        atlas = new TextureAtlas(Gdx.files.internal(ATLAS));
    }

    public TextureRegion getTextureRegion(String name) {
        // Not cached here; a name not in the atlas gives null.
        return atlas.findRegion(name);
    }

    /**
     * The regions stored under one name, ordered by their index (a digit array holds 0 to 9).
     */
    public Array<TextureRegion> getTextureRegionArray(String name) {
        Array<TextureRegion> regions = regionArrays.get(name);
        if (regions == null) {
            // Cached per name, also when the atlas has no region of that name.
            regions = new Array<TextureRegion>(atlas.findRegions(name));
            regionArrays.put(name, regions);
        }
        return regions;
    }

    /**
     * A looping animation over the name's indexed regions.
     */
    public Animation<TextureRegion> getAnimation(String name) {
        Animation<TextureRegion> animation = animations.get(name);
        if (animation == null) {
            // 0.1 s per frame: a ten-frame animation loops once a second.
            animation = new Animation<TextureRegion>(FRAME_DURATION, getTextureRegionArray(name),
                    Animation.PlayMode.LOOP);
            animations.put(name, animation);
        }
        return animation;
    }

    public BitmapFont getFont(String path) {
        BitmapFont font = fonts.get(path);
        if (font == null) {
            // Built once per path; callers share the same font.
            font = new BitmapFont(Gdx.files.internal(path));
            fonts.put(path, font);
        }
        return font;
    }
}
