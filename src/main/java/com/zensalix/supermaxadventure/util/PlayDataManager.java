/*
 * Singleton owning two saved stores. PlayData (life, load count and timestamps) is read from and
 * written to the local JSON file ".playdbnew". GameData (coins, gems, the ad flag, reward time and
 * progress, and item counts) lives in the Preferences ".dame_gata", together with an XOR checksum
 * under "zeta" that is checked on load. getInstance builds and loads the object under a static
 * lock; peekInstance may create an unloaded one, which the next getInstance call loads. Changes
 * made through the mutators stay in memory until savePlayData writes both stores.
 */
package com.zensalix.supermaxadventure.util;

import com.badlogic.gdx.Gdx;

import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;

public final class PlayDataManager {
   /**
    * Shared by getInstance, peekInstance and the three life methods, so creation and life changes
    * are serialized with each other.
    */
   private static Object lock = new Object();
   private static PlayDataManager instance = null;
   public PlayDataManager.PlayData playData;
   private boolean initialized;
   /**
    * Whitelist for item counts: setItemCount ignores any other name, and savePlayData stores each
    * count under its own name as a preference key.
    */
   public final String[] itemNames = new String[]{"burger", "ball", "cola", "speedboots"};
   public PlayDataManager.GameData gameData;

   /**
    * With load true, initData runs and sets initialized itself; with false nothing is loaded,
    * leaving playData and gameData null.
    */
   private PlayDataManager(boolean load) {
      if (load) {
         this.initData();
      } else {
         this.initialized = false;
      }

   }

   private PlayDataManager() {
      this(true);
      this.initialized = true;
   }

   /**
    * The lock covers both creation and the deferred load, so an instance made by peekInstance is
    * loaded by the first getInstance call after it.
    */
   public static PlayDataManager getInstance() {
      synchronized(lock) {
         if (instance == null) {
            instance = new PlayDataManager();
         }

         if (!instance.initialized) {
            instance.initData();
         }
      }

      return instance;
   }

   public final int getItemCount(String item) {
      if (this.gameData.itemCounts == null) {
         this.resetItems();
      }

      // Returns -1 for a name outside itemNames, e.g. "shield", which incrementItem treats as
      // unknown.
      return this.gameData.itemCounts.containsKey(item) ? this.gameData.itemCounts.get(item) : -1;
   }

   private void resetItems() {
      this.gameData.itemCounts = new HashMap<>();

      for(int index = 0; index < this.itemNames.length; ++index) {
         this.setItemCount(this.itemNames[index], 0);
      }

   }

   // Only names listed in itemNames are stored.
   private void setItemCount(String item, int count) {
      for(int index = 0; index < this.itemNames.length; ++index) {
         if (item.equals(this.itemNames[index])) {
            this.gameData.itemCounts.put(item, count);
         }
      }

   }

   /**
    * Returns false only for unknown names; e.g. "cola" at 2 becomes 3 and returns true. There is
    * no upper bound.
    */
   public final boolean incrementItem(String item) {
      int count = this.getItemCount(item);
      boolean changed;
      if (-1 != count) {
         changed = true;
         this.setItemCount(item, count + 1);
      } else {
         changed = false;
      }

      return changed;
   }

   /**
    * Stops at zero: "ball" at 1 becomes 0 and returns true, while a further call returns false and
    * leaves 0.
    */
   public final boolean decrementItem(String item) {
      int count = this.getItemCount(item);
      boolean changed;
      if (count > 0) {
         changed = true;
         this.setItemCount(item, count - 1);
      } else {
         changed = false;
      }

      return changed;
   }

   public final void addGems(int amount) {
      this.gameData.gems += amount;
   }

   public final void addCoins(int amount) {
      this.gameData.coins += amount;
   }

   public final void setRewardTime(long rewardTime) {
      this.gameData.rewardTime = rewardTime;
   }

   public final void setRewardProgress(int rewardProgress) {
      this.gameData.rewardProgress = rewardProgress;
   }

   /**
    * Both life increments hold the lock and always report true.
    */
   public final boolean gainLife() {
      synchronized(lock) {
         ++this.playData.life;
         return true;
      }
   }

   public final boolean addLife(int amount) {
      synchronized(lock) {
         this.playData.life += (float)amount;
         return true;
      }
   }

   /**
    * Refuses only when life is exactly 0.0; that test runs before the lock is taken, and only the
    * decrement runs under the lock.
    */
   public final boolean consumeLife() {
      boolean consumed;
      if (this.playData.life == 0.0F) {
         consumed = false;
      } else {
         synchronized(lock) {
            --this.playData.life;
            consumed = true;
         }
      }

      return consumed;
   }

