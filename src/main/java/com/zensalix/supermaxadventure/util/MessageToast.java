package com.zensalix.supermaxadventure.util;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.zensalix.supermaxadventure.resource.LevelTextLabel;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;

/**
 * Shows a line of text in the level font, centred in the stage's view, for a while.
 */
public final class MessageToast {
    /**
     * After duration seconds the label is removed, first stepping onDone once when it is given.
     */
    public static void show(Stage stage, String text, float duration, Action onDone) {
        LevelTextLabel label = new LevelTextLabel(text);
        GlyphLayout layout = new GlyphLayout(NewAssetsManager.getInstance().getFont("font/level_font.fnt"), text);
        Camera camera = stage.getCamera();
        // Centred on the camera. y adds half the text height, e.g. text 40 tall at camera y 240 is
        // placed at y 260.
        label.setPosition(camera.position.x - layout.width / 2, camera.position.y + layout.height / 2);
        stage.addActor(label);
        // The delay counts from when the label is added. onDone may be null.
        label.addAction(Actions.sequence(Actions.delay(duration), new RunThenRemoveAction(onDone, label)));
    }
}
