package com.drararo.advideo;

/**
 * Package-private callback with no arguments, signalling that the ad's video file has finished
 * downloading.
 */
interface VideoReadyListener {
	public void onVideoReady();
}
