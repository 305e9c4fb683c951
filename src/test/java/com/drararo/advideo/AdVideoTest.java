/*
 * Drives the video-ad library under Robolectric through its offer list, player, confirm dialog,
 * in-app browser, feedback and apk preload, each against AdVideoDriver's local server, whose flags
 * (failList, refuseFeedback) the tests set and whose request log (requests, count) they read.
 * serve builds a fresh driver before each test, which clears VideoAdsManager's and
 * DownloadManager's instances and points the app setting at a new port, and stop tears down the
 * activity and server after it. The library works on background threads, so waitFor alternates
 * main-looper time with real sleeps until a condition holds, while idle only advances looper time,
 * for timers such as the video countdown. Views are found by the numeric ids and child positions
 * the library gives them.
 */
package com.drararo.advideo;

import static com.drararo.advideo.AdVideoDriver.idle;
import static com.drararo.advideo.AdVideoDriver.text;
import static com.drararo.advideo.AdVideoDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.util.List;

/**
 * The library's jobs, each from its offer list screen (or browser) against the video-ad server
 * stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class AdVideoTest {
	/**
	 * The Robolectric application, used for system services, the package manager and the shadow
	 * queue of started activities.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private AdVideoDriver driver;

	@Before
	public void serve() throws Exception {
		// A driver per test gives each test its own port, an empty request log and the library's
		// singletons unset.
		driver = new AdVideoDriver();
	}

	@After
	public void stop() {
		// Pauses, stops and destroys the activity only if one was opened, then stops the server;
		// JUnit runs this even after a failed test.
		driver.stop();
	}

	@Test
	public void offerListLoadsEachAdFromTheServerAndRetryLoadsAgainAfterAFailure() {
		// With failList set, the list request fails and the screen asks to retry; clearing it
		// before the positive button lets the retry succeed.
		driver.server.failList = true;
		VideoAdsListActivity activity = driver.open(new Intent(app, VideoAdsListActivity.class));
		// The dialog comes only after the background request fails, so it is waited for rather
		// than read at once.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("加载失败，是否重新加载？", shadowOf(dialog).getMessage());

		driver.server.failList = false;
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> AdVideoDriver.list(activity).getChildCount() == 2);
		assertEquals("星际农场", text(activity, 0, 10000001));
		assertEquals("送 50分", text(activity, 0, 10000003));
		assertEquals("描述：在星星之间种庄稼", text(activity, 0, 10000002));
		assertEquals("时长：5 秒 ,大小： 2 K", text(activity, 0, 10000004));
		assertEquals("[未下载]", text(activity, 0, 10000005));
		assertEquals("拼图小镇", text(activity, 1, 10000001));
		// the stand-in's icons are 32 px, the bundled default 48 px
		waitFor(() -> iconWidth(activity, 0) == 32 && iconWidth(activity, 1) == 32);
		// Two list requests: the failed one and the retry.
		assertEquals(2, driver.server.count("POST requestType=1"));
	}

	@Test
	public void tappingAnAdDownloadsItsVideoThenPlaysItWithCountdownAndSkip() {
		VideoAdsListActivity activity = driver.openList();
		AdVideoDriver.tap(activity, 0);
		AdVideoLayout player = activity.adsLayout.currentPlayer;
		// Id 1111 is the loading text shown while the video downloads; it is removed once the
		// download ends.
		assertTrue(((LoadingTextView) player.container.findViewById(1111)).getText().toString().startsWith("加载视频"));
		// the 320x240 ad's frame is as wide as the screen allows and three quarters as tall
		assertEquals(player.videoWidth * 3 / 4, player.videoView.getLayoutParams().height, 1);

		waitFor(() -> player.container.findViewById(1111) == null);
		// The download notification is kept under id 101, the number of the ad's video file.
		assertEquals("下载完成", notification(101).extras.getString(Notification.EXTRA_TITLE));
		VideoAdsView video = player.videoView;
		assertEquals(" 剩：5秒", video.mVideoRemainingTime.getText().toString());
		// Looper time drives the countdown: 2000 ms after the 5 second start, 3 seconds remain.
		idle(2000);
		assertEquals(" 剩：3秒", video.mVideoRemainingTime.getText().toString());
		// Another 3500 ms takes the total to 5500 ms, past the 5 second video, so the player
		// closes, the row is marked downloaded and the ad's 50 points are credited.
		idle(3500);
		assertEquals(activity.adsLayout.getRootLayout(), content(activity));
		assertEquals("[已下载,可重复播放]", text(activity, 0, 10000005));
		assertEquals("我的积分：50", topBarPoints(activity));

		// a downloaded video plays at once; skipping it earns nothing
		AdVideoDriver.tap(activity, 0);
		idle(100);
		VideoAdsView replay = activity.adsLayout.currentPlayer.videoView;
		replay.getChildAt(replay.getChildCount() - 1).performClick(); // the skip control, top right
		assertEquals(activity.adsLayout.getRootLayout(), content(activity));
		assertEquals("我的积分：50", topBarPoints(activity));
		// A single video request over both plays shows the replay used the downloaded file.
		assertEquals(1, driver.server.count("GET /advideo/video/101.mp4"));
	}

	@Test
	public void aVideoThatCannotBeDownloadedIsReportedAndMarkedInTheList() {
		VideoAdsListActivity activity = driver.openList();
		// Stopping the server before the tap makes the download fail; the player then closes, so
		// currentPlayer becomes null.
		driver.http.stop();
		AdVideoDriver.tap(activity, 0);
		waitFor(() -> activity.adsLayout.currentPlayer == null);
		// Lets the toast and the row update, posted to the main looper, run.
		idle(100);
		assertEquals("视频[星际农场]加载失败!", ShadowToast.getTextOfLatestToast());
		assertEquals("[下载失败,稍后再试]", text(activity, 0, 10000005));
	}

	@Test
	public void okOnAClickedAdDownloadsItsApkAndOpensTheInstaller() {
		VideoAdsListActivity activity = driver.openList();
		AdVideoDriver.tap(activity, 0);
		// The overlay over the video is there once playback starts.
		waitFor(() -> activity.adsLayout.playing);
		activity.adsLayout.currentPlayer.videoView.getChildAt(2).performClick(); // the area over the video
		// The confirm view is added straight to the window manager rather than shown as a Dialog,
		// so it is the last view the shadow window manager holds.
		List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
		WarningDialogView confirm = (WarningDialogView) windows.get(windows.size() - 1);
		// Measured at an exact 250 dp width, the title beside the icon must still get a positive
		// width.
		confirm.measure(View.MeasureSpec.makeMeasureSpec(AdUtils.dpToPx(app, 250), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
		TextView title = (TextView) ((ViewGroup) confirm.getChildAt(0)).getChildAt(1); // beside the warning icon
		assertEquals("提示", title.getText().toString());
		assertTrue(title.getMeasuredWidth() > 0);

		// OK starts the apk download, and the installer intent is started once the file is saved.
		confirm.findViewById(250).performClick(); // OK
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		File apk = new File(install.getData().getPath());
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("101.apk", apk.getName());
		assertEquals(1500, apk.length());
		assertEquals("下载完成", notification(101).extras.getString(Notification.EXTRA_TITLE));
	}

	@Test
	public void browserLoadsAPageAndGoesBackForwardReloadsOpensOutsideAndExits() {
		String page = driver.server.url() + "/page/102.html", next = driver.server.url() + "/page/103.html";
		VideoAdsListActivity activity = driver.open(new Intent(app, VideoAdsListActivity.class).putExtra(VideoAdsListActivity.EXTRA_URL, page));
		WebBrowserView browser = (WebBrowserView) content(activity);
		ShadowWebView web = shadowOf(browser.webView);
		assertEquals(page, web.getLastLoadedUrl());
		// Before any progress report the title is the loading text, and back is disabled because
		// the history is empty.
		assertEquals("正在载入...", browser.titleText.getText().toString());
		assertFalse(browser.backButton.isEnabled());

		// the page engine's part: the page and a link followed from it are in the history, loading ends
		web.pushEntryToHistory(page);
		web.pushEntryToHistory(next);
		// Progress 100 ends loading, and the title then shows the current URL, the last one
		// pushed.
		web.getWebChromeClient().onProgressChanged(browser.webView, 100);
		assertEquals(next, browser.titleText.getText().toString());
		browser.backButton.performClick();
		assertEquals(page, browser.webView.getUrl());
		web.getWebChromeClient().onProgressChanged(browser.webView, 100);
		browser.forwardButton.performClick();
		assertEquals(next, browser.webView.getUrl());

		browser.findViewById(20006).performClick(); // reload
		assertEquals(1, web.getReloadInvocations());
		Intent outside = new Intent(Intent.ACTION_VIEW, Uri.parse(next));
		// Lets the package manager resolve the view intent for the page, so the outside-browser
		// button has an app to start.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(outside, new ResolveInfo());
		browser.findViewById(20007).performClick(); // open in the browser app
		assertEquals(next, shadowOf(activity).getNextStartedActivity().getDataString());
		browser.findViewById(20005).performClick(); // exit
		assertTrue(activity.isFinishing());
	}

	@Test
	public void feedbackReachesTheServerAndARefusedEventIsStoredAndResentAtTheNextStart() {
		VideoAdsManager.getInstance(app).sendFeedback(101, 2);
		// The feedback request carries the ad id and the event, followed by ",1".
		waitFor(() -> sent("params=101,2,1"));
		driver.server.refuseFeedback = true;
		VideoAdsManager.getInstance(app).sendFeedback(102, 3);
		// A refused request leaves the event in the stored failed records.
		waitFor(() -> AdUtils.failedRecords(app).equals("102,3,1"));

		driver.server.refuseFeedback = false;
		// Unsetting the instance makes the next getInstance start the library anew; that start
		// resends the stored records under url= and empties the store.
		VideoAdsManager.instance = null; // the library starts again
		VideoAdsManager.getInstance(app);
		waitFor(() -> AdUtils.failedRecords(app).isEmpty());
		assertTrue(sent("url=102,3,1"));
	}

	@Test
	public void apkPreloadFetchesTheAdsApkInfoAndDownloadsTheirApks() {
		driver.openList();
		// apkFile maps the apk URL to the local file the preload writes.
		File apk = AdUtils.apkFile(driver.server.url() + "/apk/101.apk");
		waitFor(() -> apk.exists()); // after the preload's 2 s pause
		assertEquals(1500, apk.length());
		// The preload sends one requestType=3 request per ad, with the host's package name and the
		// ad's video id.
		assertTrue(sent("requestType=3&packageName=" + app.getPackageName() + "&videoId=101"));
		assertTrue(sent("requestType=3&packageName=" + app.getPackageName() + "&videoId=102"));
	}

	private boolean sent(String part) {
		// A substring match over every logged request, so the part may sit anywhere in a URL or
		// body.
		for (String request : driver.server.requests)
			if (request.contains(part))
				return true;
		return false;
	}

	private Notification notification(int id) {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}

	private static View content(VideoAdsListActivity activity) {
		// The first child of the content frame tells which screen shows: the list's root layout, a
		// player or the browser.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static String topBarPoints(VideoAdsListActivity activity) {
		// The second child of the list's top bar holds the points text.
		return ((TextView) ((ViewGroup) activity.adsLayout.getRootLayout().getChildAt(0)).getChildAt(1)).getText().toString();
	}

	private static int iconWidth(VideoAdsListActivity activity, int row) {
		// Id 10000000 is a row's icon; a width of 32 means the downloaded icon, 48 the bundled
		// default.
		ImageView icon = (ImageView) AdVideoDriver.list(activity).getChildAt(row).findViewById(10000000);
		return ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth();
	}
}
