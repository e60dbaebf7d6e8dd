/*
 * Max as a Box2D body: a foot fixture labelled "foot" plus a main box whose height follows big,
 * rebuilt in update when the two differ. Each frame the level stage calls update to turn held keys
 * into velocity, the world steps and sends contacts here through Level, then afterStep bumps the
 * bricks collected during the step. Timers, size and weapon live in public fields that GameState
 * reads and resets. Items arrive by useItem, whose effect runs only when the flying icon reaches
 * him.
 */
package com.zensalix.supermaxadventure.entity;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxadventure.actor.GameActor;
import com.zensalix.supermaxadventure.actor.GuideBoard;
import com.zensalix.supermaxadventure.actor.Hornet;
import com.zensalix.supermaxadventure.actor.ItemBrick;
import com.zensalix.supermaxadventure.actor.WorldUtils;
import com.zensalix.supermaxadventure.actor.item.VineEffect;
import com.zensalix.supermaxadventure.body.PhysicsBody;
import com.zensalix.supermaxadventure.body.TileBody;
import com.zensalix.supermaxadventure.game.GameState;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;
import com.zensalix.supermaxadventure.stage.HUDStage;
import com.zensalix.supermaxadventure.stage.NewLevelStage;
import com.zensalix.supermaxadventure.util.AudioManager;

/**
 * Max: a Box2D body whose origin is at his feet, moved by the level stage's held keys. He walks,
 * runs, crouches, climbs vines, swims in water and jumps; with a weapon he throws it.
 */
public class Player extends GameActor {
	/**
	 * Width in world units; screen positions use 32 pixels per unit, as in getX() * 32.
	 */
	private static final float WIDTH = 0.7f;
	public final Body body;
	/** The moving body the player stands on; the levels have none. */
	public Body platform;
	public boolean big, crouching, swimming, climbing;
	/** What the fire key throws, or null. */
	public TextureRegion weapon;
	/**
	 * Countdowns in seconds, lowered every update and allowed to go negative; a value above zero
	 * means active. Cola sets chargeTime to 10, boots set bootsTime to 15, and losing size sets
	 * safeTime to 2.
	 */
	public float chargeTime, bootsTime, safeTime;
	private Fixture main;
	/**
	 * Height of the current main fixture, compared with big in update to know when to rebuild it.
	 */
	private boolean mainBig;
	/**
	 * Non-sensor fixtures touching the foot; above zero means he stands on something.
	 */
	private int footContacts;
	/**
	 * Bricks hit from below during a step, held until afterStep because Box2D bodies cannot be
	 * changed inside contact callbacks.
	 */
	private final Array<TileBody> hits = new Array<>();

	public Player(Vector2 position) {
		body = WorldUtils.createBody(BodyDef.BodyType.DynamicBody, 0, 0, WIDTH * 28, 4, true, 4 / 64f);
		body.getFixtureList().first().setUserData("foot");
		// never asleep: at rest on a vine he must fall as soon as he lets go
		body.setSleepingAllowed(false);
		new PhysicsBody(body).actor = this;
		main = shape(false);
		setPosition(position);
		region = NewAssetsManager.getInstance().getTextureRegion(TexturePath.player);
	}

	private Fixture shape(boolean tall) {
		PolygonShape box = new PolygonShape();
		// The box sits 0.02 above the feet: tall it spans y 0.02 to 1.72, small 0.02 to 0.92, the
		// same tops used in the brick test of beginContact.
		float half = tall ? 0.85f : 0.45f;
		box.setAsBox(WIDTH / 2, half, new Vector2(0, half + 0.02f), 0);
		Fixture fixture = body.createFixture(box, 1);
		// With no friction the box slides along walls instead of clinging to them while the set
		// velocity pushes into them.
		fixture.setFriction(0);
		// Box2D copies the shape into the fixture, so it can be disposed at once.
		box.dispose();
		mainBig = tall;
		return fixture;
	}

	@Override
	public float getX() {
		return body.getPosition().x;
	}

