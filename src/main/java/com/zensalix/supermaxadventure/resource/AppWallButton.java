/*
 * A looping animated button, anchored at its bottom centre, that can show a dialog animation above
 * itself. The public scene2d Actions turn that effect on or off and reset its clock. showAction,
 * hideAction and claimAction also change flags on the shared WorldMapStage, so worldStage must be
 * assigned before they run. The effect clock only advances while the effect is visible, so each
 * show or restart plays the dialog from its first frame.
 */
package com.zensalix.supermaxadventure.resource;

import com.zensalix.supermaxadventure.util.PlayerStats;

public final class AppWallButton extends AnimationActor {
	private float elapsed;
	
	private com.badlogic.gdx.graphics.g2d.Animation<com.badlogic.gdx.graphics.g2d.TextureRegion> dialogAnimation;
	
	private boolean effectVisible;
	
	public boolean enabled;
	
	public WorldMapStage worldStage;
	

	public AppWallButton(final com.badlogic.gdx.graphics.g2d.Animation<com.badlogic.gdx.graphics.g2d.TextureRegion> animation) {
		super(animation);
		setName("AppWall");
		setOrginalType(CENTER_BOTTOM);
		setPlay(true);
		effectVisible = false;
		enabled = true;
		worldStage = null;
		dialogAnimation = NewAssetsManager.getInstance().getAnimation(AnimationPath.appwallDialog);
	}
	
	/**
	 * Finishes in a single step by returning true; it marks the world stage ready and starts the
	 * dialog effect from frame zero.
	 */
	com.badlogic.gdx.scenes.scene2d.Action showAction =  new com.badlogic.gdx.scenes.scene2d.Action() {
		public boolean act(final float delta) {
			worldStage.ready = true;
			effectVisible = true;
			elapsed = 0;
			return true;
		}
	};
	
	com.badlogic.gdx.scenes.scene2d.Action stopEffectAction =  new com.badlogic.gdx.scenes.scene2d.Action() {
		public boolean act(final float delta) {
			effectVisible = false;
			return true;
		}
	};
	
	com.badlogic.gdx.scenes.scene2d.Action restartEffectAction =  new com.badlogic.gdx.scenes.scene2d.Action() {
		public boolean act(final float delta) {
			effectVisible = true;
			elapsed = 0;
			return true;
		}
	};
	
	public com.badlogic.gdx.scenes.scene2d.Action hideAction =  new com.badlogic.gdx.scenes.scene2d.Action() {
		public boolean act(final float delta) {
			worldStage.ready = false;
			effectVisible = false;
			elapsed = 0;
			return true;
		}
	};

	/**
	 * Ends a claim. It marks the world stage ready and unlocks its input, refreshes the world map
	 * model, re-enables this button and clears the new-player flag in the player stats.
	 */
	public com.badlogic.gdx.scenes.scene2d.Action claimAction =  new com.badlogic.gdx.scenes.scene2d.Action() {
		public boolean act(final float delta) {
			worldStage.ready = true;
			worldStage.inputLocked = false;
			WorldMapModel.getInstance().refresh();
			enabled = true;
			elapsed = 0;
			PlayerStats.getInstance().isNewPlayer = false;
			return true;
		}
	};

	@Override
	public void act(final float delta) {
		super.act(delta);
		// Time only builds up while the effect is visible, so hiding freezes elapsed until a show
		// or restart action resets it to 0.
		if(effectVisible) elapsed += delta;
	}

	@Override
	public void draw(final com.badlogic.gdx.graphics.g2d.Batch spriteBatch, final float parentAlpha) {
		super.draw(spriteBatch, parentAlpha);
		// The dialog frame for elapsed is drawn at a fixed offset of 40 left and 35 up from the
		// actor's x/y.
		if(effectVisible) spriteBatch.draw(dialogAnimation.getKeyFrame(elapsed), getX()-40, getY()+35);
	}
	
	/**
	 * The shift of half the width matches the bottom-centre anchor. With a width of 60, a touch at
	 * local x -20 is tested at 10, which is inside 0..60.
	 */
	@Override
	public com.badlogic.gdx.scenes.scene2d.Actor hit(final float x, final float y, final boolean touchable) {
		// Offset hit test to center around origin
		return super.hit(getWidth() * 0.5f + x, y, touchable);
	}
}
