/*
 * Sends one type-2 request to the given url on its own thread, using the manager's context and
 * properties. Locally stored failed records are cleared only when the first byte of the reply is
 * zero.
 */
package com.drararo.advideo;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

class FeedbackRecordThread extends Thread {

	FeedbackRecordThread(VideoAdsManager mgr, String url) {
		this.manager = mgr;
		this.url = url;
	}

	final VideoAdsManager manager;
	final String url;

	@Override
	public void run() {
		final AdRequest ping = new AdRequest(manager.mContext);
		ping.requestType = 2;
		ping.url = url;
		manager.setProperties(ping);
		final InputStream in = AdUtils.sendRequest(ping, manager.mContext);
		if (in != null) {
			final byte[] buf = new byte[1024];
			try {
				// a leading zero byte means the server accepted the record
				if (in.read(buf) > 0) {
					if (buf[0] == 0) {
						Log.d("android__log", "feedback failed record success!");
						AdUtils.clearFailedRecords(manager.mContext);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					// The stream is closed whether the read succeeded or threw.
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