   /**
    * Three outcomes: parsed JSON; fresh defaults when the text is null or parses to null; or, if
    * parsing throws, a flat name:value fallback applied onto the existing object or onto minimal
    * defaults.
    */
   public final void loadPlayData(String json) {
      try {
         boolean loaded;
         if (json != null) {
            com.badlogic.gdx.utils.Json parser = new com.badlogic.gdx.utils.Json();
            parser.setIgnoreUnknownFields(true);
            this.playData = parser.fromJson(PlayData.class, json);
            if (this.playData != null) {
               loaded = true;
            } else {
               loaded = false;
            }
         } else {
            loaded = false;
         }

         if (!loaded) {
            System.out.println("PlayDB not found");
            this.playData = new PlayData();
            this.playData.life = 5.0F;
            this.playData.coins = 0;
            this.playData.loadCount = 0L;
            this.playData.lastLoginTime = System.currentTimeMillis();
            this.playData.sessionStartTime = System.currentTimeMillis();
            this.playData.lastOpenTimeNode = this.playData.sessionStartTime;
            this.playData.accumulatedTime = 0L;
            this.playData.tutorialDone = false;
         }
      } catch (Throwable error) {
         System.out.println("uhm, PlayDB::loadDB should not came here. use remedy playdb");
         // If an earlier load already set playData, the fallback writes over that object instead
         // of starting fresh.
         if (this.playData == null) {
            this.playData = new PlayData();
            this.playData.life = 5.0F;
            this.playData.sessionStartTime = System.currentTimeMillis();
            this.playData.lastOpenTimeNode = this.playData.sessionStartTime;
         }

         // Fall back to reading flat "{name:value,...}" pairs into the matching fields.
         if (json != null && !"".equals(json) && json.charAt(0) == '{' && json.charAt(json.length() - 1) == '}') {
            // Splits on commas, then on colons, so quoted names find no field and are skipped;
            // e.g. {coins:12,life:3.5,loadCount:7} sets coins 12, life 3.5 and loadCount 7.
            String[] pairs = json.substring(1, json.length() - 1).split(",");
            Class<?> dataClass = this.playData.getClass();
            int pairCount = pairs.length;

            for(int index = 0; index < pairCount; ++index) {
               String[] pair = pairs[index].split(":");
               if (pair.length == 2 && !pair[0].isEmpty() && !pair[1].isEmpty()) {
                  try {
                     try {
                        Field field = dataClass.getDeclaredField(pair[0]);
                        if ("coins".equals(pair[0])) {
                           Integer coins = Integer.parseInt(pair[1]);
                           field.setInt(this.playData, coins);
                        } else if ("life".equals(pair[0])) {
                           Float life = Float.parseFloat(pair[1]);
                           field.setFloat(this.playData, life);
                        } else {
                           // Every other field is parsed as a long, so a value like true for
                           // tutorialDone throws NumberFormatException and is skipped.
                           Long value = Long.parseLong(pair[1]);
                           field.setLong(this.playData, value);
                        }
                     } catch (NoSuchFieldException ignored) {
                     }
                  } catch (IllegalAccessException ignored) {
                  } catch (NumberFormatException ignored) {
                  }
               }
            }
         }

         error.printStackTrace(new PrintStream(System.err));
      }

      // Runs whether or not the load failed. Every load counts as a session; the play seconds
      // keep their saved value, which the boot notice reads, until the next save.
      ++this.playData.loadCount;
      // Any path that leaves extras null, such as the defaults, gets an empty map here.
      if (this.playData.extras == null) {
         this.playData.extras = new HashMap<>();
      }

      this.playData.lastLoginTime = System.currentTimeMillis();
   }

   private void initData() {
      com.badlogic.gdx.files.FileHandle playDbFile = Gdx.files.local(".playdbnew");
      this.loadPlayData(playDbFile.exists() ? playDbFile.readString() : null);
      this.gameData = new PlayDataManager.GameData();
      com.badlogic.gdx.Preferences prefs = Gdx.app.getPreferences(".dame_gata");
      // Missing keys read as 0 or false, the Preferences defaults.
      this.gameData.coins = prefs.getInteger("coins");
      this.gameData.gems = prefs.getInteger("gems");
      this.gameData.removeAd = prefs.getBoolean("removeAd");
      this.gameData.rewardTime = prefs.getLong("rewardTime");
      this.gameData.rewardProgress = prefs.getInteger("rewardProgress");
      // Creates the map that the loop below writes into; setItemCount alone would fail on a null
      // map.
      this.resetItems();

      for(int index = 0; index < this.itemNames.length; ++index) {
         this.setItemCount(this.itemNames[index], prefs.getInteger(this.itemNames[index]));
      }

      // "zeta" holds the checksum saved with the values; a mismatch resets them.
      int storedChecksum = prefs.getInteger("zeta");
      // On a first run nothing is stored, so the stored value is 0 while the computed one is
      // Boolean.FALSE.hashCode(), 1237. This reset therefore runs, leaving the same zeros.
      if (computeChecksum(this.gameData) != storedChecksum) {
         System.out.println("zeta mismatch. reset value");
         this.gameData.coins = 0;
         this.gameData.gems = 0;
         this.gameData.removeAd = false;
         this.gameData.rewardProgress = 0;
         this.gameData.rewardTime = 0L;
         this.resetItems();
      }

      this.initialized = true;
      // The grant comes after the checksum test, so it never causes a mismatch on this load; the
      // next save stores a checksum that includes it.
      if (FeatureFlags.grantTestCurrency) {
         this.addCoins(234);
         this.addGems(450);
      }

   }

