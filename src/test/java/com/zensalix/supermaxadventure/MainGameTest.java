/*
 * Boots the headless test application and builds MainGame with the bridge's test delegate. It then
 * checks that the logo stays up until the game switches to GameScreen on the world map.
 */
package com.zensalix.supermaxadventure;

import static org.junit.Assert.assertTrue;

import com.zensalix.supermaxadventure.resource.WorldMapStage;
import com.zensalix.supermaxadventure.screen.GameScreen;
import com.zensalix.supermaxadventure.screen.LogoScreen;
import com.zensalix.supermaxadventure.util.GameBridge;

import org.junit.Test;

/** G1: the start, from the logo to the world map. */
public class MainGameTest {
    @Test
    public void showsTheLogoThenTheWorldMapAfterFiveSeconds() {
        GdxTestSupport.boot();
        MainGame game = new MainGame(GameBridge.getInstance().delegate);
        game.create();
        assertTrue(game.getScreen() instanceof LogoScreen);
        // 4.9 seconds of frames at 60 a second: still the logo
        for (int frame = 0; frame < 294; frame++) {
            game.getScreen().render(1 / 60f);
            assertTrue(game.getScreen() instanceof LogoScreen);
        }
        // Up to 12 more frames, 0.2 seconds, bring the time to 5.1 seconds. The loop stops at the
        // first frame that leaves the logo, so the switch must come between 4.9 and 5.1 seconds.
        for (int frame = 0; frame < 12 && game.getScreen() instanceof LogoScreen; frame++) {
            game.getScreen().render(1 / 60f);
        }
        assertTrue(game.getScreen() instanceof GameScreen);
        assertTrue(((GameScreen) game.getScreen()).currentStage() instanceof WorldMapStage);
    }
}
