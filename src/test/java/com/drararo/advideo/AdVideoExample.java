package com.drararo.advideo;

import static com.drararo.advideo.AdVideoDriver.text;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * The library's example, run by the README: a host app opens the offer list screen. This does the
 * host's part only (the video-ad server stand-in on this machine, the app's advideo_server_url
 * setting pointing at it), opens VideoAdsListActivity and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AdVideoExample {
	@Test
	public void run() throws Exception {
		AdVideoDriver driver = new AdVideoDriver();
		System.out.println("video-ad server stand-in at " + driver.server.url());
		VideoAdsListActivity activity = driver.openList();
		AdVideoDriver.waitFor(() -> driver.server.count("GET /advideo/icon/") == 2);
		AdVideoDriver.idle(100);
		ViewGroup topBar = (ViewGroup) activity.adsLayout.getRootLayout().getChildAt(0);
		System.out.println("offer list: [" + ((TextView) topBar.getChildAt(0)).getText() + "] "
				+ ((TextView) topBar.getChildAt(1)).getText());
		for (int row = 0; row < AdVideoDriver.list(activity).getChildCount(); row++)
			System.out.println("  " + text(activity, row, 10000001) + " | " + text(activity, row, 10000003) + " | "
					+ text(activity, row, 10000002) + " | " + text(activity, row, 10000004) + " | "
					+ text(activity, row, 10000005) + " | icon " + (AdUtils.hasIcon((AdInfo) AdVideoDriver.list(activity)
							.getItemAtPosition(row)) ? "downloaded" : "default"));
		driver.stop();
	}
}