   public final void savePlayData() {
      com.badlogic.gdx.Preferences prefs = Gdx.app.getPreferences(".dame_gata");
      prefs.putInteger("coins", this.gameData.coins);
      prefs.putInteger("gems", this.gameData.gems);
      prefs.putBoolean("removeAd", this.gameData.removeAd);
      // Writes each item count under its item name, the same keys initData reads back.
      prefs.put(this.gameData.itemCounts);
      prefs.putLong("rewardTime", this.gameData.rewardTime);
      prefs.putInteger("rewardProgress", this.gameData.rewardProgress);
      // Computed from the values just written, so the next initData finds a match unless the
      // stored values change.
      prefs.putInteger("zeta", computeChecksum(this.gameData));
      prefs.flush();
      // Whole seconds since lastOpenTimeNode: 90,500 ms elapsed gives 90.5F, which the cast
      // truncates to 90.
      this.playData.thisplaySecond = (long)((System.currentTimeMillis() - this.playData.lastOpenTimeNode) / 1000.0F);
      com.badlogic.gdx.utils.Json json = new com.badlogic.gdx.utils.Json();
      json.toJson(this.playData);
      Gdx.files.local(".playdbnew").writeString(json.toJson(this.playData), false);
   }

   /**
    * XOR of each field's hash, skipping a field named zeta. coins and gems share a branch, and any
    * field not named in a branch, itemCounts included, adds the raw item counts instead of its own
    * value.
    */
   private static int computeChecksum(PlayDataManager.GameData data) {
      int checksum = 0;
      Field[] fields = data.getClass().getDeclaredFields();
      int fieldCount = fields.length;

      for(int index = 0; index < fieldCount; ++index) {
         Field field = fields[index];

         try {
            String name = field.getName();
            if (!"zeta".equals(name)) {
               if (!"coins".equals(name) && !"gems".equals(name)) {
                  if ("removeAd".equals(name)) {
                     checksum ^= Boolean.valueOf(field.getBoolean(data)).hashCode();
                  } else if ("life".equals(name)) {
                     checksum ^= Float.valueOf(field.getFloat(data)).hashCode();
                  } else if ("rewardTime".equals(name)) {
                     checksum ^= Long.valueOf(field.getLong(data)).hashCode();
                  } else if ("rewardProgress".equals(name)) {
                     checksum ^= Integer.valueOf(field.getInt(data)).hashCode();
                  } else {
                     Iterator<String> keys = data.itemCounts.keySet().iterator();

                     while(keys.hasNext()) {
                        String key = keys.next();
                        checksum ^= data.itemCounts.get(key);
                     }
                  }
               } else {
                  checksum ^= Integer.valueOf(field.getInt(data)).hashCode();
               }
            }
         } catch (IllegalAccessException ignored) {
         } catch (NumberFormatException ignored) {
         }
      }

      return checksum;
   }

   /**
    * Memory only; savePlayData persists it and adds it to the checksum.
    */
   public final void removeAds() {
      this.gameData.removeAd = true;
   }

   public final boolean hasRemovedAds() {
      boolean removed;
      if (FeatureFlags.forceNoAds) {
         removed = true;
      } else {
         removed = this.gameData.removeAd;
      }

      return removed;
   }

   /**
    * Creates the object without loading, so playData and gameData stay null until getInstance
    * loads them; methods that read those fields must wait for that.
    */
   public static PlayDataManager peekInstance() {
      synchronized(lock) {
         if (instance == null) {
            instance = new PlayDataManager(false);
         }
      }

      return instance;
   }

   public static class PlayData {
      long lastLoginTime;
      long sessionStartTime;
      long accumulatedTime;
      int coins;
      long loadCount;
      public boolean tutorialDone;
      HashMap<String, Object> extras;
      /**
       * Start point for thisplaySecond in savePlayData; the default loads set it to the session
       * start.
       */
      public long lastOpenTimeNode;
      public float life;
      public long thisplaySecond;
   }

   /**
    * Persisted through Preferences, not the JSON file; field names matter because computeChecksum
    * dispatches on them.
    */
   public static final class GameData {
      HashMap<String, Integer> itemCounts;
      public int coins;
      public int gems;
      boolean removeAd;
      public int rewardProgress;
      public long rewardTime;
   }
}
