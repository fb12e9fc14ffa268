package com.valvirio.android.enums;

/**
 * Each UserData subclass sets one of these values as its userDataType in its constructor.
 */
public enum UserDataType {
	/**
	 * Is intended to be used for Walls actors
	 */
	WALLS,

	/**
	 * Is intended to be used for target actors
	 */
	TARGET,

	/**
	 * Is intended to be used for prisoner actors
	 */
	MOSQUITO
}
