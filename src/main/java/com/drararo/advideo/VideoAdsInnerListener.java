/*
 * Receives a video ad view's load, play, close and refresh events.
 */
package com.drararo.advideo;

interface VideoAdsInnerListener {
	void onRefresh();

	void onPlay(AdInfo currentPlaying);

	void onClose();
	
	void onLoad(AdInfo videoInfo);
}
