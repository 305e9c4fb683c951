package com.torroro.ads;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class AvkoClickStatictic {

	// GET http://<sl[0].s>/c.php?n=&p=&v=&pos=&e=&pin= on its own thread; failures are ignored
	public static void sendStatictic(int appNumber, int platform, String appVersion, int positionIndex, String event, int pin) {
		if (AdvtModuleParameters.sl.length == 0)
			return;
		final String urlString;
		try {
			urlString = "http://" + AdvtModuleParameters.sl[0].s + "/c.php?n=" + appNumber + "&p=" + platform
					+ "&v=" + URLEncoder.encode(appVersion == null ? "" : appVersion, "UTF-8") + "&pos=" + positionIndex
					+ "&e=" + URLEncoder.encode(event, "UTF-8") + "&pin=" + pin;
		} catch (Exception e) {
			return;
		}
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection urlConnection = (HttpURLConnection) new URL(urlString).openConnection();
					urlConnection.setConnectTimeout(10000);
					urlConnection.setReadTimeout(10000);
					try {
						AdvtModule.log("click statistic " + urlString + " -> " + urlConnection.getResponseCode());
					} finally {
						urlConnection.disconnect();
					}
				} catch (Exception e) {
				}
			}
		});
		t.setDaemon(true);
		t.start();
	}
}
