/*
 * Static asset and settings store shared by the whole game. loadAssets must run once, after
 * SCREEN_WIDTH and SCREEN_HEIGHT are assigned, because it derives the world-to-pixel scale and
 * font sizes from them. It then fills the texture, animation and language maps and builds the
 * label and button styles; getters read from them afterwards. dispose releases what loadAssets
 * created, so the two calls bracket every use of the assets.
 */
package com.valvirio.android.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import java.util.HashMap;
import java.util.Locale;

public class AssetsManager {

	private static TextureAtlas textureAtlas;
	private static Skin skin;
	private static TextureAtlas buttonAtlas;

	private static float tilt;

	public static float SCREEN_WIDTH;
	public static float SCREEN_HEIGHT;
	public static float VIEWPORT_HEIGHT;
	public static float WORLD_TO_SCREEN;

	public static Label.LabelStyle labelStyleWhite;
	public static Label.LabelStyle labelStyleWhiteSmall;
	public static Label.LabelStyle labelStyleRed;

	public static TextButton.TextButtonStyle textButtonStyle;

	private static BitmapFont fontBig;
	private static BitmapFont fontSmall;
	
	private static HashMap<String, TextureRegion> texturesMap = new HashMap<String, TextureRegion>();
	private static HashMap<String, Animation<TextureRegion>> animationsMap = new HashMap<String, Animation<TextureRegion>>();
	private static HashMap<String, String> langStr = new HashMap<String, String>();
	
	private static String messageLabel;
	private static String messageButton;

	public static void loadAssets() {

		// Pixels per world unit. For example, a 1280x720 screen gives 1280 / 20 = 64, so
		// VIEWPORT_HEIGHT is 720 / 64 = 11.25 world units. A zero SCREEN_WIDTH makes the scale 0
		// and the height non-finite.
		WORLD_TO_SCREEN = SCREEN_WIDTH / Constants.VIEWPORT_WIDTH;
		
		VIEWPORT_HEIGHT = SCREEN_HEIGHT / WORLD_TO_SCREEN;

		//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

		Texture texture = new Texture(Constants.BACKGROUND_IMAGE_PATH);
		// The background is a standalone texture, not part of an atlas, so dispose has to free it
		// separately through this region.
		texturesMap.put(Constants.BACKGROUND_ASSETS_ID, new TextureRegion(texture));

		//---------------------------------------------------------------

		textureAtlas = new TextureAtlas(Constants.SPRITES_ATLAS_PATH);

		// findRegion returns null when the atlas lacks the name, and that null would be stored
		// under the id.
		texturesMap.put(Constants.TARGET_ASSETS_ID, textureAtlas.findRegion(Constants.TARGET_HIT_REGION_NAME));

		animationsMap.put(Constants.CONVICT_FLYING_ASSETS_ID, createAnimation(textureAtlas, Constants.CONVICT_FLYING_REGION_NAMES));

		//---------------------------------------------------------------

		buttonAtlas = new TextureAtlas(Constants.BUTTONS_ATLAS_PATH);

		skin =  new Skin();
		// Registers the button atlas regions by name so getDrawable below can look them up.
		skin.addRegions(buttonAtlas);
		
		//---------------------------------------------------------------

		langStr = new XMLparse().XMLparseLangs(Locale.getDefault().toString().split("_")[0]);
		
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("data/fonts/russoone.ttf"));
		
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		
		// Small font
		parameter.size = (int)AssetsManager.SCREEN_HEIGHT / 30;
		// The cast happens before the division, so a 720-pixel-high screen gives 24 here and 36
		// for the big font. Only glyphs listed in FONT_CHARACTERS are generated.
		parameter.characters = Constants.FONT_CHARACTERS;
		
		fontSmall = generator.generateFont(parameter);
		
		// Big font
		parameter.size = (int)AssetsManager.SCREEN_HEIGHT / 20;
		
		fontBig = generator.generateFont(parameter);
		
		// Both fonts are already generated at this point, so the generator can be freed while they
		// stay usable.
		generator.dispose();
		
		//---------------------------------------------------------------

		labelStyleWhite = new Label.LabelStyle(fontBig, Color.WHITE);

		labelStyleWhiteSmall = new Label.LabelStyle(fontSmall, Color.WHITE);

		labelStyleRed = new Label.LabelStyle(fontBig, Color.RED);

		// These defaults come from the language map and can be replaced later through the setters.
		messageLabel = getLangString("rateapp");

		messageButton = getLangString("play");

		//---------------------------------------------------------------

		textButtonStyle = new TextButton.TextButtonStyle();
		textButtonStyle.font = fontBig;
		textButtonStyle.fontColor = Color.WHITE;
		// Both drawable names must exist in the button atlas, or getDrawable fails.
		textButtonStyle.up = skin.getDrawable("btn_down_red");
		textButtonStyle.down = skin.getDrawable("btn_down_blue");
	}

	//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	public static String getLangString(String key) {
		// Returns null for a key the language map lacks.
		return langStr.get(key);
	}
	
	public static TextureRegion getTextureRegion(String id) {
		return texturesMap.get(id);
	}

	//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	public static void setTilt(float value) {
		tilt = value;
	}

	public static float getTilt() {
		return tilt;
	}

	//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	public static void  setLabelMessage(String value) {
		messageLabel = value;
	}

	public static String getLabelMessage() {
		return messageLabel;
	}

	//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	public static void  setButtonMessage(String value) {
		messageButton = value;
	}

	public static String getButtonMessage() {
		return messageButton;
	}

	//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	public static Animation<TextureRegion> getAnimation(String id) {
		return animationsMap.get(id);
	}

	/**
	 * Frames keep the order of regionNames, and each one lasts CONVICT_ANIMATION_SPEED seconds.
	 * With five names one cycle takes 5 × 5/60 ≈ 0.42 s.
	 */
	private static Animation<TextureRegion> createAnimation(TextureAtlas atlas, String[] regionNames) {

		TextureRegion[] frames = new TextureRegion[regionNames.length];

		for (int i = 0; i < regionNames.length; i++) {
			frames[i] = atlas.findRegion(regionNames[i]);
		}

		return new Animation<TextureRegion>(Constants.CONVICT_ANIMATION_SPEED, frames);
	}

	//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	public static Skin getMenuSkin() {
		return skin;
	}

	//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	public static void dispose() {
		// Valid only after loadAssets, since the atlases, textures, fonts and skin are created there.
		textureAtlas.dispose();
		// This must run before clear, since the map holds the only reference to the background
		// texture. The target region belongs to textureAtlas and was freed with it.
		texturesMap.get(Constants.BACKGROUND_ASSETS_ID).getTexture().dispose();
		texturesMap.clear();
		animationsMap.clear();
		skin.dispose();
		buttonAtlas.dispose();
		fontBig.dispose();
		fontSmall.dispose();
	}
}
