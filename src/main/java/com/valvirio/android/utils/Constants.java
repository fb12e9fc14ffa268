/*
 * Fixed settings in world units, asset paths and ids, sprite sizes, and Box2D collision filter
 * bits shared by the asset loader and the world builder.
 */
package com.valvirio.android.utils;

import com.badlogic.gdx.math.Vector2;

public class Constants {

	/**
	 * Scale factor for the target and convict sizes. For example, 0.75 × 2 gives a 1.5-unit target
	 * and 0.65 × 2 gives a 1.3-unit convict.
	 */
	public static final float COEF = 2;
	public static final String SPLASH_IMAGE_PATH = "splash_image.png";

	// World
	public static final int VIEWPORT_WIDTH = 20;
	/**
	 * The world width is fixed at 20 units; the height follows the screen ratio.
	 */
	public static final float TIME_STEP = 1/300f;
	public static final Vector2 WORLD_GRAVITY = new Vector2(0, 0);

	public static final String BACKGROUND_ASSETS_ID = "background";
	public static final String BACKGROUND_IMAGE_PATH = "bground.png";

	public static final String SPRITES_ATLAS_PATH = "data/mossq.pack";
	public static final String BUTTONS_ATLAS_PATH = "data/atlas.pack";

	public static final String TARGET_ASSETS_ID = "target_area";
	public static final String TARGET_HIT_REGION_NAME = "target_black";
	public static final float TARGET_X = 10;
	public static final float TARGET_Y = 6;
	public static final float TARGET_WIDTH = 0.75f * COEF;
	public static final float TARGET_HEIGHT = 0.75f * COEF;

	public static final String CONVICT_FLYING_ASSETS_ID = "convict_flying";
	public static final String[] CONVICT_FLYING_REGION_NAMES = new String[]{"mosqone","mosqtwo","mosqthree","mosqfour","mosqfive"};
	/**
	 * Seconds a frame lasts: five frames at 60 fps.
	 */
	public static final float CONVICT_ANIMATION_SPEED = 5f / 60;
	public static final float CONVICT_WIDTH = 0.65f * COEF;
	public static final float CONVICT_HEIGHT = 0.65f * COEF;
	public static final String CONVICT_HIT_SOUND = "jump.wav";
	public static final String TARGET_SHOOT_SOUND = "hit.wav";

	public static final short CATEGORY_GROUND = 0x0004;
	public static final short CATEGORY_PLAYER = 0x0001;
	public static final short CATEGORY_SENSOR = 0x0008;

	/**
	 * Box2D lets two fixtures touch only when each one's mask has the other's category bit. As a
	 * short, -2 clears only bit 0x0001, so players never touch other players but do touch ground
	 * and sensors. Ground's -1 accepts everything. A sensor's mask holds only the player bit, so
	 * sensors ignore ground and each other.
	 */
	public static final short MASK_PLAYER = -2;
	public static final short MASK_GROUND = -1;
	public static final short MASK_SENSOR = CATEGORY_PLAYER;

	public static final String STORE_URL = "https://play.google.com/store/apps/details?id=com.valvirio.mosquito.android";
	
	/**
	 * The glyph set handed to the font generator for both the Cyrillic and Latin texts.
	 */
	public static final String FONT_CHARACTERS = "абвгдеёжзийклмнопрстуфхцчшщъыьэюяАБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯabcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789][_!$%#@|\\/?-+=()*&.;,{}\"´`'<>";
}
