package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zensalix.supermaxadventure.screen.StackScreen;

/**
 * A stage on the stack of a StackScreen. The attribute bits say whether the stage below still
 * shows through it (1), whether it takes the input while it is on the stack (2) and whether the
 * screen disposes it when it is popped (4): full pages use 2, the HUD and dialogs 7.
 */
public class StackStage extends Stage {
	public enum RESULT {
		YES, NO
	}

	private static final int TRANSPARENT = 1;
	private static final int INPUT_HANDLER = 2;
	private static final int MANAGED = 4;

	protected StackScreen screen;
	protected RESULT result;
	private int attribute;

	public StackStage() {
	}

	public StackStage(Viewport viewport) {
		super(viewport);
	}

	/**
	 * Replaces all the bits, for example 3: shows through and takes input, but isn't disposed. It
	 * returns this so a call can chain into install().
	 */
	public StackStage setAttribute(int attribute) {
		this.attribute = attribute;
		return this;
	}

	public boolean isTransparent() {
		return (attribute & TRANSPARENT) != 0;
	}

	public boolean hasInputHandler() {
		return (attribute & INPUT_HANDLER) != 0;
	}

	public boolean isManaged() {
		return (attribute & MANAGED) != 0;
	}

	public void setScreen(StackScreen screen) {
		this.screen = screen;
	}

	public StackScreen getScreen() {
		return screen;
	}

	public void setResult(RESULT result) {
		this.result = result;
	}

	/** Pushes this stage on top of its screen's stack. */
	public void install() {
		// setScreen must have been called first, or this throws a NullPointerException.
		screen.pushStage(this);
	}

	/** Pops the top stage of the screen's stack, normally this one. */
	public void back() {
		// Pops whatever is on top, even when this stage isn't the top one.
		screen.popStage();
	}

	/** Called when the stage becomes the top of the stack again. */
	public void showMe() {
	}

	/** Called when the stage is popped or an opaque stage covers it. */
	public void beHidden() {
	}

	/** Called when the application resumes. */
	public void restore() {
	}
}
