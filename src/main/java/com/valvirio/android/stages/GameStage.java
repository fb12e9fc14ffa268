package com.valvirio.android.stages;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;
import com.valvirio.android.actors.Background;
import com.valvirio.android.actors.FireParticles;
import com.valvirio.android.actors.PrisonerActor;
import com.valvirio.android.actors.StarParticles;
import com.valvirio.android.actors.TargetActor;
import com.valvirio.android.actors.WallsActor;
import com.valvirio.android.screens.MenuScreen;
import com.valvirio.android.utils.AssetsManager;
import com.valvirio.android.utils.BodyUtils;
import com.valvirio.android.utils.Constants;
import com.valvirio.android.utils.GamePreferences;
import com.valvirio.android.utils.WorldUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Stage holding the Box2D world, the actors and the game rules
 */
public class GameStage extends Stage implements ContactListener {
	/**
	 * Current instance of the ScreenAdapter
	 */
	private ScreenAdapter gameScreen;

	/**
	 * Box2D's property used to store the world from utils
	 */
	private World world;

	/**
	 * Box2D's renderer that can draw the currently framed box2d objects
	 */
	private Box2DDebugRenderer debugRenderer;

	/**
	 * The camera guides what to render on the screen
	 */
	private OrthographicCamera camera;

	/**
	 * Accumulator for the world's step method
	 */
	private float accumulator = 0f;

	/**
	 * Stores the touch point coordinates
	 */
	private Vector3 touchPoint;

	/**
	 * Label actor: prints the message from AssetsManager about number of bullet
	 * left
	 */
	private Label bulletsLabel;

	/**
	 * Prisoners still alive and prisoners already shot
	 */
	private List<PrisonerActor> alivePrisoners;
	private List<PrisonerActor> deadPrisoners;

	/**
	 * Used to store the total number of prisoners
	 */
	private int totalPrisoners;

	/**
	 * Actor that represents the target's particle system
	 */
	private FireParticles fireParticles;

	/**
	 * Actor that represents the prisoner's starEffects
	 */
	private StarParticles starParticles;

	/**
	 * Actor that represents user
	 */
	private TargetActor target;

	/**
	 * Loads and stores user preferences
	 */
	private GamePreferences gamePreferences;

	/**
	 * boolean value to prevent calling gameOver method more than once
	 */
	private boolean isGameOverCalled;

	/**
	 * GameStage constructor Initialised variables used within other methods
	 * 
	 * @param gameScreen
	 *            the current instance of ScreenAdapter
	 */
	public GameStage(ScreenAdapter gameScreen) {
		// Kept so gameOver and the back key can dispose the owning screen after switching to the
		// menu.
		this.gameScreen = gameScreen;
		setUpWorld();
		setupCamera();
		// Catching BACK routes the Android back key to keyDown instead of closing the app.
		Gdx.input.setInputProcessor(this);
		Gdx.input.setCatchKey(Keys.BACK, true);
	}

	/**
	 * Instantiates the camera, sets the position, and updates the camera once
	 */
	private void setupCamera() {
		// The world view is 20 units wide, with the camera centred so the world origin is at the
		// bottom-left corner.
		camera = new OrthographicCamera(Constants.VIEWPORT_WIDTH, AssetsManager.VIEWPORT_HEIGHT);
		camera.position.set(camera.viewportWidth / 2f, camera.viewportHeight / 2f, 0);
		camera.update();
		Gdx.app.log("Moscquitos", "********** Setup Camera ");
	}

