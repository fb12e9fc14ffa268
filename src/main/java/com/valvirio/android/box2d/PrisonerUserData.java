/*
 * Supplies movement data for prisoner physics bodies, tagging them with the MOSQUITO type. Each
 * request for a random velocity returns a new vector, while the downward velocity is one fixed
 * vector.
 */
package com.valvirio.android.box2d;

import com.badlogic.gdx.math.Vector2;
import com.valvirio.android.enums.UserDataType;

import java.util.Random;

/**
 * PrisonerUserData is responsible for the random movements of the prisoner
 * actors
 *
 */
public class PrisonerUserData extends UserData {

	private Random randomNumberGen = new Random();
	private Vector2 randomVelocity;
	private Vector2 downLinearVelocity;

	public PrisonerUserData(float width, float height) {
		super(width, height);
		userDataType = UserDataType.MOSQUITO;
		downLinearVelocity = new Vector2(0.0f, -10.0f);

	}

	/**
	 * @return randomVelocity
	 */
	public Vector2 getRandomVelocity() {
		// Each axis is nextInt(24) - 12, a whole number from -12 to 11 (a draw of 0 gives -12, a
		// draw of 23 gives 11). Each call replaces randomVelocity.
		randomVelocity = new Vector2((randomNumberGen.nextInt(24) - 12), (randomNumberGen.nextInt(24) - 12));
		return randomVelocity;
	}

	/**
	 * @return downLinearVelocity
	 */
	public Vector2 getDownLinearVelocity() {
		return downLinearVelocity;
	}
}
