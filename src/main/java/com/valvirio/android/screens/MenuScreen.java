package com.valvirio.android.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.valvirio.android.MosquitoGame;
import com.valvirio.android.actors.Background;
import com.valvirio.android.utils.AssetsManager;
import com.valvirio.android.utils.Constants;
import com.valvirio.android.utils.GamePreferences;

public class MenuScreen extends ScreenAdapter {

	/**
	 * Contains all the Actors
	 */
	private Stage stage;

	/**
	 * Sets the clear color, cleans the screen, and draws actors
	 */
	@Override
	public void render(float delta) {
		// Sets the clear color
		Gdx.gl.glClearColor(0x00 / 255.0f, 0x00 / 255.0f, 0x00 / 255.0f, 0xff / 255.0f);
		// Clears the screen
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Calls the act() method of the actors
		stage.act(delta);
		// Draws the actors
		stage.draw();
	}

	/**
	 * Creates a stage, actors, labels, buttons, and listeners
	 */
	@Override
	public void show() {
		// Shows banner ads if possible
		((MosquitoGame) Gdx.app.getApplicationListener()).showBannerAds(true);

		// Used for scaling the actors based on the current screen width
		float screenWidth = AssetsManager.SCREEN_WIDTH;

		// Instantiates the stage
		stage = new Stage();

		// Assigns the stage to the InputProcessor so that it can retrieve input
		// data
		Gdx.input.setInputProcessor(stage);

		// Menu elements will be organized using a table that resides on the
		// stage
		Table menuTable = new Table(AssetsManager.getMenuSkin());

		// The menu table will automatically adjust its size to fit the stage
		// Table actors can be configured after this line
		menuTable.setFillParent(true);

		// Sets the padding and the auto-expansion width's of widgets
		menuTable.defaults().uniformX().pad(screenWidth / 90);

		// Menu Actors Initializations
		TextButton mPlayButton = new TextButton(AssetsManager.getButtonMessage(), AssetsManager.textButtonStyle);

		// Adds a listener to the button
		mPlayButton.addListener(new ClickListener() {
			// ClickListener invokes the touchUp method when the user clicks on
			// the screen
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				((MosquitoGame) Gdx.app.getApplicationListener()).showBannerAds(false);
				((Game) Gdx.app.getApplicationListener()).setScreen(new GameScreen());
				// The stage is disposed only after setScreen has switched away, so this screen
				// never draws with a disposed stage.
				dispose();
			}

			// Returning true from touchDown is needed for the ClickListener to deliver touchUp.
			// This also sets the message the menu shows next time.
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				AssetsManager.setLabelMessage(AssetsManager.getLangString("pleaserate"));
				return true;
			}
		}); // end playButton Listener

		// High score button; it is not placed in the menu table
		TextButton mScoreButton = new TextButton(AssetsManager.getLangString("highscore"), AssetsManager.textButtonStyle);
		// This button has empty handlers and is never added to the table or stage, so it is never
		// shown.
		mScoreButton.addListener(new ClickListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
		});

		// Opens the game's store page
		TextButton mRateButton = new TextButton(AssetsManager.getLangString("rate"), AssetsManager.textButtonStyle);
		// touchDown returns true so the release reaches touchUp, which opens the store page.
		mRateButton.addListener(new ClickListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// Opens the url using the default browser on the target device
				Gdx.net.openURI(Constants.STORE_URL);

			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
		});

		// Exits the game
		TextButton mExitButton = new TextButton(AssetsManager.getLangString("exit"), AssetsManager.textButtonStyle);
		mExitButton.addListener(new ClickListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// dispose runs right after exit is requested, so the stage is freed while the app
				// shuts down.
				Gdx.app.exit(); // Exits application
				dispose();
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
		});

		// Label Initializations
		Label mMessageLabel;
		Label mTopScoreLabel;
		Label mTiltLabel;
		GamePreferences mGamePreferences = new GamePreferences();

		// Setting message, high score, and tilt calibration label
		mMessageLabel = new Label(AssetsManager.getLabelMessage(), AssetsManager.labelStyleWhite);
		mTopScoreLabel = new Label(AssetsManager.getLangString("yourscore") + " " + mGamePreferences.getTopScore(),
				AssetsManager.labelStyleWhite);
		mTiltLabel = new Label("", AssetsManager.labelStyleWhiteSmall);
		// The recalibration hint shows only while the top score is below 4. Otherwise the label
		// stays empty but still takes its table row.
		if (mGamePreferences.getTopScore() < 4) {
			mTiltLabel.setText(AssetsManager.getLangString("recalibrate") + " " + AssetsManager.getButtonMessage());
		}

		Label emptyMLabel = new Label("", AssetsManager.labelStyleWhite); // fills the top space

		// Placing the labels and buttons inside each cell in the table

		menuTable.add(emptyMLabel).expand(); // Empty cell filling the upper space
		menuTable.row(); // Moves the cursor to the next row
		// The message label sits right under the expanding empty row, which pushes the buttons
		// toward the middle.
		menuTable.add(mMessageLabel).pad(screenWidth / 90).expandX().top().center(); // Message label
		menuTable.row(); // Moves the cursor to the next row
		// All three buttons are a third of the screen width. Example: a screen 1080 wide gives
		// buttons 360 wide.
		menuTable.add(mPlayButton).width(screenWidth / 3); // Button with specified size
		menuTable.row(); // Moves the cursor to the next row
		menuTable.add(mRateButton).width(screenWidth / 3);
		menuTable.row(); // Moves the cursor to the next row
		menuTable.add(mExitButton).width(screenWidth / 3);
		menuTable.row(); // Moves the cursor to the next row
		menuTable.add(mTopScoreLabel).expand(); // Displays the top- score
		menuTable.row(); // Moves the cursor to the next row
		menuTable.add(mTiltLabel).padBottom(screenWidth / 90).expandX().bottom().center(); // Tilt label

		// Actors added to the stage
		stage.addActor(new Background()); // Adds Background
		// The background is added before the table, so it is drawn underneath the menu.
		stage.addActor(menuTable); // Adds menu table

	}

	/**
	 * Called by the click handlers after the screen has changed.
	 */
	@Override
	public void dispose() {
		stage.dispose();
	}
}
