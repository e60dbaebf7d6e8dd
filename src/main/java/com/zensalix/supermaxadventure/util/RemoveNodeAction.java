package com.zensalix.supermaxadventure.util;

/**
 * Removes node when it first runs, and reports that it is done right away.
 */
public final class RemoveNodeAction extends com.badlogic.gdx.f.a.a_2 {
   final com.badlogic.gdx.f.a.b.b_2 node;

   public RemoveNodeAction(com.badlogic.gdx.f.a.b.b_2 node) {
      this.node = node;
   }

   @Override
   public final boolean act(float delta) {
      this.node.remove();
      return true;
   }
}
