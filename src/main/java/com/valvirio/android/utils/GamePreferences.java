/*
 * Reads and writes two integer settings in a named preferences store. The store is opened lazily
 * on first use and then cached. Both getters default to 1 when nothing is saved yet, and each
 * setter flushes at once so the value is persisted.
 */
package com.valvirio.android.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class GamePreferences {
	
	private static final String PREFS_NAME = "prisoner";
	private static final String NUMBER_OF_PRISONERS = "number.prisoner";
	private static final String TOP_SCORE = "top.score";

	private Preferences preferences;
	
	protected Preferences getPrefs() {
		if (preferences == null)
			preferences = Gdx.app.getPreferences(PREFS_NAME);	
		return preferences;
	}	

	public int getNumberOfPrisoners() {
		return getPrefs().getInteger(NUMBER_OF_PRISONERS, 1 );
	}

	public void setNumberOfPrisoners( int numberOfPrisoners ) {
		getPrefs().putInteger( NUMBER_OF_PRISONERS, numberOfPrisoners);
		getPrefs().flush();
	}

	public int getTopScore() {
		return getPrefs().getInteger(TOP_SCORE, 1 );
	}

	public void setTopScore( int topScore ) {
		getPrefs().putInteger( TOP_SCORE, topScore);
		getPrefs().flush();
	}	
}
