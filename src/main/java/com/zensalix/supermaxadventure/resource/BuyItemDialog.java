/*
 * A dialog for getting one more of an item, through a gem purchase or a rewarded video. The caller
 * sets itemType and positions the buttons with layoutButtons, and selectOption swaps between the
 * one-gem and two-gem buttons. touchDown hit-tests the touch and reports the click for the item.
 * It then either deducts gems and adds the item in the play data, opens the gem shop when gems are
 * short, or requests a video. Completed choices close the dialog and resume the current screen's
 * stage.
 */
package com.zensalix.supermaxadventure.resource;

import com.zensalix.supermaxadventure.game.GameState;
import com.zensalix.supermaxadventure.event.AdEvent;
import com.zensalix.supermaxadventure.resource.ItemIcon.ItemType;
import com.zensalix.supermaxadventure.screen.GameScreen;
import com.zensalix.supermaxadventure.stage.BuyGemsStage;
import com.zensalix.supermaxadventure.stage.DialogStage;
import com.zensalix.supermaxadventure.util.FeatureFlags;
import com.zensalix.supermaxadventure.util.GameBridge;
import com.zensalix.supermaxadventure.util.PlayDataManager;

public class BuyItemDialog extends DialogStage {
	
	/**
	 * Records which gem button is showing. touchDown acts on the button that was hit, not on this
	 * value.
	 */
	private int selectedOption = 1;
	
	private com.badlogic.gdx.scenes.scene2d.ui.Image background;
	private com.badlogic.gdx.scenes.scene2d.ui.Image closeButton;
	private com.badlogic.gdx.scenes.scene2d.ui.Image gem1Button;
	private com.badlogic.gdx.scenes.scene2d.ui.Image gem2Button;
	private com.badlogic.gdx.scenes.scene2d.ui.Image videoButton;
	
