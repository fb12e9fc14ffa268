package com.valvirio.android.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.valvirio.android.stages.GameStage;

public class GameScreen extends ScreenAdapter {

	/**
	 * Holds the world, the actors and the game rules
	 */
	private GameStage stage;

	public GameScreen() {
		stage = new GameStage(this);
	}

	/**
	 * Cleans the screen, acts and draws the stage
	 */
	@Override
	public void render(float delta) {
		// Clears to opaque black each frame.
		Gdx.gl.glClearColor(0x00 / 255.0f, 0x00 / 255.0f, 0x00 / 255.0f, 0xff / 255.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Act comes before draw, so the frame shows the stage after this delta.
		stage.act(delta);
		stage.draw();
	}

	@Override
	public void dispose() {
		stage.dispose();
	}
}
