/*
 * Builds the Box2D world and its bodies: a fixed-rotation target, prisoners placed at random, and
 * a static boundary loop. Each body gets a user-data object sized to it. Each shape is disposed
 * right after its fixture is created, since Box2D copies shape data into the fixture. The
 * collision categories from Constants decide which of these bodies touch. The wall size is taken
 * from AssetsManager's screen dimensions, so those must be set before createWalls runs.
 */
package com.valvirio.android.utils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.valvirio.android.box2d.PrisonerUserData;
import com.valvirio.android.box2d.TargetUserData;
import com.valvirio.android.box2d.WallsUserData;

import java.util.Random;

public class WorldUtils {

	private static Random randomNumberGen = new Random();

	public static World createWorld() {
		// Zero gravity, and true lets resting bodies sleep.
		return new World(Constants.WORLD_GRAVITY, true);
	}

	public static Body createTarget(World world) {

		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		bodyDef.position.set(new Vector2(Constants.TARGET_X, Constants.TARGET_Y));
		bodyDef.angle = 0;
		bodyDef.fixedRotation = true;

		Body body = world.createBody(bodyDef);

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = 0.1f; 
		fixtureDef.restitution = 0.0f;
		fixtureDef.friction = 0.0f; 
		fixtureDef.shape = new PolygonShape();
		((PolygonShape) fixtureDef.shape).setAsBox(Constants.TARGET_WIDTH/2, Constants.TARGET_HEIGHT/2);

		// The target shares the player category, and MASK_PLAYER excludes that bit. So prisoners'
		// solid boxes pass through the target and only their sensors register it.
		fixtureDef.filter.categoryBits = Constants.CATEGORY_PLAYER;  
		fixtureDef.filter.maskBits = Constants.MASK_PLAYER;


		body.createFixture(fixtureDef);


		// -------------------------------------------------------------------------------

		TargetUserData targetUserData = new TargetUserData(Constants.TARGET_WIDTH, Constants.TARGET_HEIGHT);
		body.setUserData(targetUserData);
		fixtureDef.shape.dispose();

		return body;
	}

	public static Body createPrisoner(World world) {


		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		// x is a whole number from 1 to 18 and y from 1 to 10, keeping the spawn point off the
		// left and right edges of the 20-unit width.
		bodyDef.position.set(new Vector2(randomNumberGen.nextInt(Constants.VIEWPORT_WIDTH-2)+1, randomNumberGen.nextInt(10)+1));
		bodyDef.angle = 0;
		bodyDef.fixedRotation = true;

		Body body = world.createBody(bodyDef);

		CircleShape circleShape = new CircleShape();
		// A radius of 1 exceeds the box half-size of 0.65, so the sensor reports overlaps before
		// the solid boxes meet.
		circleShape.setRadius(1f);


		FixtureDef sensorDef = new FixtureDef();
		sensorDef.isSensor = true;
		sensorDef.shape = circleShape;
		sensorDef.filter.categoryBits = Constants.CATEGORY_SENSOR;
		sensorDef.filter.maskBits = Constants.MASK_SENSOR;

		body.createFixture(sensorDef);
		// The circle is used only by the sensor fixture, so it can be freed here.
		sensorDef.shape.dispose();

		// -------------------------------------------------------------------------------

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = 0.3f; 
		fixtureDef.restitution = 0.7f;
		fixtureDef.friction = 0.0f; 
		fixtureDef.shape = new PolygonShape();
		((PolygonShape) fixtureDef.shape).setAsBox(Constants.CONVICT_WIDTH/2, Constants.CONVICT_HEIGHT/2);

		fixtureDef.filter.categoryBits = Constants.CATEGORY_PLAYER;  
		fixtureDef.filter.maskBits = Constants.MASK_PLAYER;

		body.resetMassData();

		PrisonerUserData prisonerUserData = new PrisonerUserData(Constants.CONVICT_WIDTH, Constants.CONVICT_HEIGHT);
		body.setUserData(prisonerUserData);

		body.createFixture(fixtureDef);
		fixtureDef.shape.dispose();

		return body;
	}

	//----------------------------------------------------------------------------

	public static Body createWalls(World world) {

		float width = Constants.VIEWPORT_WIDTH;
		// The same ratio as VIEWPORT_HEIGHT; for example, 720 / 1280 × 20 = 11.25.
		float height = AssetsManager.SCREEN_HEIGHT / AssetsManager.SCREEN_WIDTH * Constants.VIEWPORT_WIDTH;

		float averageDensity = 0.0f;
		float friction = 0.0f;
		float restitution = 0.0f;

		// A rectangle centered on the origin. The first vertex is repeated to close the chain, and
		// placing the body at (width / 2, height / 2) makes the walls span 0 to width and 0 to
		// height.
		Vector2[] vertices = {
				new Vector2(-width / 2, -height / 2),
				new Vector2(width / 2, -height / 2),
				new Vector2(width / 2, height / 2),
				new Vector2(-width / 2, height / 2),
				new Vector2(-width / 2, -height / 2)
		};

		ChainShape chainShape = new ChainShape();
		chainShape.createChain(vertices);

		FixtureDef fixtureDef = createFixture(
				chainShape,
				averageDensity,
				friction,
				restitution,
				false
				);

		// Sensors' masks omit the ground bit, so only the prisoners' solid boxes and the target
		// bounce off the walls.
		fixtureDef.filter.categoryBits = Constants.CATEGORY_GROUND;  
		fixtureDef.filter.maskBits = Constants.MASK_GROUND;

		Body body = createBody(
				world,
				BodyDef.BodyType.StaticBody,
				fixtureDef,
				new Vector2(width / 2, height / 2)
				);

		return body;
	}

	/**
	 * Every body made here gets WallsUserData sized to the viewport. The fixture's shape is
	 * disposed afterwards, so callers must not reuse it.
	 */
	public static Body createBody(World world, BodyDef.BodyType type, FixtureDef fixture, Vector2 position) {

		BodyDef bodyDef = new BodyDef();
		bodyDef.type = type;
		bodyDef.position.set(position);

		Body body = world.createBody(bodyDef);
		body.createFixture(fixture);

		WallsUserData wallsUserData = new WallsUserData(Constants.VIEWPORT_WIDTH, AssetsManager.SCREEN_HEIGHT / AssetsManager.SCREEN_WIDTH * Constants.VIEWPORT_WIDTH);
		body.setUserData(wallsUserData);

		fixture.shape.dispose();

		return body;
	}

	/**
	 * Fills in a fixture definition without creating anything. The shape still belongs to the
	 * caller until a body consumes it.
	 */
	public static FixtureDef createFixture(Shape shape, float density, float friction, float restitution, boolean isSensor) {

		FixtureDef fixtureDef = new FixtureDef();

		fixtureDef.shape = shape;
		fixtureDef.isSensor = isSensor;
		fixtureDef.density = density;
		fixtureDef.friction = friction;
		fixtureDef.restitution = restitution;

		return fixtureDef;
	}
}
