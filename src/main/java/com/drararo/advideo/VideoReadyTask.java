package com.drararo.advideo;

/**
 * Runs on the player's handler once the player's own video download is complete: plays it.
 */
class VideoReadyTask implements Runnable {
	VideoReadyTask(ReadyNotifier notifier) {
		this.notifier = notifier;
	}

	final ReadyNotifier notifier;

	@Override
	public void run() {
		notifier.videoView.requestVideoAd();
	}
}
