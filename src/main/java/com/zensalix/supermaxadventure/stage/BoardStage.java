package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.zensalix.supermaxadventure.game.GameState;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;
import com.zensalix.supermaxadventure.resource.WorldMapStage;
import com.zensalix.supermaxadventure.screen.GameScreen;
import com.zensalix.supermaxadventure.util.GameProgress;
import com.zensalix.supermaxadventure.util.PlayDataManager;

/**
 * The board over a level: the pause board (resume, replay, map), the complete board (the stars
 * won, replay, map) and the try-again board (continue, map). While ads are on, a remove-ads button
 * shows too. GameScreen creates it once; it lays itself out anew for each board.
 */
public class BoardStage extends StackStage {
	public enum BOARD_TYPE {
		BOARD_PAUSE, BOARD_COMPLETE, BOARD_TRYAGAIN
	}

	/** Coins of the run that win the second and the third star; finishing wins the first. */
	static final int TWO_STAR_COINS = 10;
	/**
	 * A run with fewer than 10 coins wins one star, 10 to 19 coins win two, and 20 or more win
	 * three.
	 */
	static final int THREE_STAR_COINS = 20;

	private BOARD_TYPE boardType;
	/**
	 * Holds everything but the shade, so toggleBoard hides the board while the shade stays.
	 */
	private Group board = new Group();
	private Label title;
	private Image[] stars = new Image[3];
	private Image resumeButton;
	private Image replayButton;
	private Image mapButton;
	private Image removeAdButton;

	public BoardStage() {
		// Everything below is laid out in a fixed 800x480 space stretched to the window.
		super(new ScalingViewport(Scaling.stretch, 800, 480));
		// drawn over the level and takes the input, but kept for the next board when closed
		setAttribute(3);
		NewAssetsManager assets = NewAssetsManager.getInstance();
		Image shade = new Image(assets.getTextureRegion(TexturePath.translucent));
		shade.setSize(800, 480);
		addActor(shade);
		Image background = new Image(assets.getTextureRegion(TexturePath.board));
		background.setBounds(215, 100, 370, 280);
		board.addActor(background);
		title = new Label("", new Label.LabelStyle(
				assets.getFont("font/level_font.fnt"), Color.BROWN));
		title.setPosition(250, 320);
		board.addActor(title);
		for (int i = 0; i < stars.length; i++) {
			stars[i] = new Image(assets.getTextureRegion(TexturePath.emptyStar));
			// The stars sit 46 apart at x 337, 383 and 429, each 32 wide.
			stars[i].setBounds(337 + i * 46, 260, 32, 32);
			board.addActor(stars[i]);
		}
		// The buttons are 113 apart on y 120. All three share one handler that picks its action by
		// the button's name.
		resumeButton = addButton(TexturePath.resume, "resume", 245);
		replayButton = addButton(TexturePath.replay, "replay", 358);
		mapButton = addButton(TexturePath.toMap, "map", 471);
		removeAdButton = new Image(assets.getTextureRegion(TexturePath.removeAd));
		removeAdButton.setName("removeAd");
		removeAdButton.setPosition(520, 300);
		removeAdButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				((GameScreen) getScreen()).refreshShop();
			}
		});
		board.addActor(removeAdButton);
		addActor(board);
	}

	private Image addButton(String region, String name, float x) {
		Image button = new Image(NewAssetsManager.getInstance().getTextureRegion(region));
		button.setName(name);
		button.setBounds(x, 120, 83, 107);
		button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The name set in addButton selects the branch in onButton, so the two must use
				// the same strings.
				onButton(event.getListenerActor().getName());
			}
		});
		board.addActor(button);
		return button;
	}

	/**
	 * Lays out the board for its type. The complete board records the level's stars, keeping the
	 * best, so the map opens the next level.
	 */
	public void configBoard(BOARD_TYPE boardType) {
		this.boardType = boardType;
		// Resume shows only on the pause board and the stars only on the complete board. Replay
		// and map show on all three, and on the try-again board replay means continue.
		resumeButton.setVisible(boardType == BOARD_TYPE.BOARD_PAUSE);
		for (Image star : stars) {
			star.setVisible(boardType == BOARD_TYPE.BOARD_COMPLETE);
		}
		if (boardType == BOARD_TYPE.BOARD_PAUSE) {
			title.setText("Paused");
		} else if (boardType == BOARD_TYPE.BOARD_TRYAGAIN) {
			title.setText("Try again");
		} else {
			title.setText("Level complete");
			// Stars are recorded each time the complete board is laid out, not when it is closed.
			int won = recordStars();
			for (int i = 0; i < stars.length; i++) {
				stars[i].setDrawable(new TextureRegionDrawable(NewAssetsManager.getInstance()
						.getTextureRegion(i < won ? TexturePath.fullStar : TexturePath.emptyStar)));
			}
		}
		updateShopButton();
	}

	/**
	 * Turns this run's coins into 1 to 3 stars and stores them under the level id only when they
	 * beat the stored best. For example, 15 coins with "1" stored saves "2"; with "3" stored,
	 * nothing is saved.
	 */
	private int recordStars() {
		GameState gamestate = GameState.getInstance();
		int won = gamestate.coins >= THREE_STAR_COINS ? 3 : gamestate.coins >= TWO_STAR_COINS ? 2 : 1;
		GameProgress progress = GameProgress.getInstance();
		String key = String.valueOf(gamestate.getLevelId());
		String best = progress.data.levelStarMap.get(key);
		// Stars are kept as strings, and a missing entry counts as no stars yet.
		if (best == null || Integer.parseInt(best) < won) {
			progress.data.levelStarMap.put(key, String.valueOf(won));
			progress.save();
		}
		return won;
	}

	/** Shows the board, or hides it. */
	public void toggleBoard(boolean show) {
		board.setVisible(show);
	}

	/** The remove-ads button shows only while ads are on. */
	public void updateShopButton() {
		removeAdButton.setVisible(!PlayDataManager.getInstance().hasRemovedAds());
	}

	private void onButton(String name) {
		GameScreen gameScreen = (GameScreen) getScreen();
		GameState gamestate = GameState.getInstance();
		if ("resume".equals(name)) {
			// Every branch pops this board first, so anything opened next goes on top of the level
			// rather than under the board.
			back();
			gamestate.onPlayStart();
			gamestate.stageController.resumeStage();
		} else if ("replay".equals(name) && boardType == BOARD_TYPE.BOARD_TRYAGAIN) {
			// continue: with a life, the level again from its start; with none, the level and the
			// HUD go too and BuyLifeStage opens over the map
			back();
			gameScreen.continueAfterDeath();
		} else if ("replay".equals(name)) {
			back();
			// The level and the HUD are rebuilt before the run's state restarts and the stage is
			// let run again.
			gameScreen.levelStage.reset();
			gameScreen.hudStage.reset();
			gamestate.restart();
			gamestate.stageController.resumeStage();
		} else if ("map".equals(name)) {
			back();
			// The map goes on as a full page that takes the input, with the level left below it.
			gameScreen.createStage(WorldMapStage.class).setAttribute(2).install();
		}
	}
}
