/*
 * Shows the message as a short toast in the manager's context; it must run on a thread with a
 * Looper.
 */
package com.drararo.advideo;

import android.widget.Toast;

class ToastRunnable implements Runnable {
	ToastRunnable(VideoAdsManager mgr, String text) {
		this.manager = mgr;
		this.message = text;
	}

	final VideoAdsManager manager;
	final String message;

	@Override
	public void run() {
		Toast.makeText(manager.mContext, message, Toast.LENGTH_SHORT).show();
	}
}
