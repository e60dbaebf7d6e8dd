package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

/**
 * A dialog drawn over the stages below it in the 800x480 UI space, stretched to the window. It
 * takes the input while open and is disposed when closed. Subclasses lay out their actors in that
 * space; uiStageSize is the point the caller opened it from, or null.
 */
public class DialogStage extends StackStage {

	public DialogStage(Vector2 uiStageSize) {
		super(new ScalingViewport(Scaling.stretch, 800, 480));
		// 7 means drawn over the stage below, taking the input, and disposed when popped.
		setAttribute(7);
	}

	/** A plain panel in the middle of the screen, with its title and a close button on top. */
	void addPanel(String title) {
		Image panel = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.itemBuyBg));
		// The 417x295 panel is centred on the 800x480 space: its middle is about (401, 234).
		panel.setBounds(193, 87, 417, 295);
		addActor(panel);
		addLabel(title, 400, 340, Color.BROWN);
		addBackButton(TexturePath.closeBtn, 570, 345, 25, 28);
	}

	/** A button that closes the dialog. */
	void addBackButton(String region, float x, float y, float width, float height) {
		Image button = new Image(NewAssetsManager.getInstance().getTextureRegion(region));
		button.setBounds(x, y, width, height);
		button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				back();
			}
		});
		addActor(button);
	}

	/** A line of text centred on x; touches pass through it. */
	Label addLabel(String text, float x, float y, Color color) {
		Label label = new Label(text, new Label.LabelStyle(
				NewAssetsManager.getInstance().getFont("font/hud_font.fnt"), color));
		// The scale is set before getPrefWidth is read, so the centring uses the scaled width.
		label.setFontScale(1.5f);
		label.setTouchable(Touchable.disabled);
		// For example, a 100-wide label at x 400 starts at 350.
		label.setPosition(x - label.getPrefWidth() / 2, y);
		addActor(label);
		return label;
	}
}
