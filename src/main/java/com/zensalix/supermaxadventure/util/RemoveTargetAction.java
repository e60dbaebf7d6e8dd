package com.zensalix.supermaxadventure.util;

/**
 * Action that removes its target actor when it first runs, and finishes right away.
 */
public final class RemoveTargetAction extends com.badlogic.gdx.f.a.a_2 {
   final com.badlogic.gdx.f.a.b.b_2 target;

   public RemoveTargetAction(com.badlogic.gdx.f.a.b.b_2 target) {
      this.target = target;
   }

   @Override
   public final boolean act(float delta) {
      this.target.remove();
      return true;
   }
}
