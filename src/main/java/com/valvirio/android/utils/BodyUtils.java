/*
 * Classifies a Box2D body by the UserDataType in its UserData. Each check casts the body's user
 * data, so that data must be a UserData.
 */
package com.valvirio.android.utils;

import com.badlogic.gdx.physics.box2d.Body;
import com.valvirio.android.box2d.UserData;
import com.valvirio.android.enums.UserDataType;

public class BodyUtils {

	public static boolean bodyIsPrisoner(Body body) {
		return ((UserData) body.getUserData()).getUserDataType() == UserDataType.MOSQUITO;
	}

	public static boolean bodyIsTarget(Body body) {
		return ((UserData) body.getUserData()).getUserDataType() == UserDataType.TARGET;
	}
}