	/**
	 * Must be set before touches do anything, because touchDown ignores every hit while it is
	 * null.
	 */
	public ItemType itemType;
	
	
	public BuyItemDialog() {
		
		super(null);
		// The larger background is used when gem buttons are shown, the smaller one when only the
		// video button appears.
		if(FeatureFlags.gemPurchaseEnabled) {
			background = new com.badlogic.gdx.scenes.scene2d.ui.Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.itemBuyBg));
		} else {
			background = new com.badlogic.gdx.scenes.scene2d.ui.Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.itemBuySmallBg));
		}
		
		background.setName("bg");
		gem1Button = new com.badlogic.gdx.scenes.scene2d.ui.Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.itemGem1));
		gem1Button.setSize(58, 45);
		gem1Button.setName("buyGem1");
		
		gem2Button = new com.badlogic.gdx.scenes.scene2d.ui.Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.itemGem2));
		gem2Button.setSize(58, 45);
		gem2Button.setName("buyGem2");
		
		videoButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.videoIcon));
		videoButton.setSize(58, 45);
		videoButton.setName("buyVideo");
		
		closeButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.close_small));
		closeButton.setSize(18, 18);
		
		addActor(background);
		addActor(videoButton);
		// Both gem buttons are always built, but they are only added to the stage when gem
		// purchases are enabled, so otherwise the hit test cannot return them.
		if(FeatureFlags.gemPurchaseEnabled) {
			addActor(gem1Button);
			addActor(gem2Button);
		}
		addActor(closeButton);

		// Only one gem button is visible at a time; the one-gem button starts visible, matching
		// selectedOption's default of 1.
		gem1Button.setVisible(true);
		gem2Button.setVisible(false);
	
	}
	
	/**
	 * MaxY is the background's bottom edge: buttons sit 6 above it and the close button 45 above.
	 * With MaxY 100, the video button goes to (79,106). The two modes differ only in the
	 * background and close-button x, to fit the two backgrounds.
	 */
	public void layoutButtons(float MaxY){
		if(FeatureFlags.gemPurchaseEnabled) {
			gem1Button.setPosition(149, MaxY+6);
			gem2Button.setPosition(149, MaxY+6);
			videoButton.setPosition(79, MaxY+6);
			background.setPosition(60, MaxY);
			closeButton.setPosition(207, MaxY+45);
		} else {
			gem1Button.setPosition(149, MaxY+6);
			gem2Button.setPosition(149, MaxY+6);
			videoButton.setPosition(79, MaxY+6);
			background.setPosition(64, MaxY);
			closeButton.setPosition(134, MaxY+45);
		}
	}
	
	/**
	 * Options other than 1 or 2 update selectedOption but leave button visibility unchanged.
	 */
	public void selectOption(int option){
		selectedOption = option;
		if(option == 1){
			gem2Button.setVisible(false);
			gem1Button.setVisible(true);
		}else if(option == 2){
			gem1Button.setVisible(false);
			gem2Button.setVisible(true);
		}
	}
	
	@Override
    public boolean touchDown (int x, int y, int pointer, int button) {
       
		System.out.println("touch down");
		com.badlogic.gdx.math.Vector3 touchPoint = new com.badlogic.gdx.math.Vector3(x,y , 0);  
		
		// Converts the window touch into stage coordinates through the stage camera so hit tests
		// against actor positions line up.
		getViewport().getCamera().unproject(touchPoint);  
		
		com.badlogic.gdx.scenes.scene2d.Actor hitActor = hit(touchPoint.x, touchPoint.y, true);
		
		if(hitActor != null && itemType != null){
			System.out.println("hit:"+hitActor.getName());
			if(hitActor == gem1Button){
				
				if(itemType == ItemType.ball) GameBridge.getInstance().showPanel(AdEvent.PLAY_ITEM_CLICK_BALL_BUY);
				else if(itemType == ItemType.burger) GameBridge.getInstance().showPanel(AdEvent.PLAY_ITEM_CLICK_BURGER_BUY);
				else if(itemType == ItemType.cola) GameBridge.getInstance().showPanel(AdEvent.PLAY_ITEM_CLICK_COLA_BUY);
				else if(itemType == ItemType.speedboots) GameBridge.getInstance().showPanel(AdEvent.PLAY_ITEM_CLICK_SPEEDBOOTS_BUY);
				// With zero or fewer gems, the gem shop opens and the method returns early, so
				// nothing is deducted and the dialog stays open.
				if(PlayDataManager.getInstance().gameData.gems <= 0){
					((GameScreen)getScreen()).createStage(BuyGemsStage.class).install();
					return true;
				}
				
				PlayDataManager.getInstance().addGems(-1);
				PlayDataManager.getInstance().incrementItem(itemType.toString());

			}
			
			else if(hitActor == gem2Button){
				if(itemType == ItemType.ball) GameBridge.getInstance().showPanel(AdEvent.PLAY_ITEM_CLICK_BALL_BUY);
				else if(itemType == ItemType.burger) GameBridge.getInstance().showPanel(AdEvent.PLAY_ITEM_CLICK_BURGER_BUY);
				else if(itemType == ItemType.cola) GameBridge.getInstance().showPanel(AdEvent.PLAY_ITEM_CLICK_COLA_BUY);
				else if(itemType == ItemType.speedboots) GameBridge.getInstance().showPanel(AdEvent.PLAY_ITEM_CLICK_SPEEDBOOTS_BUY);
				// The two-gem button needs at least 2 gems; with 1 gem it opens the shop instead
				// of deducting.
				if(PlayDataManager.getInstance().gameData.gems < 2){
					((GameScreen)getScreen()).createStage(BuyGemsStage.class).install();
					return true;
				}
				PlayDataManager.getInstance().addGems(-2);
				PlayDataManager.getInstance().incrementItem(itemType.toString());

			}
			else if(hitActor == videoButton){
				
				if(itemType == ItemType.ball) GameBridge.getInstance().showPanel(AdEvent.PLAY_ITEM_CLICK_BALL_VIDEO);
				else if(itemType == ItemType.burger) GameBridge.getInstance().showPanel(AdEvent.PLAY_ITEM_CLICK_BURGER_VIDEO);
				else if(itemType == ItemType.cola) GameBridge.getInstance().showPanel(AdEvent.PLAY_ITEM_CLICK_COLA_VIDEO);
				else if(itemType == ItemType.speedboots) GameBridge.getInstance().showPanel(AdEvent.PLAY_ITEM_CLICK_SPEEDBOOTS_VIDEO);
				// If no video is ready, a message chosen by network state goes to setPreference
				// and the dialog stays open.
				if(!GameBridge.getInstance().isVideoReady()){
					if(GameBridge.getInstance().isNetworkConnected()){
						GameBridge.getInstance().setPreference("video do not ready, pls try later");
					}else{
						GameBridge.getInstance().setPreference("video can only play under wifi, pls check your network");
					}
					return true;
				}
				// The item name and a count of 1 go with the video request; this method does not
				// add the item itself.
				GameBridge.getInstance().showVideo(true, itemType.toString(), 1);

			}

			// Reached after a purchase, a video request, or a hit on any other actor such as the
			// close button or background, so tapping those also closes the dialog.
			back();
		}
		
		
        // Returning true marks the touch as handled even when nothing was hit or itemType is null.
        return true;
    }
	
	/**
	 * Closes the dialog first, then asks the current screen to resume its stage.
	 */
	public void back() {
		super.back();
		GameState.getInstance().currentScreen.resumeStage();
	}


}