	/**
	 * Fires at the target's position and shoots every prisoner under it
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Coordinate translation
		translateScreenToWorldCoordinates(screenX, screenY);

		// Target particles
		Rectangle boundingRect = target.getBounds();
		fireParticles.setPosition(boundingRect.getX() + boundingRect.width / 2f,
				boundingRect.getY() + boundingRect.height / 2f);
		target.shootFire(fireParticles);

		// Checks if the target was hitting any prisoner. If true, the
		// prisoner gets shot. If false, it jumps randomly.
		for (PrisonerActor prisoner : alivePrisoners) {
			// Hits are decided by the actors' bounding rectangles, not by Box2D contacts. Every
			// prisoner the target overlaps is hit by one tap.
			if (prisoner.getBounds().overlaps(target.getBounds())) {
				boundingRect = prisoner.getBounds();

				starParticles.setPosition(boundingRect.getX() + boundingRect.width / 2f,
						boundingRect.getY() + boundingRect.height / 2f);

				prisoner.shootStars(starParticles);
				// Prisoners are only flagged here. They are moved out in a second pass, because
				// removing from alivePrisoners while iterating it would throw.
				prisoner.isDead = true;
			} else {
				prisoner.jumpRandom();
			}
		}
		// moves dead prisoners to a new list
		for (PrisonerActor prisoner : alivePrisoners) {
			if (prisoner.isDead) {
				deadPrisoners.add(prisoner);
			}
		}
		// clears the alive prisoners list
		alivePrisoners.removeAll(deadPrisoners);
		// Stage's own touch handling still runs after the shot logic.
		return super.touchDown(screenX, screenY, pointer, button);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// fixed time step
		accumulator += delta;
		// Steps the world at the fixed TIME_STEP while the accumulator holds at least this frame's
		// delta. Whatever is left over carries into the next frame.
		while (accumulator >= delta) {
			world.step(Constants.TIME_STEP, 6, 2);
			accumulator -= Constants.TIME_STEP;
		}
	}

	@Override
	public void draw() {

		// Calls the draw() method of the actors
		super.draw();
		// Update labels
		bulletsLabel.setText(AssetsManager.getLangString("bullets") + " " + target.getAmmo());
		// checks if 20 prisoners are dead
		if (deadPrisoners.size() == 20) {
			AssetsManager.setLabelMessage(AssetsManager.getLangString("rateapp"));
			AssetsManager.setButtonMessage(AssetsManager.getLangString("playagain"));
			// This may be reached on every frame until the timer fires; isGameOverCalled keeps the
			// switch from being scheduled twice.
			gameOver();
		}
		// checks if all prisoners in one session are dead
		else if (alivePrisoners.size() == 0) {
			AssetsManager.setLabelMessage(AssetsManager.getLangString("alldead"));
			AssetsManager.setButtonMessage(AssetsManager.getLangString("continue"));
			// The next session starts with one more prisoner than this one.
			gamePreferences.setNumberOfPrisoners(totalPrisoners + 1);

			// checks if more prisoners were shot previously (high-score)
			if (gamePreferences.getTopScore() < deadPrisoners.size()) {
				gamePreferences.setTopScore(deadPrisoners.size());
			}
			gameOver();
		}
		// checks if the player is out of bullets
		else if (target.getAmmo() == 0) {
			AssetsManager.setLabelMessage(AssetsManager.getLangString("outofammo"));
			AssetsManager.setButtonMessage(AssetsManager.getLangString("playagain"));
			gameOver();
		}

	}

	/**
	 * Creates the Box2d's world, contact listeners, and draws all the actors
	 */
	private void setUpWorld() {
		// The order matters. createLabels creates gamePreferences, which createPrisoners reads.
		// Actors are drawn in the order they are added, so walls and background sit beneath the
		// rest.
		world = WorldUtils.createWorld();
		// sets the collision detection's class
		world.setContactListener(this);
		// box2d world individual elements
		setUpWalls();
		setUpBackground();
		createLabels();
		createPrisoners();
		createFireParticles();
		createStarParticles();
		createTarget();
		setupTouchControlAreas();
	}

	/**
	 * Creates the background
	 */
	private void setUpBackground() {
		addActor(new Background());
	}

	/**
	 * Sets the touch point
	 */
	private void setupTouchControlAreas() {
		touchPoint = new Vector3();
	}

	/**
	 * Creates the walls image
	 */
	private void setUpWalls() {
		addActor(new WallsActor(WorldUtils.createWalls(world)));
	}

	/**
	 * Stores the current accelerometer X value as the tilt calibration used in
	 * the target user data class
	 */
	private void calibrateTilt() {
		AssetsManager.setTilt(Gdx.input.getAccelerometerX());
	}

