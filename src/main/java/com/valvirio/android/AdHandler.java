/*
 * Callbacks through which the game asks for banner ads, interstitial ads and a game rating.
 */
package com.valvirio.android;

public interface AdHandler {

    public void showInterstitialAds(boolean show);

    public void showBannerAds(boolean show);

    public void rateGame();

}
