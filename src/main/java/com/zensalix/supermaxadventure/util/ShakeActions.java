/*
 * Builds repeating move sequences. shakeRepeat moves right, back, up and back by distance at 0.02
 * s each, 0.08 s a cycle, so count 5 lasts 0.4 s. wobbleRepeat moves up then back, each step
 * taking 1/speed s, so speed 4 gives 0.5 s a cycle. Each cycle ends where it began.
 */
package com.zensalix.supermaxadventure.util;

public final class ShakeActions {
   public static com.badlogic.gdx.scenes.scene2d.Action shakeRepeat(float distance, int count) {
      return com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat(count, com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(distance, 0.0F, 0.02F), com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(-distance, 0.0F, 0.02F), com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(0.0F, distance, 0.02F), com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(0.0F, -distance, 0.02F)));
   }

   public static com.badlogic.gdx.scenes.scene2d.Action wobbleRepeat(float distance, int count, float speed) {
      return com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat(count, com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(0.0F, distance, 1.0F / speed), com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(0.0F, -distance, 1.0F / speed)));
   }
}
