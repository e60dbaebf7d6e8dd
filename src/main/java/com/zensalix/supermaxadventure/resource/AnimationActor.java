/*
 * Draws an animation's first frame, or the frame for the accumulated time while playing, placed
 * relative to the actor's x/y by an anchor mode. setAnimation resets the clock and sizes the actor
 * to the first frame. act advances the clock every frame whether or not the animation is playing.
 */
package com.zensalix.supermaxadventure.resource;

public class AnimationActor extends com.badlogic.gdx.scenes.scene2d.Actor {
	public static final int CENTER = 1;
	public static final int CENTER_BOTTOM = 2;
	public static final int NORMAL = 3;
	/**
	 * Anchor mode read by draw: CENTER, CENTER_BOTTOM or NORMAL. Any other value leaves the draw
	 * position at 0,0.
	 */
	private int orginalType=CENTER;
	
	/**
	 * Seconds accumulated by act since the last setAnimation; draw uses it to pick the key frame
	 * while playing.
	 */
	float stateTime;
	
	boolean playing;
	
	private com.badlogic.gdx.graphics.g2d.Animation<com.badlogic.gdx.graphics.g2d.TextureRegion> animation;
	private com.badlogic.gdx.graphics.g2d.TextureRegion staticTexture;
	
	public AnimationActor(){
		
	}
	
	public AnimationActor(com.badlogic.gdx.graphics.g2d.Animation<com.badlogic.gdx.graphics.g2d.TextureRegion> ani){
		setAnimation(ani);
	}
	
	public void setAnimation(com.badlogic.gdx.graphics.g2d.Animation<com.badlogic.gdx.graphics.g2d.TextureRegion> ani){
		// A null animation is ignored, keeping the previous animation, size and clock.
		if(ani != null) {
			this.animation = ani;
			staticTexture = animation.getKeyFrame(0);	
			setSize(staticTexture.getRegionWidth(), staticTexture.getRegionHeight());
			stateTime = 0;
		}	
	}
	
	public void setOrginalType(int orginalType){
		this.orginalType = orginalType;
	}
	
	public void setPlay(boolean play){
		playing = play;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		stateTime += delta;
	}

	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.Batch spriteBatch, float parentAlpha) {
		super.draw(spriteBatch, parentAlpha);
		// staticTexture is only set by setAnimation, so draw needs a non-null animation set
		// beforehand.
		com.badlogic.gdx.graphics.g2d.TextureRegion texture = staticTexture;
		if(playing) {
			texture = animation.getKeyFrame(stateTime);
		}
		float x = 0, y = 0;
		
		switch(orginalType){
			case CENTER:
				// Region sizes are ints, so halving truncates: a 25-pixel-wide frame is shifted 12
				// pixels left, not 12.5.
				x = getX()-texture.getRegionWidth()/2;
				y = getY()-texture.getRegionHeight()/2;
				break;
			case CENTER_BOTTOM:
				x = getX()-texture.getRegionWidth()/2;
				y = getY();
				break;
			case NORMAL:
				x = getX();
				y = getY();
				break;
		}
		// Drawn at the region's natural size; the actor's scale and rotation are not applied here.
		spriteBatch.draw(texture, x, y);
	}
}
