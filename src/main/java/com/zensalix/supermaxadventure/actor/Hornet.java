/*
 * Hornet enemy whose physics body is launched by HornetGenerator and which returns itself to that
 * generator's pool once it drops out of view. The generator calls reset, setMovementSpeed and
 * setInitPosition, then adds the hornet to the stage. setMovementSpeed switches on updating and
 * drawing. Each act keeps the screen rectangle centred on the body until the body falls below y =
 * -3; the hornet then stops, is recycled and leaves the stage.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.zensalix.supermaxadventure.body.HornetBody;
import com.zensalix.supermaxadventure.data.ActorData;
import com.zensalix.supermaxadventure.resource.AnimationPath;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;

public class Hornet extends Enemy {
	
	private HornetBody hornetBody;
	
	private HornetGenerator generator;

	private float stateTime;
	
	private float textureWidth  = 130;
	private float textureHeight = 118;
	
	private boolean onScreen;
	
	public Hornet(ActorData actorData) {
		super(actorData);
		
		this.hornetBody = WorldUtils.createHornet(
				actorData.bounds.x, actorData.bounds.y, 
				actorData.bounds.width, actorData.bounds.height);
		hornetBody.actor = this;
		
		onScreen = false;
		
		faceToLeft = false;
		
		faceToDown = false;
		
		stateTime = 0;
		
		this.screenRectangle.width  = 46;
		// Keeps the texture's aspect ratio at a width of 46: 118 * 46 / 130 is about 41.7.
		this.screenRectangle.height = textureHeight * 46 / textureWidth;
		this.screenRectangle.x = transformToScreen(hornetBody.getX()) - screenRectangle.width  * 0.5f;
		this.screenRectangle.y = transformToScreen(hornetBody.getY()) - screenRectangle.height * 0.5f;
	}
	
	@Override
	public void reset(){
		hornetBody.reset();
	}
	
	@Override
	public void setMovementSpeed(Vector2 velocity){
		hornetBody.setVelocity(velocity);
		onScreen = true;
		// Restarting stateTime makes each launch play the animation from its first frame.
		stateTime = 0;
		if(velocity.x < 0){
			faceToLeft = true;
		}
	}
	
	public void setInitPosition(Vector2 position){
		hornetBody.setPosition(position);
	}

	public void setGenerator(HornetGenerator generator){
		this.generator = generator;
	}
	
	@Override
	public void act(float delta) {
		if (onScreen) {
			stateTime += delta;
			this.screenRectangle.x = transformToScreen(hornetBody.getX()) - screenRectangle.width  * 0.5f;
			this.screenRectangle.y = transformToScreen(hornetBody.getY()) - screenRectangle.height * 0.5f;
			// Falling below -3 ends the flight. setGenerator must have been called before this
			// point, because recycleObject is called on the generator here.
			if(hornetBody.getY() < -3){
				hornetBody.setVelocity(new Vector2(0, 0));
				generator.recycleObject(this);
				onScreen = false;
				faceToLeft = false;
				
				if(faceToDown){
					Animation<TextureRegion> hornetAnimaton = NewAssetsManager.getInstance().getAnimation(AnimationPath.hornet);
					for (TextureRegion textureRegion : hornetAnimaton.getKeyFrames()) {
						if(faceToDown){
							if(textureRegion.isFlipX()){
								textureRegion.flip(false, true);
							}
						}
					}
				}
				faceToDown = false;
				
				this.remove();
			}
			super.act(delta);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (onScreen) {
			// The frame comes from stateTime, which only advances while onScreen is set.
			this.region = NewAssetsManager.getInstance().getAnimation(AnimationPath.hornet).getKeyFrame(stateTime);
			super.draw(batch, parentAlpha);
		}
	}

	public void requestFallDown() {
		turnDown();
	}

}
