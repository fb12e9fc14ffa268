package com.valvirio.android.box2d;

import com.valvirio.android.enums.UserDataType;

/**
 * Base of the user data attached to every Box2D body: its size in world units and its type
 *
 */
public abstract class UserData {

	/**
	 * This constructor leaves it null; BodyUtils compares it to tell bodies apart.
	 */
	protected UserDataType userDataType;
	protected float width;
	protected float height;

	public UserData(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public UserDataType getUserDataType() {
		return userDataType;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
