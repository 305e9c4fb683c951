package com.drararo.advideo;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;
import adserver.AdVideoRoutes;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.drararo.advideo.download.DownloadManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's part for the library's tests and example: the video-ad server stand-in on a free
 * loopback port with the app's advideo_server_url setting pointed at it, the library's state as
 * in a new process, the offer list screen, and the main looper run until something shows.
 */
final class AdVideoDriver {
	final AdVideoRoutes server;
	final AdServer http;
	private ActivityController<VideoAdsListActivity> controller;

	AdVideoDriver() throws Exception {
		http = new AdServer(0);
		server = http.advideo;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
				.applicationInfo.metaData.putString(AdConfig.SERVER_URL_KEY, server.url());
		VideoAdsManager.instance = null;
		Field downloads = DownloadManager.class.getDeclaredField("instance");
		downloads.setAccessible(true);
		downloads.set(null, null);
	}

	/** The offer list, or with VideoAdsListActivity.EXTRA_URL the in-app browser. */
	VideoAdsListActivity open(Intent intent) {
		controller = Robolectric.buildActivity(VideoAdsListActivity.class, intent).setup();
		return controller.get();
	}

	VideoAdsListActivity openList() {
		VideoAdsListActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), VideoAdsListActivity.class));
		waitFor(() -> list(activity).getChildCount() == 2);
		return activity;
	}

	void stop() {
		if (controller != null)
			controller.pause().stop().destroy();
		http.stop();
	}

	static void idle(long millis) {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the main looper, waiting in real time for the background threads, until done; up to 10 s. */
	static void waitFor(BooleanSupplier done) {
		long deadline = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline)
				throw new AssertionError("timed out");
			idle(50);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	static ListView list(VideoAdsListActivity activity) {
		return activity.adsLayout.getListView();
	}

	/** The text of one of a row's views, by VideoListAdapter's ids. */
	static String text(VideoAdsListActivity activity, int row, int id) {
		return ((TextView) list(activity).getChildAt(row).findViewById(id)).getText().toString();
	}

	static void tap(VideoAdsListActivity activity, int row) {
		list(activity).performItemClick(list(activity).getChildAt(row), row, row);
	}
}
