package com.valvomex.lostrun.delle;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

/**
 * Plays sounds and music following the sound and music settings in GamePreferences.
 */
public class AudioManager {

	public static final AudioManager instance = new AudioManager();

	private Music playingMusic;

	private AudioManager() {
	}

	public void play(Sound sound) {
		play(sound, 1, 1);
	}

	public void play(Sound sound, float volume, float pitch) {
		// With sound off nothing plays at all.
		if (!GamePreferences.instance.sound) return;
		// Volumes multiply: volSound 0.5 with volume 0.8 plays at 0.4. Pan 0 centres it.
		sound.play(GamePreferences.instance.volSound * volume, pitch, 0);
	}

	public void play(Music music) {
		// a different song replaces the one playing
		if (playingMusic != null && playingMusic != music) playingMusic.stop();
		// Remembered even with music off, so onSettingsUpdated can start it later.
		playingMusic = music;
		music.setLooping(true);
		music.setVolume(GamePreferences.instance.volMusic);
		if (GamePreferences.instance.music) music.play();
	}

	// applies changed music settings to the music that is playing
	public void onSettingsUpdated() {
		if (playingMusic == null) return;
		playingMusic.setVolume(GamePreferences.instance.volMusic);
		if (GamePreferences.instance.music) {
			if (!playingMusic.isPlaying()) playingMusic.play();
		} else {
			// Paused rather than stopped, so turning music back on carries on from the same point.
			playingMusic.pause();
		}
	}
}
