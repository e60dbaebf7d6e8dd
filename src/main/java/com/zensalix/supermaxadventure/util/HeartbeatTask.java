package com.zensalix.supermaxadventure.util;

import com.badlogic.gdx.utils.Timer;

/**
 * Prints a heartbeat line once per second. The line has 1 to 10 stars that cycle with each run.
 */
public class HeartbeatTask extends BaseTask {
   private int cnt = -1;
   private String msg = "**********";
   public String prefix = null;

   @Override
   public void schedule(Timer timer) {
      // The task first runs after a 1 second delay and then repeats, with the interval given by
      // the timer's third argument, one second.
      timer.scheduleTask(this, 1.0F, 1.0F);
   }

   @Override
   public void run() {
      // cnt starts at -1, so the first run prints one star, and the 11th run goes back to one
      // star.
      ++this.cnt;
      if (this.prefix != null) {
         System.out.print("[" + this.prefix + "]");
      }

      System.out.println("heartbeat " + this.msg.substring(0, this.cnt % 10 + 1));
   }
}
