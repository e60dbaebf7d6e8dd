/*
 * scene2d action that, on its first act, steps the wrapped action once with the same delta,
 * ignoring whether it finished, then removes the label and completes. A null wrapped action is
 * skipped.
 */
package com.zensalix.supermaxadventure.util;

import com.zensalix.supermaxadventure.resource.LevelTextLabel;

public final class RunThenRemoveAction extends com.badlogic.gdx.scenes.scene2d.Action {
   final com.badlogic.gdx.scenes.scene2d.Action action;
   final LevelTextLabel label;

   public RunThenRemoveAction(com.badlogic.gdx.scenes.scene2d.Action action, LevelTextLabel label) {
      this.action = action;
      this.label = label;
   }

   @Override
   public final boolean act(float delta) {
      if (this.action != null) {
         this.action.act(delta);
      }

      this.label.remove();
      return true;
   }
}