	@Override
	public float getY() {
		return body.getPosition().y;
	}

	public void setPosition(Vector2 position) {
		body.setTransform(position, 0);
		place();
	}

	public void setVelocity(Vector2 velocity) {
		body.setLinearVelocity(velocity);
	}

	/** Input to velocity, before the physics step. */
	public void update(float delta, NewLevelStage in) {
		// The timers run down even while dying.
		chargeTime -= delta;
		bootsTime -= delta;
		safeTime -= delta;
		if (GameState.getInstance().dying) {
			return;
		}
		// big may change inside beginContact during the step, so the fixture swap waits until
		// here, outside the step.
		if (big != mainBig) {
			body.destroyFixture(main);
			main = shape(big);
		}
		boolean ground = footContacts > 0;
		// -1, 0 or 1; both keys held cancel to 0, and then the facing is kept.
		float dir = (in.right ? 1 : 0) - (in.left ? 1 : 0);
		if (dir != 0) {
			faceToLeft = dir < 0;
		}
		swimming = false;
		for (Rectangle water : GameState.getInstance().world.water) {
			// Water rectangles are in pixels; the point tested is 8 px above the feet, e.g. feet
			// at (10, 2) test (320, 72).
			swimming |= water.contains(getX() * 32, getY() * 32 + 8);
		}
		boolean vine = onVine();
		// Once up is pressed on a vine, climbing holds until he leaves the vine or jumps.
		climbing = vine && (climbing || in.up);
		crouching = in.down && ground && !climbing && !swimming;
		Vector2 velocity = body.getLinearVelocity();
		body.setGravityScale(climbing ? 0 : swimming ? 0.2f : 1);
		if (climbing) {
			body.setLinearVelocity(dir * 2, (in.up ? 3 : 0) - (in.down ? 3 : 0));
		} else if (swimming) {
			// In water the sinking speed is capped at 3 units per second.
			body.setLinearVelocity(dir * 3, Math.max(velocity.y, -3));
		} else {
			// Plain walking gives 5; running with boots and cola gives 8 * 1.5 * 1.2 = 14.4.
			float speed = (in.run ? 8 : 5) * (bootsTime > 0 ? 1.5f : 1) * (chargeTime > 0 ? 1.2f : 1);
			body.setLinearVelocity(crouching ? 0 : dir * speed, velocity.y);
		}
		if (ground && !swimming) {
			// Updated on every grounded frame out of water, so a revive starts at his last
			// footing.
			GameState.getInstance().session.startPosition.set(getX(), getY());
		}
	}

	/** After the physics step: the bricks hit from below give what they hold. */
	public void afterStep() {
		for (TileBody tile : hits) {
			tile.bump();
			((ItemBrick) tile.actor).setHit(!big);
		}
		hits.clear();
		// Below y -1 he has fallen out; GameState.die ignores calls once dying.
		if (getY() < -1) {
			GameState.getInstance().die("fall");
		}
	}

	private boolean onVine() {
		if (getStage() != null) {
			for (Actor actor : getStage().getActors()) {
				// Overlap is tested on the screen rectangles, in pixels.
				if (actor instanceof VineEffect && ((VineEffect) actor).screenRectangle.overlaps(screenRectangle)) {
					return true;
				}
			}
		}
		return false;
	}

	public void jump() {
		Vector2 velocity = body.getLinearVelocity();
		// A jump leaves the vine at speed 10; in water every press gives 5 with no ground needed;
		// in the air with no footing nothing happens.
		if (climbing) {
			climbing = false;
			body.setLinearVelocity(velocity.x, 10);
		} else if (swimming) {
			body.setLinearVelocity(velocity.x, 5);
		} else if (footContacts > 0) {
			body.setLinearVelocity(velocity.x, chargeTime > 0 ? 14 : 12);
		}
	}

	/** Letting go of jump early makes a lower jump. */
	public void endJump() {
		Vector2 velocity = body.getLinearVelocity();
		// Halving the rising speed shortens the jump, e.g. 12 becomes 6.
		if (velocity.y > 0 && !climbing && !swimming) {
			body.setLinearVelocity(velocity.x, velocity.y / 2);
		}
	}