	/**
	 * Initializes the fireParticles, inserts it to the layer Stage and
	 * initializes its elements' properties
	 */
	private void createFireParticles() {
		fireParticles = new FireParticles("FireParticles");
		// determines the effect size based on the game size
		fireParticles.scaleBy(AssetsManager.SCREEN_WIDTH / 30);
		// makes the effect visible
		fireParticles.setVisible(true);
		// adds the actor to the stage
		addActor(fireParticles);
	}

	/**
	 * Initializes the StarParticles, inserts it to the layer Stage and
	 * initializes its elements' properties
	 */
	private void createStarParticles() {
		starParticles = new StarParticles("StarParticles");
		starParticles.scaleBy(AssetsManager.SCREEN_WIDTH / 15);
		starParticles.setVisible(true);
		addActor(starParticles);
	}

	/**
	 * Creates user's actor and its parameters
	 */
	private void createTarget() {
		// Calibrates before the target exists, so the phone's pose when play starts counts as
		// neutral.
		calibrateTilt();
		target = new TargetActor(WorldUtils.createTarget(world));
		addActor(target);
	}

	/**
	 * Creates labels
	 */
	private void createLabels() {
		// Bullets && message Labels
		Table menuTable = new Table(AssetsManager.getMenuSkin());
		// The menu table will automatically adjust its size to fit the stage
		// Table actors can be configured after this line
		menuTable.setFillParent(true);
		gamePreferences = new GamePreferences();
		Label mTiltLabel;
		mTiltLabel = new Label("", AssetsManager.labelStyleWhiteSmall);
		// The tilt hint shows only while the top score is below 4.
		if (gamePreferences.getTopScore() < 4) {
			mTiltLabel.setText(AssetsManager.getLangString("tilt"));
		} else {
			mTiltLabel.setText("");
		}
		Label emptyLabel;

		emptyLabel = new Label("", AssetsManager.labelStyleWhiteSmall);
		bulletsLabel = new Label("", AssetsManager.labelStyleRed);

		menuTable.add(bulletsLabel).pad(20.0f).top().left();
		menuTable.row(); // Moves the cursor to the next row
		menuTable.add(emptyLabel).expand();
		menuTable.row(); // Moves the cursor to the next row

		// The expanding empty row pushes the hint to the bottom and keeps the bullet counter at
		// the top left.
		menuTable.add(mTiltLabel).padBottom(10.0f).expandX().bottom().center();
		this.addActor(menuTable);
	}

	/**
	 * Creates the prisoners and their elements' properties
	 */
	private void createPrisoners() {
		alivePrisoners = new ArrayList<PrisonerActor>();
		deadPrisoners = new ArrayList<PrisonerActor>();
		// With zero prisoners, alivePrisoners stays empty and the first draw ends the game.
		totalPrisoners = gamePreferences.getNumberOfPrisoners();
		for (int i = 0; i < totalPrisoners; i++) {

			PrisonerActor prisoner = new PrisonerActor(WorldUtils.createPrisoner(world));
			// IDs run from 0 to totalPrisoners - 1 in creation order.
			prisoner.setUserID(i);
			alivePrisoners.add(prisoner);
			prisoner.jumpRandom();
			// do not forget to add the actor to the stage, otherwise, it will
			// not be rendered in the render() method!
			this.addActor(prisoner);
		}
	}

	/**
	 * @param screenX
	 *            value in pixels
	 * @param screenY
	 *            value in pixels 1. Sets the touch point based on the tap/click
	 *            2. Turns to the rawInput of the game
	 */
	private void translateScreenToWorldCoordinates(int screenX, int screenY) {
		// Unproject overwrites touchPoint with world coordinates from this stage's camera.
		getCamera().unproject(touchPoint.set(screenX, screenY, 0));
	}

