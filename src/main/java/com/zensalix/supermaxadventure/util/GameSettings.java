/*
 * Lazily created singleton holding sound, music and vibrate switches plus a profile id, persisted
 * as JSON in the local file ".setting". The constructor loads the file once. Each setter changes
 * one field and then rewrites the whole file from all four values. Any failure while loading,
 * including a missing file, leaves the defaults: switches on and profileId null.
 */
package com.zensalix.supermaxadventure.util;

import com.badlogic.gdx.Gdx;

public final class GameSettings {
   private static GameSettings instance;
   public boolean musicOn = true;
   private String profileId;
   public boolean soundOn = true;
   public boolean vibrateOn = true;

   private GameSettings() {
      try {
         com.badlogic.gdx.files.FileHandle settingsFile = Gdx.files.local(".setting");
         // The file is read twice, once for this log line and once for parsing.
         System.out.println("read ok:" + settingsFile.readString());
         SettingsData data = new com.badlogic.gdx.utils.Json().fromJson(SettingsData.class, settingsFile.readString());
         // profileId has no setter, so it only travels from the loaded file back into each save.
         this.profileId = data.profileId;
         this.soundOn = data.soundOn;
         this.musicOn = data.musicOn;
         this.vibrateOn = data.vibrateOn;
      } catch (Throwable ignored) {
         // keep the defaults when the settings can't be read
      }

   }

   public final void setSoundOn(boolean soundOn) {
      this.soundOn = soundOn;
      this.save();
   }

   public final void setMusicOn(boolean musicOn) {
      this.musicOn = musicOn;
      this.save();
   }

   public final void setVibrateOn(boolean vibrateOn) {
      this.vibrateOn = vibrateOn;
      this.save();
   }

   public static GameSettings getInstance() {
      if (instance == null) {
         instance = new GameSettings();
      }

      return instance;
   }

   private void save() {
      com.badlogic.gdx.utils.Json json = new com.badlogic.gdx.utils.Json();
      GameSettings.SettingsData data = new GameSettings.SettingsData();
      data.profileId = this.profileId;
      data.soundOn = this.soundOn;
      data.musicOn = this.musicOn;
      data.vibrateOn = this.vibrateOn;
      json.toJson(data);
      // false overwrites the file rather than appending.
      Gdx.files.local(".setting").writeString(json.toJson(data), false);
   }

   private static class SettingsData {
      String profileId;
      boolean musicOn;
      boolean soundOn;
      boolean vibrateOn;

      private SettingsData() {
      }
   }
}
