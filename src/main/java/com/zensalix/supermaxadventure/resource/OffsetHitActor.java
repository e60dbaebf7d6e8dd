package com.zensalix.supermaxadventure.resource;

public final class OffsetHitActor extends AnimationActor {
	int index;
	
	@Override
	public com.badlogic.gdx.scenes.scene2d.Actor hit(final float x, final float y, final boolean touchable) {
		// Offset hit test to center around origin
		return super.hit(getWidth() * 0.5f + x, y, touchable);
	}
}
