/*
 * A button that shows a normal image, a ready image once markReady is called, or a rotating
 * spinner once startSpinning is called. Spinning takes priority in draw, and nothing in this class
 * stops it once started.
 */
package com.zensalix.supermaxadventure.resource;

public final class LoadingSpinner extends com.badlogic.gdx.scenes.scene2d.Actor {
	private float elapsed;
	private float rotation;
	
	private boolean spinning = false;
	
	public boolean ready = false;
	
	private com.badlogic.gdx.graphics.g2d.TextureRegion normalRegion;
	private com.badlogic.gdx.graphics.g2d.TextureRegion readyRegion;
	private com.badlogic.gdx.graphics.g2d.TextureRegion spinnerRegion;
	
	public LoadingSpinner(com.badlogic.gdx.graphics.g2d.TextureRegion normalRegion, com.badlogic.gdx.graphics.g2d.TextureRegion readyRegion) {
		super();
		
		this.normalRegion = normalRegion;
		this.readyRegion = readyRegion;
		spinnerRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.waitingButton);
	}

	@Override
	public void act(final float delta) {
		// Turns at 400 degrees per second, so after 0.5 s rotation is 200. super.act is not
		// called, so Actions attached to this actor are not stepped.
		if(spinning) {
			elapsed += delta;
			rotation += delta * 400.f;
			
			setRotation(rotation);
		}
	}

	@Override
	public void draw(final com.badlogic.gdx.graphics.g2d.Batch spriteBatch, final float parentAlpha) {
		if(spinning) {
			com.badlogic.gdx.graphics.g2d.TextureRegion spinRegion = spinnerRegion;
			// The 32x32 spinner has its origin at 16,16 so it turns about its own centre, and it
			// is placed 30% into the actor's bounds.
			spriteBatch.draw(spinRegion, getX() + getWidth()*0.3f, getY() + getHeight()*0.3f, 16, 16, 32, 32, 1, 1, getRotation());
		} else if(ready) {
			spriteBatch.draw(readyRegion, getX(), getY(), getWidth(), getHeight());
		} else {
			spriteBatch.draw(normalRegion, getX(), getY(), getWidth(), getHeight());
		}
	}
	
	public void startSpinning() {
		// Repeat calls while spinning keep the current angle rather than restarting from 0.
		if(!spinning) {
			elapsed = 0;
			spinning = true;
			rotation = 0;
		}
	}
	
	public void markReady() {
		// Without a ready region the flag stays false, so draw keeps showing the normal image.
		if(readyRegion != null) {
			ready = true;
		}
	}
}
