/*
 * Banner events for the host app; Initializator installs NONE, which ignores both, when given
 * null.
 */
package com.torroro.ads;

public interface IAdvtListener {
	IAdvtListener NONE = new IAdvtListener() {
		@Override
		public void onBannerPressed() {
		}

		@Override
		public void onAdsReceived(int heightPx) {
		}
	};

	void onBannerPressed();
	void onAdsReceived(int heightPx);
}
