/*
 * Tile brick that either breaks or releases an item named by its PropertyID when the player hits
 * it. initItem reads PropertyID once to set breakability, the item spawn point and a
 * remaining-uses counter. setHit then shatters the brick, bumps it or calls showItem. showItem
 * spawns the matching effect or power-up on the brick's stage and calls becomeEmptyBox when the
 * counter runs out. draw picks the sprite from PropertyID and the empty flag, and act makes the
 * drawn brick follow its tile body's height. A ten-coin brick instead ends in showRewardDialog.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.zensalix.supermaxadventure.actor.item.AxePowerUp;
import com.zensalix.supermaxadventure.actor.item.BrickPiece;
import com.zensalix.supermaxadventure.actor.item.CoinEffect;
import com.zensalix.supermaxadventure.actor.item.FishPowerUp;
import com.zensalix.supermaxadventure.actor.item.HolyWaterPowerUp;
import com.zensalix.supermaxadventure.actor.item.LifeEffect;
import com.zensalix.supermaxadventure.actor.item.SpeedBootsPowerUp;
import com.zensalix.supermaxadventure.actor.item.VineEffect;
import com.zensalix.supermaxadventure.body.TileBody;
import com.zensalix.supermaxadventure.data.ActorData;
import com.zensalix.supermaxadventure.game.GameState;
import com.zensalix.supermaxadventure.resource.AnimationPath;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;
import com.zensalix.supermaxadventure.screen.GameScreen;
import com.zensalix.supermaxadventure.stage.NewLevelStage;
import com.zensalix.supermaxadventure.stage.RewardDialog;
import com.zensalix.supermaxadventure.util.AudioManager;
import com.zensalix.supermaxadventure.util.PrefsStore;

public class ItemBrick extends TileActor {
		
	boolean breakable;
	boolean empty;
	boolean itemRevealed;
	
	int coinsLeft;
	int fishAxeCount;
	int holyWaterCount;
	int speedBootsCount;
	int lifeCount;
	
	Vector2 itemPosition;
	Vector2 itemSize;
	
	float elapsedTime;
	
	long lastCoinMillis;
	
	/**
	 * Kept for its PropertyID, ReplaceID and Piece properties, which draw, showItem,
	 * becomeEmptyBox and shatter read each time they run.
	 */
	ActorData actorData;
	float animationTime;
	
	TileBody tileBody;

	public ItemBrick(ActorData actorData) {
		super(actorData);
		this.actorData = actorData;
		this.screenRectangle.x = actorData.bounds.x;
		this.screenRectangle.y = actorData.bounds.y;
		this.animationTime = 0;
		this.tileBody = actorData.tileBody;
		initItem();
		itemRevealed = false;
	}
	
	@Override
	public void act(float delta) {
			this.elapsedTime += delta;
			this.animationTime += delta;
			// The drawn height tracks the tile body, 0.3 world units lower, so a body moved by a
			// hit moves the sprite too; x stays at the map position set in the constructor.
			this.screenRectangle.y = transformToScreen(tileBody.getY() - 0.3f);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (isInCamera()) {
			if (isOutLeftEdge()) {
				this.remove();
			}
			super.draw(batch, parentAlpha);
			// Plain bricks always use their map region, even when empty. Vine, Coins and Life
			// bricks look like ordinary bricks until they are emptied, and other item bricks play
			// the shine animation.
			if (actorData.getProperty("PropertyID").equals("Brick")) {
				batch.draw(actorData.region, this.screenRectangle.x, this.screenRectangle.y, this.screenRectangle.width, this.screenRectangle.height);
			} else if (this.empty) {
				batch.draw(NewAssetsManager.getInstance().getTextureRegion(TexturePath.TileSet1_EmptyBox), 
						this.screenRectangle.x, 
						this.screenRectangle.y, 
						this.screenRectangle.width, 
						this.screenRectangle.height);
			}
			else if (actorData.getProperty("PropertyID").equals("Vine") 
					|| actorData.getProperty("PropertyID").equals("Coins")
					|| actorData.getProperty("PropertyID").equals("Life")) {
				batch.draw(NewAssetsManager.getInstance().getTextureRegion(TexturePath.TileSet1_Brick),
						this.screenRectangle.x,
						this.screenRectangle.y,
						this.screenRectangle.width,
						this.screenRectangle.height);
			} else {
				batch.draw(NewAssetsManager.getInstance().getAnimation(AnimationPath.brickShine).getKeyFrame(this.animationTime), 
						this.screenRectangle.x, 
						this.screenRectangle.y, 
						this.screenRectangle.width, 
						this.screenRectangle.height);
			}
		}
	}
	
	/**
	 * The body's x must lie between 12.5 units left of the screen edge and 25.5 units right of it,
	 * which is the 25-unit visible span plus half a unit.
	 */
	private boolean isInCamera() {
		return tileBody.getX() < WorldUtils.getScreenEdgePosition() + 25f + 0.5f 
				&& tileBody.getX() > WorldUtils.getScreenEdgePosition() - 12.5f;
	}
	
	private boolean isOutLeftEdge() {
		return tileBody.getX() < WorldUtils.getScreenEdgePosition() - 12.5f;
	}

	@Override
	public void reset() {
		
	}

	@Override
	public void beginContact(Contact contact, Fixture myFixture, Fixture otherFixture) {
		
	}

	@Override
	public void preSolve(Contact contact, Fixture myFixture, Fixture otherFixture) {
		
	}
	
	/**
	 * Releases the item stored in this brick.
	 */
	public void showItem() {
		if (actorData.getProperty("PropertyID") != null) {
			String propertyId = actorData.getProperty("PropertyID");
			
			// Fish and Axe bricks share one counter, and the item depends on the player's size at
			// the moment of the hit: a big player gets Fish, any other player gets Axe.
			if ("Fish".equals(propertyId) || "Axe".equals(propertyId)) {
				if (GameState.getInstance().isBig()) {
					propertyId = "Fish";
				} else {
					propertyId = "Axe";
				}
			}
			
			if (propertyId.equals("Coin")) {
				CoinEffect coinEffect = new CoinEffect(itemPosition.x, itemPosition.y, itemSize.x, itemSize.y);
				this.getStage().addActor(coinEffect);
				coinEffect.setZIndex(this.getZIndex());
				coinEffect.pop();
				coinsLeft--;
				if (coinsLeft == 0) {
					becomeEmptyBox();
				}
				GameState.getInstance().addCoins(1);
				AudioManager.getInstance().playSound("audio/coin.wav", 1.0f);
				
			} else if (propertyId.equals("Coins")) {
				CoinEffect coinEffect = new CoinEffect(itemPosition.x, itemPosition.y, itemSize.x, itemSize.y);
				this.getStage().addActor(coinEffect);
				coinEffect.setZIndex(this.getZIndex());
				coinEffect.pop();
				
				// The first hit on a full ten-coin brick counts as one coin. Later hits count one
				// per 500 ms since the previous hit, with a minimum of one. Example: hits at 0,
				// 1200 and 1500 ms take coinsLeft from 10 to 9, then to 9 - floor(2.4) = 7, then
				// to 7 - max(1, 0) = 6. The player still gets 1 coin per hit.
				double collectedCoins = (coinsLeft == 10) ? 1 : Math.floor((System.currentTimeMillis() - lastCoinMillis) / 500f);
				coinsLeft -= Math.max(1, collectedCoins);
				lastCoinMillis = System.currentTimeMillis();
				// Uses <= because a single hit can remove several coins and overshoot zero.
				if (coinsLeft <= 0) {
					showRewardDialog();
				}
				GameState.getInstance().addCoins(1);
				AudioManager.getInstance().playSound("audio/coin.wav", 1.0f);
			} else if (propertyId.equals("Life") || propertyId.equals("LifeBrick")) {
				LifeEffect lifeEffect = new LifeEffect(itemPosition.x, itemPosition.y, itemSize.x, itemSize.y);
				this.getStage().addActor(lifeEffect);
				lifeEffect.setZIndex(this.getZIndex());
				lifeEffect.pop();
				lifeCount--;
				if (lifeCount == 0) {
					becomeEmptyBox();
				}
				AudioManager.getInstance().playSound("audio/powerup.mp3", 1.0f);
			} else if (propertyId.equals("Fish")) {
				FishPowerUp fishPowerUp = new FishPowerUp(itemPosition.x, itemPosition.y, itemSize.x, itemSize.y * 0.5f);
				this.getStage().addActor(fishPowerUp);
				fishPowerUp.setZIndex(this.getZIndex());
				fishPowerUp.pop();
				fishAxeCount--;
				if (fishAxeCount == 0) {
					becomeEmptyBox();
				}
				AudioManager.getInstance().playSound("audio/powerup.mp3", 1.0f);
			} else if (propertyId.equals("Axe")) {
				AxePowerUp axePowerUp = new AxePowerUp(itemPosition.x, itemPosition.y, itemSize.x, itemSize.y);
				this.getStage().addActor(axePowerUp);
				axePowerUp.setZIndex(this.getZIndex());
				axePowerUp.pop();
				fishAxeCount--;
				if (fishAxeCount == 0) {
					becomeEmptyBox();
				}
				AudioManager.getInstance().playSound("audio/powerup.mp3", 1.0f);
			} else if (propertyId.equals("HolyWater")) {
				HolyWaterPowerUp holyWaterPowerUp = new HolyWaterPowerUp(itemPosition.x, itemPosition.y, itemSize.x, itemSize.y);
				this.getStage().addActor(holyWaterPowerUp);
				holyWaterPowerUp.setZIndex(this.getZIndex());
				holyWaterPowerUp.pop();
				holyWaterCount--;
				if (holyWaterCount == 0) {
					becomeEmptyBox();
				}
				AudioManager.getInstance().playSound("audio/powerup.mp3", 1.0f);
			} else if (propertyId.equals("SpeedBoots")) {
				SpeedBootsPowerUp speedBootsPowerUp = new SpeedBootsPowerUp(itemPosition.x, itemPosition.y, itemSize.x, itemSize.y);
				this.getStage().addActor(speedBootsPowerUp);
				speedBootsPowerUp.setZIndex(this.getZIndex());
				speedBootsPowerUp.pop();
				speedBootsCount--;
				if (speedBootsCount == 0) {
					becomeEmptyBox();
				}
				AudioManager.getInstance().playSound("audio/powerup.mp3", 1.0f);
			} else if (propertyId.equals("Vine")) {
				// The vine grows from the brick's map position raised by 10, not from
				// itemPosition, and it empties the brick after one use.
				VineEffect vineEffect = new VineEffect(actorData.bounds.x, actorData.bounds.y + 10);
				this.getStage().addActor(vineEffect);
				vineEffect.setZIndex(this.getZIndex());
				vineEffect.pop();
				becomeEmptyBox();
			}
		}
		
	}
	
	private void shatter() {
		float width = this.screenRectangle.width;
		float height = this.screenRectangle.height;
		float x = this.screenRectangle.x;
		float y = this.screenRectangle.y;
		
		Group effectLayer = GameState.getInstance().effectLayer;
		if (effectLayer != null) {
			// Four half-size pieces cover the brick's quadrants. The two pieces that start in the
			// upper half get vertical speed 15 and the lower two get 5; each pair spreads left and
			// right at 5.
			BrickPiece piece1 = new BrickPiece((String) actorData.properties.get("Piece"), x, y, width / 2f, height / 2f);
			BrickPiece piece2 = new BrickPiece((String) actorData.properties.get("Piece"), x + width / 2f, y, width / 2f, height / 2f);
			BrickPiece piece3 = new BrickPiece((String) actorData.properties.get("Piece"), x, y + height / 2f, width / 2f, height / 2f);
			BrickPiece piece4 = new BrickPiece((String) actorData.properties.get("Piece"), x + width / 2f, y + height / 2f, width / 2f, height / 2f);
			
			effectLayer.addActor(piece1);
			effectLayer.addActor(piece2);
			effectLayer.addActor(piece3);
			effectLayer.addActor(piece4);
			
			piece1.setVelocity(-5, 5);
			piece2.setVelocity(5, 5);
			piece3.setVelocity(-5, 15);
			piece4.setVelocity(5, 15);
		}
		
		AudioManager.getInstance().playSound("audio/breakblock.wav", 1.0f);
		
		// The sound and this flag happen even when no effect layer exists for the pieces.
		tileBody.destroyed = true;
	}
	
	public void becomeEmptyBox() {
		// Without a ReplaceID the brick never turns empty, so setHit keeps calling showItem after
		// the counter runs out.
		if (actorData.getProperty("ReplaceID") != null) {
			this.empty = true;
			this.tileBody.emptyBox = true;
		}
	}
	
	private void initItem() {
		this.empty = false;
		// PropertyID must be present, because equals is called on it here and in draw.
		if (actorData.getProperty("PropertyID").equals("Brick")) {
			this.breakable = true;
		} else {
			this.breakable = false;
		}
		
		// The item spawn box is 80% of the brick and sits just above it. For a 32 by 32 brick at
		// (0, 0), the box is 25.6 by 25.6 at (2.56, 35.2).
		float itemWidth = this.screenRectangle.width * 0.8f;
		float itemHeight = this.screenRectangle.height * 0.8f;
		float itemX = this.screenRectangle.x + itemWidth * 0.1f;
		float itemY = this.screenRectangle.y + 1.1f * this.screenRectangle.height;
		itemPosition = new Vector2(itemX, itemY);
		itemSize = new Vector2(itemWidth, itemHeight);
		
		coinsLeft = 0;
		fishAxeCount = 0;
		holyWaterCount = 0;
		speedBootsCount = 0;
		
		// Only the counter matching PropertyID gets a start value: 1 for single items and 10 for
		// Coins. lifeCount is not cleared here and otherwise keeps its default of 0.
		if ("Coin".equals(actorData.getProperty("PropertyID"))) {
			coinsLeft = 1;
		} else if ("Coins".equals(actorData.getProperty("PropertyID"))) {
			coinsLeft = 10;
		} else if ("Fish".equals(actorData.getProperty("PropertyID"))) {
			fishAxeCount = 1;
		} else if ("HolyWater".equals(actorData.getProperty("PropertyID"))) {
			holyWaterCount = 1;
		} else if ("Axe".equals(actorData.getProperty("PropertyID"))) {
			fishAxeCount = 1;
		} else if ("SpeedBoots".equals(actorData.getProperty("PropertyID"))) {
			speedBootsCount = 1;
		} else if ("Life".equals(actorData.getProperty("PropertyID")) || "LifeBrick".equals(actorData.getProperty("PropertyID"))) {
			lifeCount = 1;
		} else if ("Brick".equals(actorData.getProperty("PropertyID"))) {
			breakable = true;
		}
	}
	
	public void setHit(boolean breakable) {
		System.out.println("Hit by Max");
		// A breakable brick shatters only when the player is not big; a big player just bumps it.
		// Removal from the stage follows shatter, which marks the tile body destroyed.
		if (this.breakable == true) {
			if (!GameState.getInstance().isBig()) {
				this.breakable = false;
				shatter();
				remove();
			} else {
				AudioManager.getInstance().playSound("audio/bump.wav", 1.0f);
			}
		} else if (!empty) {
			this.showItem();
		} else {
			AudioManager.getInstance().playSound("audio/bump.wav", 1.0f);
		}
	}
	
	public boolean isEmpty() {
		return this.empty;
	}

	/**
	 * Spawns a 30-coin generator flagged for the video ad at the item spot. If the brick is no
	 * longer on a stage, it grants 20 coins directly instead. In both cases the brick turns empty.
	 */
	public void showTreasure() {
		CoinGenerator coinGenerator = new CoinGenerator();
		coinGenerator.setShowVideoAd(true);
		coinGenerator.setNumCoins(30);
		coinGenerator.setPosition(itemPosition.x, itemPosition.y);
		if(getStage() != null){
			getStage().addActor(coinGenerator);
		}else{
			GameState.getInstance().addCoins(20);
		}
		becomeEmptyBox();
	}

	private void showRewardDialog() {
		// Requires the brick to be on a NewLevelStage whose screen is a GameScreen; otherwise
		// these casts throw.
		NewLevelStage newLevelStage = (NewLevelStage) this.getStage();
		GameScreen gameScreen = (GameScreen) newLevelStage.getScreen();
		PrefsStore prefsStore = PrefsStore.getInstance();
		String bonusKey = PrefsStore.WATCH_VIDEO_BONUS_KEY;
		boolean isBonusEnabled;
		if(prefsStore.preferences != null){
			isBonusEnabled = prefsStore.preferences.getBoolean(bonusKey);
		}else{
			// Preferences not loaded yet: load them and treat the bonus as enabled
			prefsStore.preferences = Gdx.app.getPreferences("com.zensalix.supermaxadventure.android");
			isBonusEnabled = PrefsStore.WATCH_VIDEO_BONUS_KEY.equals(bonusKey);
		}
		// When the bonus is enabled, the dialog gets this brick and is installed, and this method
		// leaves the brick unchanged. When it is disabled, the brick simply turns empty.
		if(isBonusEnabled){
			RewardDialog rewardDialog = (RewardDialog) gameScreen.createDialog(RewardDialog.class, new Vector2(400, 240));
			rewardDialog.addItemBrick(this);
			rewardDialog.install();
		}else{
			becomeEmptyBox();
		}
	}
}
