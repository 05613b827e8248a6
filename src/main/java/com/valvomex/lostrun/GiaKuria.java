/*
 * Ad requests that the game makes of its platform launcher, which AndroidLauncher implements.
 */
package com.valvomex.lostrun;

public interface GiaKuria {

	public void showAds(boolean show);
	public void showInterstitial();
	public void showAirpushInterstitial();
	public void showAirpush360();


	public void showSticky();

}
