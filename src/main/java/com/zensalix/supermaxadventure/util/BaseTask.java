package com.zensalix.supermaxadventure.util;

import com.badlogic.gdx.utils.aj;

/**
 * Timer task base class. By default both methods do nothing, and subclasses choose their own
 * scheduling.
 */
public class BaseTask extends aj.a_2 {
   public void schedule(aj timer) {
   }

   @Override
   public void run() {
   }
}
