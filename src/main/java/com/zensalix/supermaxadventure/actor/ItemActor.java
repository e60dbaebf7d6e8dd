/*
 * Base for collectible items: subclasses supply reset, pop and eaten. A set contact flag hides the
 * item, and a set removed flag makes the next act destroy it and take it off the stage.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.zensalix.supermaxadventure.data.ActorData;

public abstract class ItemActor extends GameActor {
	
	public boolean contact = false;
	
	public boolean removed = false;
	
	public Vector2 bodyInitPos;

	public ItemActor() {
		super();
	}
	
	public ItemActor(ActorData actorData) {
		super(actorData);
	}
	
	public abstract void reset();
	
	public abstract void pop();
	
	@Override
	public void act(float delta) {
		super.act(delta);
		if(removed){
			destroy();
			this.remove();
		}
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if(!contact){
			super.draw(batch, parentAlpha);
		}
	}
	
	public abstract void eaten();

}
