package com.zensalix.supermaxadventure.resource;

// Tween types: 1 = x, 2 = y, 3 = x and y of the camera position
public class PointTweenAccessor implements a.a.e_2 {

	@Override
	public final int a(final Object target, final int tweenType, final float[] returnValues) {
		int ret = 1;
		// The target is a camera; the tween moves its position.
		com.badlogic.gdx.graphics.j p = ((com.badlogic.gdx.graphics.j) target);
		switch (tweenType) {
			case 1:
				returnValues[0] = p.a.a;
				break;
			case 2:
				returnValues[0] = p.a.b;
				break;
			case 3:
				// Type 3 fills two slots; unknown types return -1.
				ret = 2;
				returnValues[0] = p.a.a;
				returnValues[1] = p.a.b;
				break;
			default:
				assert false;
				ret = -1;
				break;
		}
		
		return ret;
	}

	@Override
	public final void b(final Object target, final int tweenType, final float[] newValues) {
		com.badlogic.gdx.graphics.j p = ((com.badlogic.gdx.graphics.j) target);
		// The array must hold as many values as the first method gave for this type.
		switch (tweenType) {
			case 1:
				p.a.a = newValues[0];
				break;
			case 2:
				p.a.b = newValues[0];
				break;
			case 3:
				p.a.a = newValues[0];
				p.a.b = newValues[1];
				break;
			default:
				assert false;
				break;
		}
	}

}
