package com.drararo.advideo;

import android.view.View;

/**
 * The host of an AdsListLayout: shows the player of the tapped ad.
 */
interface AdsListener {
	void showPlayer(View player);
}
