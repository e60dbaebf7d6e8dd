package com.zensalix.supermaxadventure.util;

/**
 * Removes both actors in a single step, first and then second, and finishes right away.
 */
public final class RemoveTwoTargetsAction extends com.badlogic.gdx.f.a.a_2 {
   final com.badlogic.gdx.f.a.b.b_2 first;
   final com.badlogic.gdx.f.a.b.b_2 second;

   public RemoveTwoTargetsAction(com.badlogic.gdx.f.a.b.b_2 first, com.badlogic.gdx.f.a.b.b_2 second) {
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
