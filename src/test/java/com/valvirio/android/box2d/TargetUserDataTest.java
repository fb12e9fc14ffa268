/*
 * Checks the target's steering velocity on a mocked Gdx.input, with no window: it is zero without
 * an accelerometer. With x 2, y 1, z 5 and a tilt of 1, it is (6, -6). With z flipped to -5, it
 * becomes (6, 6).
 */
package com.valvirio.android.box2d;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.valvirio.android.utils.AssetsManager;

import org.junit.jupiter.api.Test;

class TargetUserDataTest {

	@Test
	void accelerometerSteersCorrectedByTheTiltOnEitherSide() {
		// Replaces the global input with a mock and leaves it there; the setTilt call further down
		// changes shared static state in the same way.
		Gdx.input = mock(Input.class);
		TargetUserData userData = new TargetUserData(1, 1);
		assertEquals(new Vector2(0, 0), userData.getAccelerometerVelocity());

		// Only after the accelerometer is reported available do the readings matter.
		when(Gdx.input.isPeripheralAvailable(Input.Peripheral.Accelerometer)).thenReturn(true);
		when(Gdx.input.getAccelerometerX()).thenReturn(2f);
		when(Gdx.input.getAccelerometerY()).thenReturn(1f);
		when(Gdx.input.getAccelerometerZ()).thenReturn(5f);
		AssetsManager.setTilt(1);
		assertEquals(new Vector2(6, -6), userData.getAccelerometerVelocity());

		when(Gdx.input.getAccelerometerZ()).thenReturn(-5f);
		assertEquals(new Vector2(6, 6), userData.getAccelerometerVelocity());
	}
}
