/*
 * scene2d action that, on its first act, removes both images from their parents, first then
 * second, and returns true so it ends that frame.
 */
package com.zensalix.supermaxadventure.util;

public final class RemoveTwoTargetsAction extends com.badlogic.gdx.scenes.scene2d.Action {
   final com.badlogic.gdx.scenes.scene2d.ui.Image first;
   final com.badlogic.gdx.scenes.scene2d.ui.Image second;

   public RemoveTwoTargetsAction(com.badlogic.gdx.scenes.scene2d.ui.Image first, com.badlogic.gdx.scenes.scene2d.ui.Image second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public final boolean act(float delta) {
      this.first.remove();
      this.second.remove();
      return true;
   }
}
