/*
 * Lets the tween engine read and write an AnimationActor's position. getValues copies x, y or both
 * into the engine's array and returns how many slots it filled, and setValues writes the
 * interpolated values back through setX and setY.
 */
package com.zensalix.supermaxadventure.resource;

// Tween types: 1 = x, 2 = y, 3 = x and y
public class ActorTweenAccessor implements aurelienribon.tweenengine.TweenAccessor {

	@Override
	public final int getValues(final Object target, final int tweenType, final float[] returnValues) {
		int ret = 1;
		AnimationActor actor = (AnimationActor) target;
		switch (tweenType) {
			case 1:
				returnValues[0] = actor.getX();
				break;
			case 2:
				returnValues[0] = actor.getY();
				break;
			case 3:
				// Type 3 fills two slots, so the engine is told 2; types 1 and 2 keep the default
				// count of 1.
				ret = 2;
				returnValues[0] = actor.getX();
				returnValues[1] = actor.getY();
				break;
			default:
				assert false;
				// When assertions are disabled, an unknown type reports -1 values instead of
				// stopping at the assert.
				ret = -1;
				break;
		}
		
		return ret;
	}

	@Override
	public final void setValues(final Object target, final int tweenType, final float[] newValues) {
		AnimationActor actor = (AnimationActor) target;
		switch (tweenType) {
			case 1:
				actor.setX(newValues[0]);
				break;
			case 2:
				actor.setY(newValues[0]);
				break;
			case 3:
				actor.setX(newValues[0]);
				actor.setY(newValues[1]);
				break;
			default:
				assert false;
				break;
		}
	}

}
