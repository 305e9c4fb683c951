/*
 * Reports one banner event to the first listed server through an HTTP GET on a thread of its own.
 */
package com.torroro.ads;

import java.net.HttpURLConnection;
import java.net.URL;

public class AvkoClickStatictic {

	// GET http://<sl[0].s>/c.php?n=&p=&v=&pos=&e=&pin= off the UI thread; a failure is only logged
	public static void sendStatictic(int appNumber, int platform, String appVersion, int positionIndex, String event, int pin) {
		final String urlString = "http://" + AdvtModuleParameters.sl[0].s + "/c.php?n=" + appNumber + "&p=" + platform
				+ "&v=" + appVersion + "&pos=" + positionIndex + "&e=" + event + "&pin=" + pin;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection urlConnection = (HttpURLConnection) new URL(urlString).openConnection();
					urlConnection.setConnectTimeout(10000);
					try {
						// getResponseCode sends the request and waits for the status; the body is
						// never read.
						AdvtModule.log("click statistic " + urlString + " -> " + urlConnection.getResponseCode());
					} finally {
						// Runs even when reading the status throws, so the connection is always
						// released.
						urlConnection.disconnect();
					}
				} catch (Exception e) {
					AdvtModule.log("click statistic not sent: " + e);
				}
			}
		}).start();
	}
}
