package com.drararo.advideo;

/**
 * The tag of a shown player: the list it was opened from.
 */
class PlaybackTag {
	PlaybackTag(AdsListLayout list) {
		this.list = list;
	}

	final AdsListLayout list;
}