	/****************************************************************/
	/** Box2D's implemented methods *******************************/
	/**************************************************************/
	/**
	 * Bounces a prisoner away from the target when they touch, with a minimum
	 * speed of 5 on each axis
	 */
	@Override
	public void beginContact(Contact contact) {
		Body bodyA = contact.getFixtureA().getBody();
		Body bodyB = contact.getFixtureB().getBody();
		if (BodyUtils.bodyIsPrisoner(bodyA) && BodyUtils.bodyIsTarget(bodyB)) {

			Vector2 velocity = bodyA.getLinearVelocity().cpy();
			float velocityX = velocity.x;
			float velocityY = velocity.y;
			// Speeds below 3 in magnitude are raised to 5 with the same sign, so a slow prisoner
			// still gets pushed off clearly. An exact 0 counts as positive.
			if (velocityX >= 0 && velocityX < 3) {
				velocityX = 5;
			} else if (velocityX < 0 && velocityX > -3) {
				velocityX = -5;
			}
			if (velocityY >= 0 && velocityY < 3) {
				velocityY = 5;
			} else if (velocityY < 0 && velocityY > -3) {
				velocityY = -5;
			}
			// The clamped velocity is reversed, so the prisoner bounces back the way it came.
			velocity.set(-velocityX, -velocityY);
			bodyA.setLinearVelocity(velocity);

		} else if (BodyUtils.bodyIsTarget(bodyA) && BodyUtils.bodyIsPrisoner(bodyB)) {

			// In this ordering the target's velocity is read. Its clamped value, reversed and
			// doubled, is given to the prisoner. Example: target x 1 becomes 5, so the prisoner
			// gets -10.
			Vector2 velocity = bodyA.getLinearVelocity().cpy();
			float velocityX = velocity.x;
			float velocityY = velocity.y;
			if (velocityX >= 0 && velocityX < 3) {
				velocityX = 5;
			} else if (velocityX < 0 && velocityX > -3) {
				velocityX = -5;
			}
			if (velocityY >= 0 && velocityY < 3) {
				velocityY = 5;
			} else if (velocityY < 0 && velocityY > -3) {
				velocityY = -5;
			}
			velocity.set(-2 * velocityX, -2 * velocityY);
			bodyB.setLinearVelocity(velocity);
		}
	}

	/**
	 * Rounds float numbers to BigDecimal and returns as BigDecimal
	 * 
	 * @param d
	 * @param decimalPlace
	 * @return BigDecimal(d)
	 * 			half-up round to (decimalPlace) digit after the decimal point
	 */
	public static BigDecimal round(float d, int decimalPlace) {
		// Float.toString keeps the short decimal form, so rounding works on it rather than the
		// float's binary expansion. Example: 2.345f with 2 places gives 2.35.
		return new BigDecimal(Float.toString(d)).setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * Quick method to check if all the values in an ArrayList<Boolean> are set
	 * to TRUE
	 * 
	 * @param list
	 *            the list to check
	 * @return boolean (TRUE or FALSE)
	 */
	public boolean areAllTrue(ArrayList<Boolean> list) {
		// An empty list returns true.
		for (boolean b : list)
			if (!b)
				return false;
		return true;
	}

	public void gameOver() {
		// Sets the flag before scheduling, so repeated calls queue only one switch to the menu.
		// The 0.5 s delay leaves the last frame on screen.
		if (!isGameOverCalled) {
			isGameOverCalled = true;
			Timer.schedule(new Task() {
				@Override
				public void run() {
					((Game) Gdx.app.getApplicationListener()).setScreen(new MenuScreen());
					gameScreen.dispose();
				}
			}, 0.5f);
		}

	}

	@Override
	public boolean keyDown(int keycode) {
		// Once the round is over, the scheduled switch to the menu is left to gameOver.
		if ((keycode == Keys.BACK || keycode == Keys.ESCAPE) && !isGameOverCalled) {
			// Releases the back key before leaving, so the menu can let BACK behave normally.
			Gdx.input.setCatchKey(Keys.BACK, false);

			((Game) Gdx.app.getApplicationListener()).setScreen(new MenuScreen());
			gameScreen.dispose();
		}
		// Returning true consumes every key, not only BACK and ESCAPE.
		return true;
	}

	/**
	 * Implementing contact listener's abstract methods, they are to be
	 * implemented if needed
	 */
	@Override
	public void endContact(Contact contact) {
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}
}
