/*
 * Spawns hornets from a fixed pool of four while the camera is inside an optional Start/End range.
 * act waits a random 600 to 2000 ms between launches, then takes the first pooled hornet. It gives
 * that hornet a speed and a start point at y = -2 inside the visible span and adds it to the
 * stage. Hornets hand themselves back through recycleObject, which re-arms the timer if the pool
 * had run dry.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxadventure.data.ActorData;
import com.zensalix.supermaxadventure.game.GameState;

public class HornetGenerator extends GameActor{
	
	private int maxNumOnScreen = 4;
	
	/**
	 * Float.MIN_VALUE is the smallest positive float, so without a Start property any screen edge
	 * above it passes the start check.
	 */
	private float startPosition  = Float.MIN_VALUE;
	private float endPosition    = Float.MAX_VALUE;
	
	private float maxHorizontalVelocity = 10;
	private float maxVerticalVelocity   = 16;
	
	private long startMillis;
	private long minDeltaMillis = 600;
	private long maxDeltaMillis = 2000;
	private long deltaMillis;
	
	private Array<Hornet> hornetsOnScreen;
	
	public HornetGenerator(ActorData actorData) {
		hornetsOnScreen = new Array<Hornet>();
		for(int i = 0; i < maxNumOnScreen; ++i){
			ActorData hornetData = new ActorData(new Vector2(0, -50), new Vector2(34, 34), "Hornet");
			Hornet hornet = new Hornet(hornetData);
			hornet.setGenerator(this);
			hornetsOnScreen.add(hornet);
		}
		
		if(actorData.properties.containsKey("Start")){
			startPosition = Float.parseFloat((String) actorData.properties.get("Start")) * 32f / 32;
		}
		if(actorData.properties.containsKey("End")){
			endPosition = Float.parseFloat((String) actorData.properties.get("End")) * 32f / 32;
		}
		
		startMillis = System.currentTimeMillis();
		deltaMillis = MathUtils.random(minDeltaMillis, maxDeltaMillis);
	}
	
	@Override
	public void act(float delta) {
		// Spawning is skipped when the view, running from the screen edge to 25 units past it,
		// lies entirely before Start or entirely after End.
		if((endPosition < WorldUtils.getScreenEdgePosition()) || (startPosition > WorldUtils.getScreenEdgePosition() + 25)){
			return;
		}
		long currentMillis = System.currentTimeMillis();
		if(currentMillis - startMillis > deltaMillis){
			Hornet hornet = hornetsOnScreen.get(0);
			hornetsOnScreen.removeIndex(0);
			
			Vector2 velocity;
			Vector2 position;
			// While the player crouches, swims or climbs, hornets may fly either way. A
			// right-moving hornet starts in the left half of the view and a left-moving one starts
			// in the right half.
			if(GameState.getInstance().isCrouching() || GameState.getInstance().isSwimming() || GameState.getInstance().isClimbing()){
				velocity = new Vector2(MathUtils.random(-1 * maxHorizontalVelocity, maxHorizontalVelocity), maxVerticalVelocity);

				if(velocity.x > 0){
					position = new Vector2(MathUtils.random(WorldUtils.getScreenEdgePosition(), WorldUtils.getScreenEdgePosition() + 25/2f), -2);
				}else {
					position = new Vector2(MathUtils.random(WorldUtils.getScreenEdgePosition() + 25/2f, WorldUtils.getScreenEdgePosition() + 25), -2);
				}
			}else {
				position = new Vector2(
						MathUtils.random(WorldUtils.getScreenEdgePosition(),
								WorldUtils.getScreenEdgePosition() + 25),
						-2);
				// Otherwise every hornet moves right, with a horizontal speed from 3 to 10.
				velocity = new Vector2(MathUtils.random(3, maxHorizontalVelocity), maxVerticalVelocity);
			}

			
			hornet.reset();
			hornet.setMovementSpeed(velocity);
			hornet.setInitPosition(position);
			
			this.getStage().addActor(hornet);
			
			startMillis = System.currentTimeMillis();
			if(hornetsOnScreen.size > 0){
				deltaMillis = MathUtils.random(minDeltaMillis, maxDeltaMillis);
			}else{
				// With the pool empty, no launch can fire until recycleObject resets this delay.
				deltaMillis = Long.MAX_VALUE;
			}
		}
	}

	public void recycleObject(Hornet hornet) {
		if(hornetsOnScreen.size == 0){
			startMillis = System.currentTimeMillis();
			deltaMillis = MathUtils.random(minDeltaMillis, maxDeltaMillis);
		}
		
		hornetsOnScreen.add(hornet);
	}

}
