/*
 * Exercises the level-1 bricks as GameScreen starts the level, reading brick state, GameState
 * coins and the effect layer after each hit. Each test starts from boot, which also clears the
 * recorded GameService calls, and from a fresh GameScreen. Bricks are found by their PropertyID
 * and are hit either through setHit or by stepping the stage after a jump.
 */
package com.zensalix.supermaxadventure.actor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zensalix.supermaxadventure.GdxTestSupport;
import com.zensalix.supermaxadventure.actor.item.AxePowerUp;
import com.zensalix.supermaxadventure.actor.item.FishPowerUp;
import com.zensalix.supermaxadventure.game.GameState;
import com.zensalix.supermaxadventure.screen.GameScreen;
import com.zensalix.supermaxadventure.stage.RewardDialog;
import com.zensalix.supermaxadventure.util.PrefsStore;

import org.junit.Before;
import org.junit.Test;

/** G5 bricks, in level 1 as GameScreen starts it. */
public class ItemBrickTest {
    private GameScreen screen;
    private GameState state;

    @Before
    public void startLevel() {
        GdxTestSupport.boot();
        screen = new GameScreen();
        screen.startLevel(1);
        screen.levelStage.resumeStage();
        state = GameState.getInstance();
    }

    /**
     * Returns the first level actor that is an ItemBrick with this PropertyID; a missing kind
     * fails the test, and kind.equals copes with a null property.
     */
    private ItemBrick brick(String kind) {
        for (Actor actor : screen.levelStage.getActors()) {
            if (actor instanceof ItemBrick && kind.equals(((ItemBrick) actor).actorData.getProperty("PropertyID"))) {
                return (ItemBrick) actor;
            }
        }
        throw new AssertionError("no " + kind + " brick");
    }

    private int count(Class<?> type) {
        int count = 0;
        for (Actor actor : screen.levelStage.getActors()) {
            count += type.isInstance(actor) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void jumpingUnderACoinBrickTakesItsCoinOnce() {
        int before = state.coins;
        state.player.setPosition(new Vector2(7.5f, 2));
        // Each of the two jumps takes one frame, the jump press and 90 frames (1.5 seconds), yet
        // the coin count must rise by only one.
        for (int jump = 0; jump < 2; jump++) {
            screen.levelStage.act(1 / 60f);
            screen.levelStage.jumpPressed();
            for (int frame = 0; frame < 90; frame++) {
                screen.levelStage.act(1 / 60f);
            }
        }
        assertEquals(before + 1, state.coins);
        assertTrue(brick("Coin").isEmpty());
    }

    @Test
    public void coinsBrickCountsTenQuickHitsThenItsTreasureAsksOnceForTheVideo() {
        // window() comes first so that the reward dialog, made after it, takes the tap below.
        GdxTestSupport.window();
        PrefsStore.getInstance().putFlag(PrefsStore.WATCH_VIDEO_BONUS_KEY, true);
        ItemBrick coins = brick("Coins");
        int before = state.coins;
        // Hit n leaves 10 - n coins in the brick and adds n to the total: after hit 4, coinsLeft
        // is 6 and coins is before + 4. The dialog must appear only after the tenth hit.
        for (int hit = 1; hit <= 10; hit++) {
            assertFalse(screen.currentStage() instanceof RewardDialog);
            coins.setHit(true);
            assertEquals(10 - hit, coins.coinsLeft);
            assertEquals(before + hit, state.coins);
        }
        assertTrue(screen.currentStage() instanceof RewardDialog);
        GdxTestSupport.tap(screen.currentStage(), 430, 175);
        assertFalse(screen.currentStage() instanceof RewardDialog);
        // After 240 frames, four seconds, the count must hold the ten hit coins plus 30 more, with
        // exactly one recorded showVideo call.
        for (int frame = 0; frame < 240; frame++) {
            screen.levelStage.act(1 / 60f);
        }
        assertEquals(before + 10 + 30, state.coins);
        assertEquals(1, GdxTestSupport.calls.stream().filter("showVideo false null 0"::equals).count());
    }

    @Test
    public void fishOrAxeFollowsThePlayersSize() {
        // A Fish brick hit under the small player yields an AxePowerUp, and an Axe brick hit under
        // a big player yields a FishPowerUp.
        brick("Fish").setHit(true);
        assertEquals(1, count(AxePowerUp.class));
        state.player.big = true;
        brick("Axe").setHit(false);
        assertEquals(1, count(FishPowerUp.class));
        assertTrue(brick("Fish").isEmpty());
        assertTrue(brick("Axe").isEmpty());
    }

    @Test
    public void plainBrickShattersOnlyUnderASmallPlayer() {
        ItemBrick plain = brick("Brick");
        state.player.big = true;
        // Hit while the player is big, the plain brick stays on the level stage. Hit while small,
        // it leaves the stage, its tile body is destroyed and four effects join the effect layer.
        plain.setHit(false);
        assertSame(screen.levelStage, plain.getStage());
        state.player.big = false;
        plain.setHit(true);
        assertNull(plain.getStage());
        assertTrue(plain.tileBody.destroyed);
        assertEquals(4, state.effectLayer.getChildren().size);
    }
}
