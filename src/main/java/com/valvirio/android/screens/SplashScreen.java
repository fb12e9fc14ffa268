package com.valvirio.android.screens;

import static com.badlogic.gdx.math.Interpolation.swingIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.valvirio.android.utils.AssetsManager;
import com.valvirio.android.utils.Constants;

public class SplashScreen extends ScreenAdapter {

	/**
	 * Contains all the Actors
	 */
	private Stage stage;

	/**
	 * Splash image Actor
	 */
	private Image splashImage;

	/**
	 * Background image Actor
	 */
	private Image bgImage;

	/**
	 * Sets the clear color, cleans the screen, and draws actors
	 */
	@Override
	public void render(float delta) {
		// Sets the clear color
		Gdx.gl.glClearColor(0xff / 255.0f, 0xff / 255.0f, 0xff / 255.0f, 0xff / 255.0f);
		// Clears the screen
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Calls the act() method of the actors
		stage.act();
		// Draws the actors
		stage.draw();
	}

	/**
	 * Creates a stage and actors
	 */
	@Override
	public void show() {

		// Texture declarations
		Texture splashTexture;
		// Texture initialization
		splashTexture = new Texture(Gdx.files.internal(Constants.SPLASH_IMAGE_PATH));
		splashImage = new Image(splashTexture);

		// Splash image scaling based on the current screen-width (initial
		// screen)
		float splashWidth = Gdx.graphics.getWidth();
		float splashHeight = Gdx.graphics.getHeight();
		// The real screen size is recorded here, and MenuScreen and GameStage read it later. This
		// must run before any of them is created.
		AssetsManager.SCREEN_HEIGHT = splashHeight;
		AssetsManager.SCREEN_WIDTH = splashWidth;
		// The image width is a third of the screen and its height keeps the aspect ratio. Example:
		// a screen 1080 wide and an image 200x100 give 360x180.
		float scale = splashWidth / 3;
		float sWidth = splashImage.getWidth();
		float sHeight = splashImage.getHeight();
		splashImage.setSize(scale, sHeight * scale / sWidth);

		// Moves the splash image into position
		float splashImageWidth = splashImage.getWidth();
		float splashImageHeight = splashImage.getHeight();
		// Centers the image on the screen.
		splashImage.setPosition((splashWidth - splashImageWidth) / 2, (splashHeight - splashImageHeight) / 2); // Sets the splash image position

		// Instantiates the stage and adds the splash image to it
		stage = new Stage();
		stage.addActor(splashImage);

		// Fading in, Waiting on screen, Moving down off screen, then Changing
		// screen (to GameScreen)
		splashImage.getColor().a = 0; // Alpha level at 0 (invisible)
		// Timeline: a 0.5 s fade, a 1 s wait, a 1 s drop, then the switch to the game screen. The
		// alpha is set to 0 just above so the fade starts from invisible.
		splashImage.addAction(sequence(fadeIn(0.5f), // Fades in for 0.5 seconds
				delay(1f, // Waits for 1 second, then moves
						moveBy(0, -(splashHeight - (splashImage.getHeight()) / 2), 1, swingIn)),
				run(new Runnable() {
					@Override
					public void run() {
						((Game) Gdx.app.getApplicationListener()).setScreen(new GameScreen());
						// This runs inside stage.act(), and render() still draws the stage after it,
						// so the stage is freed only before the next frame.
						Gdx.app.postRunnable(SplashScreen.this::dispose);
					}
				}))); // Changes screen to game
	}

	/**
	 * Frees the stage only; the splash texture is not disposed here.
	 */
	@Override
	public void dispose() {

		stage.dispose();
	}

	@Override
	public void resize(int width, int height) {
	}
}
