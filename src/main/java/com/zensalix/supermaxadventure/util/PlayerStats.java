package com.zensalix.supermaxadventure.util;

import java.util.HashMap;

/**
 * Singleton that holds per-level stats in public maps. The maps are never created here.
 */
public final class PlayerStats {
   private static PlayerStats instance;
   private static Object lock = new Object();
   public HashMap<Integer, Integer> starsByLevel;
   public HashMap<Integer, Integer> scoreByLevel;
   public HashMap<Integer, Long> bestTimeByLevel;
   public int currentLevel;
   public long totalTime;
   public boolean isNewPlayer;
   public HashMap<Integer, Integer> timesByLevel;
   public HashMap<Integer, Long> lastPlayedByLevel;

   /**
    * Created lazily under the lock, so concurrent callers get the same instance.
    */
   public static PlayerStats getInstance() {
      synchronized(lock) {
         if (instance == null) {
            instance = new PlayerStats();
         }
      }

      return instance;
   }
}
