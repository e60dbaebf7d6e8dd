/*
 * Lets the tween engine animate a camera's position. getValues reports x, y or both and how many
 * slots it wrote, and setValues writes the interpolated values straight into position. The z
 * coordinate is never touched.
 */
package com.zensalix.supermaxadventure.resource;

// Tween types: 1 = x, 2 = y, 3 = x and y of the camera position
public class PointTweenAccessor implements aurelienribon.tweenengine.TweenAccessor {

	@Override
	public final int getValues(final Object target, final int tweenType, final float[] returnValues) {
		int ret = 1;
		com.badlogic.gdx.graphics.Camera p = ((com.badlogic.gdx.graphics.Camera) target);
		switch (tweenType) {
			case 1:
				returnValues[0] = p.position.x;
				break;
			case 2:
				returnValues[0] = p.position.y;
				break;
			case 3:
				ret = 2;
				returnValues[0] = p.position.x;
				returnValues[1] = p.position.y;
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
		com.badlogic.gdx.graphics.Camera p = ((com.badlogic.gdx.graphics.Camera) target);
		switch (tweenType) {
			case 1:
				p.position.x = newValues[0];
				break;
			case 2:
				p.position.y = newValues[0];
				break;
			case 3:
				// Only the position field is written; the camera's matrices reflect the new
				// position after its update method runs.
				p.position.x = newValues[0];
				p.position.y = newValues[1];
				break;
			default:
				assert false;
				break;
		}
	}

}
