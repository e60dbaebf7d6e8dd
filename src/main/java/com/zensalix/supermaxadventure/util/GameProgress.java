package com.zensalix.supermaxadventure.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Singleton that holds the world the player is in, the stars won per level and the levels bought
 * open. It stores them as JSON in ".progress".
 */
public final class GameProgress {
    private static GameProgress instance;
    public ProgressData data;

    /**
     * A missing or unreadable file starts in the first world with no stars.
     */
    private GameProgress() {
        try {
            // Catching Throwable covers a missing file as well as malformed JSON.
            this.data = new Json().fromJson(ProgressData.class, Gdx.files.local(".progress").readString());
        } catch (Throwable ignored) {
            // no saved progress yet
        }
        if (this.data == null) {
            this.data = new ProgressData();
        }
        // JSON without these fields leaves them null. Filling them here means callers need no null
        // checks.
        if (this.data.levelStarMap == null) {
            this.data.levelStarMap = new HashMap<>();
        }
        if (this.data.unlockedLevels == null) {
            this.data.unlockedLevels = new ArrayList<>();
        }
    }

    public static GameProgress getInstance() {
        if (instance == null) {
            instance = new GameProgress();
        }
        return instance;
    }

    public int getCurrentWorld() {
        return this.data.currentWorld;
    }

    public void setCurrentWorld(int world) {
        this.data.currentWorld = world;
        // Every change is written to the file at once.
        this.save();
    }

    /**
     * Opens a level for good, as when it is bought, whatever the levels before it.
     */
    public void unlockLevel(int level) {
        // Duplicates are skipped, and so is the write when nothing changed.
        if (!this.data.unlockedLevels.contains(level)) {
            this.data.unlockedLevels.add(level);
            this.save();
        }
    }

    public boolean isLevelUnlocked(int level) {
        // True only for levels passed to unlockLevel; says nothing about stars won.
        return this.data.unlockedLevels.contains(level);
    }

    public void save() {
        // false means overwrite: the whole file is replaced with the current state.
        Gdx.files.local(".progress").writeString(new Json().toJson(this.data), false);
    }

    public static class ProgressData {
        public int currentWorld;
        /** Stars per level, both as decimal strings, e.g. "3" -> "2". */
        public HashMap<String, String> levelStarMap;
        /** Levels opened with unlockLevel. */
        public ArrayList<Integer> unlockedLevels;
    }
}
