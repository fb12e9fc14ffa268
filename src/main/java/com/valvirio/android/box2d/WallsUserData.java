package com.valvirio.android.box2d;

import com.valvirio.android.enums.UserDataType;

/**
 * WallsUserData is responsible for the boundaries of the game's world
 *
 */
public class WallsUserData extends UserData {

	public WallsUserData(float width, float height) {
		super(width, height);
		// The type tag lets contact code tell wall bodies apart from the prisoner and target
		// bodies.
		userDataType = UserDataType.WALLS;
	}
}
