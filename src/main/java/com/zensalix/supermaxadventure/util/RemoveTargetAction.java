/*
 * On its first act this action removes the held image from its parent and returns true, so it
 * completes in one frame.
 */
package com.zensalix.supermaxadventure.util;

public final class RemoveTargetAction extends com.badlogic.gdx.scenes.scene2d.Action {
   final com.badlogic.gdx.scenes.scene2d.ui.Image target;

   public RemoveTargetAction(com.badlogic.gdx.scenes.scene2d.ui.Image target) {
      this.target = target;
   }

   @Override
   public final boolean act(float delta) {
      this.target.remove();
      return true;
   }
}
