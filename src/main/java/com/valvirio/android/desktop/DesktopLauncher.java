/*
 * Opens a 480 by 800 LWJGL3 window and runs the game with a DesktopAdHandler, which logs the ad
 * and rating calls.
 */
package com.valvirio.android.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.valvirio.android.MosquitoGame;

/**
 * Starts the game in a portrait desktop window
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Mosquito Game");
		config.setWindowedMode(480, 800);
		// This call does not return until the game quits.
		new Lwjgl3Application(new MosquitoGame(new DesktopAdHandler()), config);
	}
}
