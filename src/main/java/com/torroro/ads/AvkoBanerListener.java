/*
 * Banner load outcome; AdvtModule answers both by relayouting and scheduling the next load.
 */
package com.torroro.ads;

public interface AvkoBanerListener {
	void onReceiveAds();
	void onFailedToReceiveAds();
}
