package com.zensalix.supermaxadventure.actor.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

/**
 * The touch pad: a left half and a right half. direction is -1, 0 or 1 while the left half,
 * neither or the right half is held, and the held half is drawn darker. For the tutorial a
 * finger taps a half: it starts at fingerStart, moves by fingerVelocity each frame, and starts
 * over once it has gone as far as fingerEnd lies from fingerStart. Finger y counts downward, so
 * (80, -100) is 100 above the pad's foot.
 */
public class LRButton extends Actor {
	public int direction;
	public boolean showLeftFinger;
	public boolean showRightFinger;
	public Vector2 fingerStart = new Vector2();
	public Vector2 fingerVelocity = new Vector2();
	public Vector2 fingerEnd = new Vector2();
	public float fingerTime;

	private TextureRegion leftHalf;
	private TextureRegion rightHalf;
	private TextureRegion finger;

	public LRButton() {
		TextureRegion pad = NewAssetsManager.getInstance().getTextureRegion(
				TexturePath.lrButton);
		// An odd width loses its last pixel column to the integer division.
		int half = pad.getRegionWidth() / 2;
		leftHalf = new TextureRegion(pad, 0, 0, half, pad.getRegionHeight());
		rightHalf = new TextureRegion(pad, half, 0, half, pad.getRegionHeight());
		finger = NewAssetsManager.getInstance().getTextureRegion(TexturePath.finger);
		setSize(pad.getRegionWidth(), pad.getRegionHeight());
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		fingerTime += delta;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		// Each half is drawn half the actor's width, scaled.
		float width = getWidth() / 2 * getScaleX();
		float height = getHeight() * getScaleY();
		// The held half is tinted to 60% brightness, the other stays at full colour.
		float shade = direction == -1 ? 0.6f : 1f;
		batch.setColor(color.r * shade, color.g * shade, color.b * shade, color.a * parentAlpha);
		batch.draw(leftHalf, getX(), getY(), width, height);
		shade = direction == 1 ? 0.6f : 1f;
		batch.setColor(color.r * shade, color.g * shade, color.b * shade, color.a * parentAlpha);
		batch.draw(rightHalf, getX() + width, getY(), width, height);
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		if (showLeftFinger || showRightFinger) {
			// fingerVelocity is per frame at 60 frames a second. For example, velocity (0, 2) with
			// start (80, -100) and end (80, -60) covers the 40 pixels in 20 frames, then the
			// finger starts over.
			Vector2 moved = new Vector2(fingerVelocity).scl(fingerTime * 60);
			if (moved.len() > fingerStart.dst(fingerEnd)) {
				// Resetting the time here restarts the loop on this very frame.
				fingerTime = 0;
				moved.setZero();
			}
			// y is subtracted, so finger y counts downward from the pad's foot.
			batch.draw(finger, getX() + (fingerStart.x + moved.x) * getScaleX(),
					getY() - (fingerStart.y + moved.y) * getScaleY());
		}
	}
}
