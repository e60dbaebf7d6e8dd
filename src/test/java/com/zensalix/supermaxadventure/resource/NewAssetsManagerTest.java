/*
 * Checks the shipped atlas against the name constants. Each public field of TexturePath and
 * AnimationPath is read by reflection as a static String and looked up through NewAssetsManager,
 * after a single boot for the whole class.
 */
package com.zensalix.supermaxadventure.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxadventure.GdxTestSupport;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

/** The shipped atlas holds every region the code draws, as the HUD and the actors read them. */
public class NewAssetsManagerTest {
    @BeforeClass
    public static void boot() {
        GdxTestSupport.boot();
    }

    @Test
    public void everyNamedRegionAndAnimationIsInTheAtlas() throws Exception {
        NewAssetsManager assets = NewAssetsManager.getInstance();
        for (Field field : TexturePath.class.getFields()) {
            String name = (String) field.get(null);
            // A name passes if it is a single region or a non-empty region array; the array is
            // looked up only when the single region is null.
            assertTrue(name, assets.getTextureRegion(name) != null || assets.getTextureRegionArray(name).size > 0);
        }
        for (Field field : AnimationPath.class.getFields()) {
            String name = (String) field.get(null);
            Animation<TextureRegion> animation = assets.getAnimation(name);
            // The time probed below is half a frame past the end. With 4 frames of 0.1 s that is
            // 0.45 s, which a looping animation maps back to frame 0 and a non-looping one to the
            // last frame.
            assertTrue(name, animation.getKeyFrames().length > 1);
            // Hornets and shining bricks keep playing: the frames loop, and every caller shares one
            // animation (Hornet flips its frames back for all).
            assertSame(name, animation.getKeyFrame(0), animation.getKeyFrame(
                    animation.getAnimationDuration() + animation.getFrameDuration() / 2));
            assertSame(name, animation, assets.getAnimation(name));
        }
    }

    @Test
    public void hudDigitsAreTheRegionsZeroToNineInOrder() {
        Array<TextureRegion> digits = NewAssetsManager.getInstance().getTextureRegionArray(TexturePath.hud2NumberArray);
        assertEquals(10, digits.size);
        for (int i = 0; i < 10; i++) {
            // Digit i must carry atlas index i, so the array is in digit order.
            assertEquals(i, ((TextureAtlas.AtlasRegion) digits.get(i)).index);
        }
    }
}
