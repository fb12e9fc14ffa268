package com.valvirio.android.desktop;

import com.badlogic.gdx.Gdx;
import com.valvirio.android.AdHandler;

/**
 * Stand-in for the phone build's ad and rating service: it only logs what the game asks for.
 */
public class DesktopAdHandler implements AdHandler {

	@Override
	public void showInterstitialAds(boolean show) {
		Gdx.app.log("AdHandler", "interstitial " + (show ? "shown" : "hidden"));
	}

	@Override
	public void showBannerAds(boolean show) {
		Gdx.app.log("AdHandler", "banner " + (show ? "shown" : "hidden"));
	}

	@Override
	public void rateGame() {
		Gdx.app.log("AdHandler", "rate");
	}
}
