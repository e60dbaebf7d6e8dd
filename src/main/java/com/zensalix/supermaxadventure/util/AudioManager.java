package com.zensalix.supermaxadventure.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import java.util.HashMap;

/**
 * Singleton that plays the background music and the sound effects from the assets, as
 * GameSettings allows. SettingStage's music toggle shows and, through turnMusicOff and
 * turnMusicOn, changes GameSettings.soundOn, and its sound toggle changes GameSettings.musicOn,
 * so music follows soundOn and the effects follow musicOn.
 */
public final class AudioManager {
    /**
     * Created lazily on the first getInstance call.
     */
    private static AudioManager instance;
    private final HashMap<String, Sound> sounds = new HashMap<>();
    private Music music;
    private String musicPath;
    /**
     * Kept together with musicPath so startMusic can build the track again after it was stopped.
     */
    private boolean loop;

    public static AudioManager getInstance() {
        if (instance == null) {
            instance = new AudioManager();
        }
        return instance;
    }

    /**
     * Replaces the current music. With music switched off the path is kept, so turnMusicOn can
     * start it later.
     */
    public void play(String musicPath, boolean loop) {
        // Stopping first disposes the old track, so two tracks never play at once.
        this.stop();
        this.musicPath = musicPath;
        this.loop = loop;
        // Music is gated by soundOn, not musicOn (see the class comment).
        if (GameSettings.getInstance().soundOn) {
            this.startMusic();
        }
    }

    public void stop() {
        this.stopMusic();
        // Clearing the path keeps turnMusicOn from restarting music that was stopped on purpose.
        this.musicPath = null;
    }

    public void playSound(String path, float volume) {
        if (!GameSettings.getInstance().musicOn) {
            return;
        }
        Sound sound = this.sounds.get(path);
        // Each effect is loaded once and cached by path. Cached sounds are never disposed here.
        if (sound == null) {
            sound = Gdx.audio.newSound(Gdx.files.internal(path));
            this.sounds.put(path, sound);
        }
        sound.play(volume);
    }

    public void turnMusicOff() {
        GameSettings.getInstance().setSoundOn(false);
        this.stopMusic();
    }

    public void turnMusicOn() {
        GameSettings.getInstance().setSoundOn(true);
        // Starts only when nothing is playing and a track was requested, so repeated calls don't
        // stack tracks.
        if (this.music == null && this.musicPath != null) {
            this.startMusic();
        }
    }

    private void startMusic() {
        this.music = Gdx.audio.newMusic(Gdx.files.internal(this.musicPath));
        this.music.setLooping(this.loop);
        this.music.play();
    }

    private void stopMusic() {
        if (this.music != null) {
            this.music.stop();
            // Disposed, not just stopped, so startMusic always builds a fresh Music.
            this.music.dispose();
            this.music = null;
        }
    }
}
