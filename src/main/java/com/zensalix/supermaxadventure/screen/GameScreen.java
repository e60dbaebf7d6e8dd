/*
 * Runs a play session on top of the stage stack it inherits. It opens on a map or title stage,
 * then builds and later reuses the level and HUD stages for each level. A death is handled either
 * by spending a life or by reviving the player in place. startLevel must run before
 * continueAfterDeath or revivePlayer, since both use levelStage and hudStage, which stay null
 * until the first start.
 */
package com.zensalix.supermaxadventure.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.zensalix.supermaxadventure.entity.Player;
import com.zensalix.supermaxadventure.game.GameSession;
import com.zensalix.supermaxadventure.game.GameState;
import com.zensalix.supermaxadventure.game.Level;
import com.zensalix.supermaxadventure.resource.WorldMapStage;
import com.zensalix.supermaxadventure.stage.BoardStage;
import com.zensalix.supermaxadventure.stage.BuyLifeStage;
import com.zensalix.supermaxadventure.stage.HUDStage;
import com.zensalix.supermaxadventure.stage.NewLevelStage;
import com.zensalix.supermaxadventure.stage.TitleStage;
import com.zensalix.supermaxadventure.util.FeatureFlags;
import com.zensalix.supermaxadventure.util.GameBridge;
import com.zensalix.supermaxadventure.util.MessageToast;
import com.zensalix.supermaxadventure.util.PlayDataManager;

public final class GameScreen extends StackScreen {
    /**
     * Created together with the screen but not installed here; refreshShop updates its shop
     * button.
     */
    public BoardStage boardStage = (BoardStage) createStage(BoardStage.class);
    public HUDStage hudStage;
    public NewLevelStage levelStage;

    public GameScreen() {
        Gdx.input.setCatchBackKey(true);
        if (FeatureFlags.startOnMap) {
            createStage(WorldMapStage.class).setAttribute(2).install();
        } else {
            createStage(TitleStage.class).install();
        }
    }

    public final void startLevel(int level) {
        // A non-null levelStage means a level was already started, so the existing stages are
        // cleared, reloaded and reinstalled rather than created again; only this branch sets the
        // state to PLAYING here.
        if (this.levelStage != null) {
            GameState gameState = GameState.getInstance();
            gameState.levelStage.clear();
            gameState.world.reset();
            gameState.levelStage.load(level);
            gameState.state = GameState.State.PLAYING;
            this.hudStage.reset();
            this.levelStage.install();
            this.hudStage.install();
        } else {
            // First start: the HUD and level stages are created, and the level stage is stored in
            // GameState, where the reuse branch later clears and reloads it.
            this.hudStage = (HUDStage) createStage(HUDStage.class);
            this.hudStage.setAttribute(7);
            this.levelStage = (NewLevelStage) createStage(NewLevelStage.class);
            GameState.getInstance().levelStage = this.levelStage;
            this.levelStage.load(level);
            this.hudStage.setup();
            this.levelStage.install();
            this.hudStage.install();
        }
        // Play is held while the level toast shows, and the toast's action resumes the level
        // stage; returning true marks that action as finished.
        this.levelStage.stopStage();
        MessageToast.show(currentStage(), "Level  -  " + level, 0.2f, new Action() {
            @Override
            public final boolean act(float delta) {
                GameScreen.this.levelStage.resumeStage();
                return true;
            }
        });
        GameState.getInstance().onPlayStart();
    }

    public final void refreshShop() {
        GameBridge.getInstance().buyRemoveAds();
        this.boardStage.updateShopButton();
    }

    public final void continueAfterDeath() {
        // With under one life left, two stages are popped and the buy-life stage is installed
        // instead of a restart; popStage never removes the bottom stage, so at least one stage
        // remains.
        if (PlayDataManager.getInstance().playData.life < 1.0f) {
            popStage();
            popStage();
            createStage(BuyLifeStage.class).install();
            return;
        }
        // Otherwise one life is spent, and the level and HUD restart from their reset state.
        PlayDataManager.getInstance().consumeLife();
        this.levelStage.reset();
        this.hudStage.reset();
        GameState.getInstance().onPlayStart();
    }

    public final void revivePlayer() {
        this.levelStage.revive();
        GameState gameState = GameState.getInstance();
        GameSession session = gameState.session;
        session.gameState.player.resetState();
        session.gameState.player.resetAnimation();
        session.gameState.player.resetBody();
        session.gameState.player.setPosition(session.lastPosition);
        session.gameState.player.setVelocity(new Vector2(0.0f, 0.0f));
        // A player standing on a platform keeps the platform's x but takes the start position's y;
        // otherwise it goes to the start position.
        if (session.gameState.player.platform != null) {
            session.gameState.player.setPosition(new Vector2(session.gameState.player.platform.getPosition().x, session.startPosition.y));
        } else {
            session.gameState.player.setPosition(session.startPosition);
        }
        Level level = session.gameState.levelStage.getLevel();
        if (level.checkpoints != null && level.checkpoints.values().size() > 0) {
            // move the player back to the nearest checkpoint behind it
            Player player = session.gameState.player;
            Level currentLevel = session.gameState.levelStage.getLevel();
            float playerX = session.gameState.player.getX();
            float playerY = session.gameState.player.getY();
            Vector2 checkpoint = new Vector2(playerX, playerY);
            float nearest = Float.MAX_VALUE;
            // The else branch leaves nearest unchanged, so the loop keeps the largest checkpoint x
            // below the player whatever the key order. With the player at x 50 and checkpoints at
            // 10, 40 and 70, 70 is skipped and 40 is chosen. With none behind, the player is set
            // to its own position and does not move.
            for (String key : currentLevel.checkpoints.keySet()) {
                float distance = Math.abs(currentLevel.checkpoints.get(key).x - playerX);
                if (currentLevel.checkpoints.get(key).x < playerX && distance < nearest) {
                    checkpoint = currentLevel.checkpoints.get(key);
                } else {
                    distance = nearest;
                }
                nearest = distance;
            }
            player.setPosition(checkpoint);
        }
        // Runs after the checkpoint move, so the level resets around the spot where the player
        // respawns.
        if (session.gameState.levelStage.getLevel().needsReset()) {
            session.gameState.levelStage.getLevel().resetAt(session.gameState.player.getX(), session.gameState.player.getY());
        }
        session.gameState.player.respawn();
        session.gameState.syncCamera();
        session.gameState.state = GameState.State.PLAYING;
        session.gameState.setTimeScale(1.0f);
        gameState.clearInput();
        gameState.controller.setDirection(0.0f, 0.0f);
        gameState.levelStage.playerRevive();
        gameState.deathTimer = 0.0f;
        gameState.dying = false;
        gameState.onPlayStart();
    }

    @Override
    public final void show() {
        System.out.println("GameScreen show");
    }

    @Override
    public final void hide() {
        System.out.println("GameScreen hide");
    }

    /**
     * Overrides StackScreen.pause, so its disposal of world map stages does not run for this
     * screen; resume below likewise does not restore stages.
     */
    @Override
    public final void pause() {
        System.out.println("GameScreen pause");
    }

    @Override
    public final void resume() {
        System.out.println("GameScreen resume");
    }
}
