package com.drararo.advideo.download;

/**
 * Told on the main thread about a download's status (DownloadTask's codes) and progress (bytes).
 */
public interface DownloadListener {
	void onStatusChanged(DownloadTask task, int status);

	void onProgress(DownloadTask task, long progress);
}
