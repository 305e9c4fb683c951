package com.drararo.advideo;

/**
 * One ad of the offer list, as the ad server describes it.
 */
class AdInfo extends VideoInfo {
	int id;
	int points;
	/**
	 * Seconds.
	 */
	int duration;
	/**
	 * Bytes of the video file.
	 */
	int size;
	int width;
	int height;
	String videoUrl;
	/**
	 * Followed when the user confirms a click on the playing ad: an address ending in ".apk" is
	 * downloaded and installed, any other opens in the in-app browser.
	 */
	String clickUrl;
	/**
	 * Video download progress, 0 to 100.
	 */
	int progress;
	/**
	 * 4 once the video download failed.
	 */
	int status;
	int state;
	int index;

	@Override
	public boolean equals(Object o) {
		return o instanceof AdInfo && ((AdInfo) o).id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}
}
