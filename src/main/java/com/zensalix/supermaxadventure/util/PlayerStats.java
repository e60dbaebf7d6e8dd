package com.zensalix.supermaxadventure.util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Singleton that holds the stats of this run: per-level stats in public maps, the launch times and
 * the time the run started.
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
   public ArrayList<Long> launchRecords = new ArrayList<>();

   private PlayerStats() {
      this.totalTime = System.currentTimeMillis();
      // one record per launch of this save, which counts its loads
      for (long load = 0; load < PlayDataManager.getInstance().playData.loadCount; ++load) {
         this.launchRecords.add(this.totalTime);
      }
      this.starsByLevel = new HashMap<>();
      this.scoreByLevel = new HashMap<>();
      // the first load of a new save
      this.isNewPlayer = PlayDataManager.getInstance().playData.loadCount == 1;
   }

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