	public void fire() {
		// The shot starts 16 px above his feet and flies 14 units per second the way he faces.
		Shot shot = new Shot(weapon, getX() * 32, getY() * 32 + 16, faceToLeft ? -14 : 14);
		getStage().addActor(shot);
		AudioManager.getInstance().playSound("audio/item.mp3", 1);
	}

	public void die() {
		// As sensors he falls through the floor; resetBody makes only the foot a sensor again.
		for (Fixture fixture : body.getFixtureList()) {
			fixture.setSensor(true);
		}
		body.setGravityScale(1);
		body.setLinearVelocity(0, 10);
		faceToDown = true;
		GameState.getInstance().setTimeScale(0.6f);
	}

	@Override
	public void beginContact(Contact contact, Fixture myFixture, Fixture otherFixture) {
		Object other = otherFixture.getBody().getUserData();
		if ("foot".equals(myFixture.getUserData())) {
			// Only non-sensor fixtures count, and endContact subtracts the same way, keeping the
			// count balanced.
			footContacts += otherFixture.isSensor() ? 0 : 1;
			return;
		}
		if (!(other instanceof PhysicsBody) || GameState.getInstance().dying) {
			return;
		}
		PhysicsBody body = (PhysicsBody) other;
		// Small at y 3, his top is 3.92, so the brick body's y must be at least 4.07; a brick
		// touched twice in one step is kept once.
		if (body.actor instanceof ItemBrick && getY() + (mainBig ? 1.72f : 0.92f) <= body.getY() - 0.15f) {
			if (!hits.contains((TileBody) body, true)) {
				hits.add((TileBody) body);
			}
		} else if (body.actor instanceof Hornet && !body.actor.faceToDown) {
			// && binds tighter than ||: charged, or falling while above the hornet's y.
			if (chargeTime > 0 || this.body.getLinearVelocity().y < 0 && getY() > body.getY()) {
				knockDown((Hornet) body.actor);
				// The stomp bounces him up at 8.
				this.body.setLinearVelocity(this.body.getLinearVelocity().x, 8);
			} else if (big && safeTime <= 0) {
				big = false;
				safeTime = 2;
			} else if (safeTime <= 0) {
				GameState.getInstance().die("hornet");
			}
		} else if (body.actor instanceof GuideBoard) {
			((GuideBoard) body.actor).showGuide();
			String step = body.actor.data.getProperty("Tutorial");
			if (step != null && GameState.getInstance().hudStages != null) {
				for (HUDStage hud : GameState.getInstance().hudStages) {
					// parseInt throws if the Tutorial property is not a whole number.
					hud.waitForAction(Integer.parseInt(step));
				}
			}
		}
	}

	@Override
	public void endContact(Contact contact, Fixture myFixture, Fixture otherFixture) {
		Object other = otherFixture.getBody().getUserData();
		if ("foot".equals(myFixture.getUserData())) {
			footContacts -= otherFixture.isSensor() ? 0 : 1;
		} else if (other instanceof PhysicsBody && ((PhysicsBody) other).actor instanceof GuideBoard) {
			((GuideBoard) ((PhysicsBody) other).actor).fadeoutGuide();
		}
	}

	private static void knockDown(Hornet hornet) {
		hornet.requestFallDown();
		hornet.setMovementSpeed(new Vector2(0, -8));
	}

	/** Every hornet in view falls. */
	public void knockDownHornets() {
		// The edge is in pixels; hornets whose x lies in the 800 px after it fall.
		float edge = WorldUtils.getScreenEdgePosition() * 32;
		for (Actor actor : getStage().getActors()) {
			if (actor instanceof Hornet && !((Hornet) actor).faceToDown
					&& ((Hornet) actor).screenRectangle.x > edge && ((Hornet) actor).screenRectangle.x < edge + 800) {
				knockDown((Hornet) actor);
			}
		}
	}

