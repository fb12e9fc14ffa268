/*
 * Lazily creates one shared holder whose init loads two sounds from internal files. The play
 * methods need init to have run first. The static dispose frees both sounds of the existing
 * instance.
 */
package com.valvirio.android.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

/**
 * Single holder of the game's sounds; init must run before any sound plays.
 */
public class AudioUtils {

	private static AudioUtils instance;

	private Sound hitSound;
	private Sound jumpSound;

	public static AudioUtils getInstance() {
		if (instance == null)
			instance = new AudioUtils();
		return instance;
	}

	public void init() {
		hitSound = Gdx.audio.newSound(Gdx.files.internal(Constants.CONVICT_HIT_SOUND));
		// The jump sound is loaded from the target's shoot sound file.
		jumpSound = Gdx.audio.newSound(Gdx.files.internal(Constants.TARGET_SHOOT_SOUND));
	}

	public void playHitSound() {
		hitSound.play();
	}

	public void playJumpSound() {
		jumpSound.play();
	}

	public static void dispose() {
		if (instance != null) {
			instance.hitSound.dispose();
			instance.jumpSound.dispose();
		}
	}
}
