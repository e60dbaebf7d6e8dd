/*
 * scene2d action that detaches its image from the parent on the first act call and reports itself
 * finished at once.
 */
package com.zensalix.supermaxadventure.util;

public final class RemoveNodeAction extends com.badlogic.gdx.scenes.scene2d.Action {
   final com.badlogic.gdx.scenes.scene2d.ui.Image node;

   public RemoveNodeAction(com.badlogic.gdx.scenes.scene2d.ui.Image node) {
      this.node = node;
   }

   @Override
   public final boolean act(float delta) {
      this.node.remove();
      return true;
   }
}
