/*
 * Lazily created singleton that writes boolean flags to a named Preferences store, opening the
 * store on the first putFlag. The key constants are public and not final.
 */
package com.zensalix.supermaxadventure.util;

import com.badlogic.gdx.Gdx;

public final class PrefsStore {
   private static PrefsStore instance;
   public static String FIVE_STAR_USER_KEY = "five_star_user";
   public static String WATCH_VIDEO_BONUS_KEY = "watch_video_get_bonus";
   public static String LAST_LOGIN_DATE_KEY = "last_login_date";
   public com.badlogic.gdx.Preferences preferences;

   public static PrefsStore getInstance() {
      if (instance == null) {
         instance = new PrefsStore();
      }

      return instance;
   }

   public final void putFlag(String key, boolean value) {
      if (this.preferences == null) {
         this.preferences = Gdx.app.getPreferences("com.zensalix.supermaxadventure.android");
      }

      // Flushed on every call, so each flag reaches storage before putFlag returns.
      this.preferences.putBoolean(key, value);
      this.preferences.flush();
   }
}
