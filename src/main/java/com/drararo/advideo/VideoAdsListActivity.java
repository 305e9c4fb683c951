/*
 * Shows either the ad list or, when started with an address, the in-app browser, and decides which
 * once in onCreate. In list mode it listens to the shared DownloadManager from create to destroy,
 * writes download progress and failures into the ad a task is tagged with, and refreshes the list.
 * Tapping an ad swaps the content view for that ad's player, and Back swaps the list back in.
 */
package com.drararo.advideo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.drararo.advideo.download.DownloadListener;
import com.drararo.advideo.download.DownloadManager;
import com.drararo.advideo.download.DownloadTask;

/**
 * The offer list screen, where a tapped ad's player takes the screen until it closes. Started with
 * EXTRA_URL it is the in-app browser for that address instead.
 */
public class VideoAdsListActivity extends Activity implements AdsListener, DownloadListener {
	public static final String EXTRA_URL = "url";

	AdsListLayout adsLayout;
	private WebBrowserView browser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String url = getIntent().getStringExtra(EXTRA_URL);
		if (url != null) {
			browser = new WebBrowserView(this);
			setContentView(browser);
			browser.loadUrl(url);
		} else {
			adsLayout = new AdsListLayout(this);
			adsLayout.setListener(this);
			setContentView(adsLayout.getRootLayout());
			// Only list mode registers, so onDestroy unregisters only when adsLayout exists.
			DownloadManager.getInstance(this).addListener(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adsLayout != null) {
			adsLayout.resume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (adsLayout != null) {
			adsLayout.handlePause();
		}
	}

	@Override
	protected void onDestroy() {
		if (adsLayout != null) {
			DownloadManager.getInstance(this).removeListener(this);
			adsLayout.release();
		}
		super.onDestroy();
	}

	@Override
	public void showPlayer(View player) {
		// The player replaces the list as content before it starts loading; the list's root is
		// kept to be shown again on Back.
		setContentView(player);
		((AdVideoLayout) player).startLoading();
	}

	/**
	 * Back goes back in the browser, closes an open player or else leaves the screen.
	 */
	@Override
	public void onBackPressed() {
		if (browser != null) {
			browser.goBackOrExit();
		} else if (adsLayout.currentPlayer != null) {
			// The video is released before the list comes back, which stops its countdown and
			// frees the WebView.
			adsLayout.currentPlayer.releaseVideo();
			setContentView(adsLayout.getRootLayout());
			adsLayout.refresh();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onStatusChanged(DownloadTask task, int status) {
		if (task.getTag() instanceof AdInfo) {
			// Status 5 sets the ad's status to 4, the value AdInfo gives for a failed video
			// download.
			if (status == 5) {
				((AdInfo) task.getTag()).status = 4;
			}
			runOnUiThread(new ListRefreshRunnable(this, task));
		} else {
			adsLayout.refresh();
		}
	}

	@Override
	public void onProgress(DownloadTask task, long progress) {
		// The check on totalSize avoids a division by zero, and the long product comes first so it
		// is not truncated: 30000 of 120000 bytes gives 25.
		if (task.getTag() instanceof AdInfo && task.getTotalSize() > 0) {
			((AdInfo) task.getTag()).progress = (int) (progress * 100 / task.getTotalSize());
		}
		adsLayout.refresh();
	}
}
