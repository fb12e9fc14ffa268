/*
 * Game entry point: create shows the splash screen, then loads the assets and starts the audio
 * helper. dispose releases audio and assets and then stores one as the prisoner count. Banner-ad
 * and rating requests are forwarded to the AdHandler passed to the constructor.
 */
package com.valvirio.android;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.valvirio.android.screens.SplashScreen;
import com.valvirio.android.utils.AssetsManager;
import com.valvirio.android.utils.AudioUtils;
import com.valvirio.android.utils.GamePreferences;

public class MosquitoGame extends Game {
	SpriteBatch batch;
	Texture img;
	AdHandler adHandler;

	public MosquitoGame(AdHandler adHandler) {
		this.adHandler = adHandler;
	}

	public MosquitoGame() {
	}

	@Override
	public void create () {
		setScreen(new SplashScreen());
		AssetsManager.loadAssets();
		AudioUtils.getInstance().init();
	}

	@Override
	public void dispose() {
		// Game.dispose hides the current screen first, so the screen stops before the audio and
		// assets it may use are released.
		super.dispose();
		AudioUtils.dispose();
		AssetsManager.dispose();
		GamePreferences gamePreferences = new GamePreferences();
		gamePreferences.setNumberOfPrisoners(1);
	}

	public void showBannerAds(boolean show){
		adHandler.showBannerAds(show);
	}

	public void rateGame(){
		adHandler.rateGame();
	}

	public void showInterstitialAds(boolean show){}
}
