/*
 * Refreshes the activity's ad list. When the task's downloaded size equals its total size, it also
 * replays the video for the AdInfo held as the task's tag.
 */
package com.drararo.advideo;

import com.drararo.advideo.download.DownloadTask;

class ListRefreshRunnable implements Runnable {
	ListRefreshRunnable(VideoAdsListActivity activity, DownloadTask task) {
		this.activity = activity;
		this.downloadTask = task;
	}

	final VideoAdsListActivity activity;
	final DownloadTask downloadTask;

	@Override
	public void run() {
		activity.adsLayout.refresh();
		if (downloadTask.getDownloadedSize() == downloadTask.getTotalSize()) {
			activity.adsLayout.replayVideo((AdInfo) downloadTask
					.getTag());
		}
	}
}
