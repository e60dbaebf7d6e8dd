/*
 * Timer task whose schedule and run both do nothing; subclasses override them.
 */
package com.zensalix.supermaxadventure.util;

import com.badlogic.gdx.utils.Timer;

public class BaseTask extends Timer.Task {
   public void schedule(Timer timer) {
   }

   @Override
   public void run() {
   }
}
