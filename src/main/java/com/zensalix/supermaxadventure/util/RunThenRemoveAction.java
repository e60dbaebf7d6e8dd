package com.zensalix.supermaxadventure.util;

import com.zensalix.supermaxadventure.resource.LevelTextLabel;

/**
 * Steps the wrapped action once, then removes the label and finishes. The wrapped action does not
 * run to completion.
 */
public final class RunThenRemoveAction extends com.badlogic.gdx.f.a.a_2 {
   final com.badlogic.gdx.f.a.a_2 action;
   final LevelTextLabel label;

   public RunThenRemoveAction(com.badlogic.gdx.f.a.a_2 action, LevelTextLabel label) {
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
