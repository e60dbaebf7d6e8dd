/*
 * Starts level 3 in a fresh GameScreen, puts Max at a chosen x, kills him, revives him, and
 * returns the x he is put back at. The cases check that a revive uses the nearest checkpoint
 * behind the death point, or the death point itself when no checkpoint lies behind.
 */
package com.zensalix.supermaxadventure.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.badlogic.gdx.math.Vector2;
import com.zensalix.supermaxadventure.GdxTestSupport;
import com.zensalix.supermaxadventure.game.GameState;

import org.junit.Test;

/** G5 checkpoints: level 3 has them at x 20.5 and 38.5; a revive picks the nearest behind Max. */
public class RevivePlayerTest {
    private float reviveAfterDyingAt(float x) {
        GdxTestSupport.boot();
        GameScreen screen = new GameScreen();
        screen.startLevel(3);
        screen.levelStage.resumeStage();
        GameState state = GameState.getInstance();
        state.player.setPosition(new Vector2(x, 2.2f));
        // Thirty frames at 1/60 s give half a second of level time at the new position before the
        // death.
        for (int frame = 0; frame < 30; frame++) {
            screen.levelStage.act(1 / 60f);
        }
        state.die("test");
        screen.revivePlayer();
        assertFalse(state.dying);
        return state.player.getX();
    }

    @Test
    public void revivesAtTheNearestCheckpointBehind() {
        // At 50.5 both checkpoints lie behind and 38.5 is the nearer one. At 30.5 only 20.5 lies
        // behind.
        assertEquals(38.5f, reviveAfterDyingAt(50.5f), 0.01f);
        assertEquals(20.5f, reviveAfterDyingAt(30.5f), 0.01f);
    }

    @Test
    public void withNoCheckpointBehindRevivesInPlace() {
        // 10.5 is before both checkpoints, so he comes back where he died.
        assertEquals(10.5f, reviveAfterDyingAt(10.5f), 0.01f);
    }
}