	private void useItem(String regionName, float x, float y, Runnable effect) {
		Image image = new Image(NewAssetsManager.getInstance().getTextureRegion(regionName));
		// A 32 px icon centred on (x, y) flies in 0.4 s to just above his feet, then the effect
		// runs and the icon is removed.
		image.setBounds(x - 16, y - 16, 32, 32);
		image.addAction(Actions.sequence(Actions.moveTo(getX() * 32 - 16, getY() * 32 + 8, 0.4f),
				Actions.run(effect), Actions.removeActor()));
		getStage().addActor(image);
	}

	public void useBurger(float x, float y) {
		useItem(TexturePath.burgerIcon, x, y, new Runnable() {
			@Override
			public void run() {
				big = true;
			}
		});
	}

	public void useBaseball(float x, float y) {
		useItem(TexturePath.baseballIcon, x, y, new Runnable() {
			@Override
			public void run() {
				weapon = NewAssetsManager.getInstance().getTextureRegion(TexturePath.baseballIcon);
			}
		});
	}

	public void useCola(float x, float y) {
		useItem(TexturePath.coleIcon, x, y, new Runnable() {
			@Override
			public void run() {
				chargeTime = 10;
			}
		});
	}

	public void useSpeedboots(float x, float y) {
		useItem(TexturePath.speedbootsitem, x, y, new Runnable() {
			@Override
			public void run() {
				bootsTime = 15;
			}
		});
	}

	public boolean isSpeedBootsTimeOut() {
		return bootsTime <= 0;
	}

	/** A death takes the power-ups. */
	public void resetState() {
		// safeTime is left as it is.
		big = crouching = swimming = climbing = false;
		weapon = null;
		chargeTime = bootsTime = 0;
	}

	public void resetAnimation() {
		faceToLeft = faceToDown = false;
	}

	public void resetBody() {
		for (Fixture fixture : body.getFixtureList()) {
			fixture.setSensor("foot".equals(fixture.getUserData()));
		}
		body.setGravityScale(1);
	}

	/** Back in play: no brick hit from before the death is left to give. */
	public void respawn() {
		hits.clear();
		body.setAwake(true);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		place();
	}

	/** Drawn where the body is, also while the level is held still behind its toast. */
	private void place() {
		// 56 px big, 30 small; crouching takes 60%, so 33.6 or 18.
		float height = (big ? 56 : 30) * (crouching ? 0.6f : 1);
		screenRectangle.set(getX() * 32 - 12, getY() * 32, 24, height);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Blinks while safe: the tenths of safeTime switch parity every 0.1 s, e.g. 1.95 gives 19
		// and is hidden, 1.85 gives 18 and is drawn.
		if (safeTime <= 0 || (int) (safeTime * 10) % 2 == 0) {
			super.draw(batch, parentAlpha);
		}
	}

	/** A thrown weapon: it flies in an arc and fells the hornets it meets. */
	static class Shot extends GameActor {
		/**
		 * Starts rising at 6 and loses 20 per second, so it peaks after 0.3 s; it is removed after
		 * 1.5 s.
		 */
		private float velocityX, velocityY = 6, time;

		Shot(TextureRegion region, float x, float y, float velocityX) {
			this.region = region;
			this.velocityX = velocityX;
			screenRectangle.set(x - 10, y, 20, 20);
		}

		@Override
		public void act(float delta) {
			time += delta;
			velocityY -= 20 * delta;
			screenRectangle.x += transformToScreen(velocityX * delta);
			screenRectangle.y += transformToScreen(velocityY * delta);
			// Only the first hornet met falls; the shot is removed with it.
			for (Actor actor : getStage().getActors()) {
				if (actor instanceof Hornet && !((Hornet) actor).faceToDown
						&& ((Hornet) actor).screenRectangle.overlaps(screenRectangle)) {
					knockDown((Hornet) actor);
					remove();
					return;
				}
			}
			if (time > 1.5f) {
				remove();
			}
		}
	}
}
