/*
 * Shows an on-screen guide: a translucent 900 by 100 backdrop drawn behind the actor's own
 * content, paired with a physics body built from the level bounds. showGuide activates it at full
 * opacity. fadeoutGuide starts a fade that dims the backdrop on every draw while the guide stays
 * active.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.zensalix.supermaxadventure.body.PhysicsBody;
import com.zensalix.supermaxadventure.data.ActorData;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public class GuideBoard extends GameActor{
	
	private static final float guideBackgroundWidth  = 900;
	private static final float guideBackgroundHeight = 100;
	
	private TextureRegion guideBackground;
	private Rectangle guideBackgroundRectangle;
	
	private PhysicsBody body;
	
	private float fadeoutAlpha;
	
	private Color color;
	
	private boolean isFadeout;
	
	public GuideBoard(ActorData actorData) {
		super(actorData);
		this.body = WorldUtils.createGuideBoard(
				actorData.bounds.x, actorData.bounds.y, 
				actorData.bounds.width, actorData.bounds.height);
		this.body.actor = this;
		
		guideBackground = NewAssetsManager.getInstance().getTextureRegion(TexturePath.translucent);
		guideBackgroundRectangle = new Rectangle(-50, 310, guideBackgroundWidth, guideBackgroundHeight);
		// getColor returns the actor's own Color object, so the setColor call in showGuide updates
		// this same reference.
		color = getColor();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if(active){
			if(isFadeout){
				// The fade is geometric per draw call, not per second: after 10 frames the factor
				// is 0.9^10, about 0.35, and it nears zero without reaching it.
				fadeoutAlpha *= 0.9;
				batch.setColor(color.r, color.g, color.b, color.a * fadeoutAlpha);
			}
			batch.draw(
					guideBackground, 
					guideBackgroundRectangle.x + transformToScreen(WorldUtils.getScreenEdgePosition()), 
					guideBackgroundRectangle.y, 
					guideBackgroundRectangle.width, 
					guideBackgroundRectangle.height);
			// Full alpha is restored right after the backdrop, so the fade applies only to it and
			// not to what super.draw renders.
			batch.setColor(color.r, color.g, color.b, 1);
			super.draw(batch, parentAlpha);
		}
	}

	@Override
	public void act(float delta) {
		if(active){
			super.act(delta);
		}
	}
	
	public void showGuide() {
		active = true;
		isFadeout = false;
		setColor(color.r, color.g, color.b, 1);
	}
	
	public void fadeoutGuide() {
		fadeoutAlpha = 1;
		isFadeout = true;
	}
}
