package com.valvirio.android.box2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.valvirio.android.enums.UserDataType;
import com.valvirio.android.utils.AssetsManager;

/**
 * TargetUserData is responsible for the movements of the target actor
 *
 */
public class TargetUserData extends UserData {
	public TargetUserData(float width, float height) {
		super(width, height);
		userDataType = UserDataType.TARGET;
	}

	/**
	 * Retrieves input data from accelerometers. The sign of the Z-axis value
	 * decides which way the X-axis data is applied. Y-axis sensor data drives
	 * the horizontal velocity and X-axis data, corrected by the tilt, drives
	 * the vertical velocity. Check AssetsManager to see the tilt
	 * 
	 * @return accelerometerVelocity
	 */
	public Vector2 getAccelerometerVelocity() {
		Vector2 accelerometerVelocity;
		if (Gdx.input.isPeripheralAvailable(Input.Peripheral.Accelerometer)) {
			float accelY = Gdx.input.getAccelerometerY();
			float accelX = Gdx.input.getAccelerometerX();
			float accelZ = Gdx.input.getAccelerometerZ();
			// The stored tilt is scaled by the same factor of 6 as the axis readings, so the
			// calibration offset matches their units.
			float tilt = AssetsManager.getTilt() * 6;
			// The sign of Z flips how X and the tilt apply. Example: accelX 2, stored tilt 1, Z >
			// 0 gives a vertical velocity of -2*6 + 6 = -6.
			if (accelZ > 0) {
				accelerometerVelocity = new Vector2(accelY * 6, -accelX * 6 + tilt);
			} else {
				accelerometerVelocity = new Vector2(accelY * 6, accelX * 6 - tilt);
			}
		} else {
			// Without an accelerometer the target gets a zero velocity and stays still.
			accelerometerVelocity = new Vector2(0f, 0f);
		}
		return accelerometerVelocity;
	}

}
