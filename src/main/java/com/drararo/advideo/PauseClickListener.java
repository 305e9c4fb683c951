/*
 * On click, asks the shared DownloadManager, fetched through the list's context, to pause all its
 * downloads.
 */
package com.drararo.advideo;

import android.view.View;

import com.drararo.advideo.download.DownloadManager;

/**
 * "pause download": suspends the running downloads.
 */
class PauseClickListener implements View.OnClickListener {
	PauseClickListener(AdsListLayout list) {
		this.list = list;
	}

	final AdsListLayout list;

	@Override
	public void onClick(View v) {
		DownloadManager.getInstance(list.context).pauseAll();
	}
}
