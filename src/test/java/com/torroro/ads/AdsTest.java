package com.torroro.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.module.webviewmodule.WebViewDialog;
import com.torroro.loderunner_free.GameDriver;
import com.torroro.loderunner_free.LodeRunnerActivity;
import com.torroro.loderunner_free.classes.Dynamics;
import com.torroro.loderunner_free.scene.ControlsScene;
import com.torroro.loderunner_free.scene.GameScene;
import com.torroro.loderunner_free.scene.PauseScene;
import com.torroro.loderunner_free.scene.ResultScene;
import com.torroro.loderunner_free.scene.SelectLevelScene;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * The ad banner and the ad dialogs against the ad-server stand-in. Each test runs its own server on a free
 * loopback port and points the app's ads_server_url setting at it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameDriver.SCREEN)
public class AdsTest {
	private static final String TEXT = "Play our new game";
	private AdServer server;
	private LodeRunnerActivity activity;

	@Before
	public void serve() throws IOException {
		server = new AdServer(0);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
				.applicationInfo.metaData.putString("ads_server_url", server.url());
	}

	@After
	public void stop() {
		server.stop();
		Dynamics.isAdversting = true;
	}

	@Test
	public void menuInitialisesOnceShowsTheBannerAtTheBottomAndRefreshesIt() {
		start();
		waitFor(() -> drawn().equals(TEXT));
		assertEquals(270, banner().getTop());
		assertEquals(320, banner().getBottom());

		GameDriver.tap(activity, 236, 100); // Play
		GameDriver.waitForScene(activity, SelectLevelScene.class);
		GameDriver.tap(activity, 59, 25); // back to the menu
		waitFor(() -> banner().getVisibility() == View.VISIBLE);
		assertEquals(1, server.count("/mc.php"));
		assertEquals(2, activity.mLayout.getChildCount());

		server.banner = AdServer.IMAGE_BANNER;
		GameDriver.idle(19000);
		assertEquals(1, server.count("/a.php"));
		GameDriver.idle(1000);
		waitFor(() -> drawn().equals("image"));
	}

	@Test
	public void theGameShowsTheBannerAtTheTopAndLevelSelectControlsAndPauseHideIt() {
		start();
		waitFor(() -> drawn().equals(TEXT));
		GameDriver.tap(activity, 236, 100);
		GameDriver.waitForScene(activity, SelectLevelScene.class);
		GameDriver.idle(1000);
		assertEquals(View.GONE, banner().getVisibility());
		GameDriver.tap(activity, 70, 105); // level 1: the controls help comes first
		GameDriver.waitForScene(activity, ControlsScene.class);
		GameDriver.idle(100);
		assertEquals(View.GONE, banner().getVisibility());
		GameDriver.tap(activity, 240, 160);
		GameDriver.waitForScene(activity, GameScene.class);
		GameDriver.idle(100);
		assertEquals(View.VISIBLE, banner().getVisibility());
		assertEquals(0, banner().getTop());

		GameDriver.tap(activity, 450, 20); // pause
		GameDriver.waitForScene(activity, PauseScene.class);
		GameDriver.idle(100);
		assertEquals(View.GONE, banner().getVisibility());
	}

	@Test
	public void withAdsRemovedTheBannerStaysHidden() {
		start();
		waitFor(() -> drawn().equals(TEXT));
		GameDriver.tap(activity, 236, 236); // Remove ads; the store answers paid
		activity.onPurchaseStateChanged("sku_removeads_099", true);
		GameDriver.idle(100);
		assertEquals(View.GONE, banner().getVisibility());

		playLevel1();
		assertEquals(View.GONE, banner().getVisibility());
	}

	@Test
	public void aTapSendsTheClickStatisticAndOpensTheLink() {
		start();
		waitFor(() -> drawn().equals(TEXT));
		GameDriver.tap(activity, 240, 295);
		waitFor(() -> server.count("/c.php") == 1);
		assertEquals("/c.php?n=5&p=31&v=1.0.2&pos=1&e=1001&pin=-1", server.requests.get(server.requests.size() - 1));
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.example.game", store.getDataString());

		server.banner = AdServer.IMAGE_BANNER;
		GameDriver.idle(20000);
		waitFor(() -> drawn().equals("image"));
		GameDriver.tap(activity, 240, 295);
		Dialog web = ShadowDialog.getLatestDialog();
		assertTrue(web instanceof WebViewDialog && web.isShowing());
		WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(server.url().replace("mc.php", "game.html"), shadowOf(view).getLastLoadedUrl());
		waitFor(() -> server.count("/c.php") == 2);
	}

	@Test
	public void showSpecAndStatShowsTheServersTextAndOkOpensTheResults() {
		GameScene game = startLevel1();
		game.showSpecAndStat();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ViewGroup root = content(dialog);
		// background, cancel, never show again, ok and the text, or background, cancel, ok and the text
		boolean spec = root.getChildCount() == 5;
		assertEquals(spec ? "Try our new game for free!" : "Send anonymous game statistics?",
				((TextView) root.getChildAt(root.getChildCount() - 1)).getText().toString());

		root.getChildAt(root.getChildCount() - 2).performClick(); // OK
		assertFalse(dialog.isShowing());
		GameDriver.waitForScene(activity, ResultScene.class);
		GameDriver.idle(100);
		assertEquals(View.GONE, banner().getVisibility());
	}

	@Test
	public void neverShowAgainIsRememberedAndWithNeitherAllowedNothingShows() {
		server.stat = 0;
		GameScene game = startLevel1();
		for (int i = 0; i < 30 && ShadowDialog.getShownDialogs().isEmpty(); i++)
			game.showSpecAndStat(); // the spec dialog is tried on half of the calls
		Dialog spec = ShadowDialog.getLatestDialog();
		assertEquals("Try our new game for free!", ((TextView) content(spec).getChildAt(4)).getText().toString());
		content(spec).getChildAt(2).performClick(); // never show again
		assertFalse(spec.isShowing());
		GameDriver.waitForScene(activity, ResultScene.class);

		for (int i = 0; i < 10; i++)
			game.showSpecAndStat();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void withTheServerDownTheMenuAndTheGameWorkWithoutABanner() {
		server.stop();
		startLevel1();
		assertEquals(1, activity.mLayout.getChildCount());
	}

	// AvkoBanerLoader: a refresh time coded as 0 counts as 20 s
	@Test
	public void aRefreshTimeCodedAsZeroReloadsAfterTwentySeconds() {
		server.banner = AdServer.TEXT_BANNER.replace("AdvtUID=e", "AdvtUID=a");
		start();
		waitFor(() -> server.count("/a.php") == 1);
		settle();
		assertEquals(1, server.count("/a.php"));
		GameDriver.idle(20000);
		waitFor(() -> server.count("/a.php") == 2);
	}

	// AvkoBanerLoader: a body without '">' has no banner text; the empty banner stays hidden and a tap there does nothing
	@Test
	public void aBannerBodyWithoutTheTagEndShowsNoBannerAndATapThereIsNoClick() {
		server.banner = AdServer.TEXT_BANNER.replace("\">", "\" target=_blank>");
		start();
		waitFor(() -> server.count("/a.php") == 1);
		settle();
		assertEquals("", drawn());
		assertEquals(View.GONE, banner().getVisibility());
		GameDriver.tap(activity, 240, 300);
		settle();
		assertEquals(0, server.count("/c.php"));
	}

	// AvkoBaner: each text banner is drawn at the size that fits its own text
	@Test
	public void aShortTextAfterAWrappedOneFillsTheBannerAgain() {
		String wrapped = String.join(" ", Collections.nCopies(20, TEXT)); // two lines of the 320 px banner
		server.banner = AdServer.TEXT_BANNER.replace(TEXT, wrapped);
		start();
		waitFor(() -> drawn().equals(wrapped));
		server.banner = AdServer.TEXT_BANNER;
		GameDriver.idle(20000);
		waitFor(() -> drawn().equals(TEXT));
		// one line as tall as the 50 px banner
		assertEquals(50, draw(banner()).getDrawnTextEvent(0).paint.getTextSize(), 0);
	}

	// AvkoBaner: the banner is drawn for the size it is given
	@Test
	public void theBannerDrawsForTheSizeItIsGiven() {
		server.banner = AdServer.IMAGE_BANNER;
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout layout = new FrameLayout(host);
		host.setContentView(layout);
		Initializator.initialize(host, new AdvtSize(468, 60), 31, 5, "1.0.2", -1, null, layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		AdvtModule.changeLayout(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 5, true);
		waitFor(() -> layout.getChildCount() == 1 && draw(layout.getChildAt(0)).getDescription().contains("\n"));
		// the 320x50 image is scaled to 384x60 and centred in 468x60
		String drawn = draw(layout.getChildAt(0)).getDescription();
		assertTrue(drawn, drawn.endsWith("Bitmap scaled to 384 x 60 with filter true at (42,0)"));
	}

	private void start() {
		activity = GameDriver.start();
	}

	private GameScene startLevel1() {
		start();
		settle();
		return playLevel1();
	}

	// menu: Play, level 1, past the controls help
	private GameScene playLevel1() {
		GameDriver.tap(activity, 236, 100);
		GameDriver.waitForScene(activity, SelectLevelScene.class);
		GameDriver.idle(1000);
		GameDriver.tap(activity, 70, 105);
		GameDriver.waitForScene(activity, ControlsScene.class);
		GameDriver.tap(activity, 240, 160);
		GameScene game = GameDriver.waitForScene(activity, GameScene.class);
		GameDriver.idle(100);
		return game;
	}

	private static ViewGroup content(Dialog dialog) {
		return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
	}

	private View banner() {
		return activity.mLayout.getChildAt(1);
	}

	// what the banner draws: its words, "image" for the loaded image, "" for nothing
	private String drawn() {
		if (banner() == null)
			return "";
		ShadowCanvas shadow = draw(banner());
		String words = "";
		for (int i = 0; i < shadow.getTextHistoryCount(); i++)
			words += shadow.getDrawnTextEvent(i).text;
		// the description holds a line for the canvas and one for each bitmap drawn
		return words.isEmpty() && shadow.getDescription().contains("\n") ? "image" : words.trim();
	}

	private static ShadowCanvas draw(View view) {
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		return Shadow.extract(canvas);
	}

	// the ad requests run on their own threads: frames and real time pass together
	private static void waitFor(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline)
				throw new AssertionError("timed out");
			step();
		}
	}

	// lets requests in flight end
	private static void settle() {
		for (int i = 0; i < 40; i++)
			step();
	}

	private static void step() {
		GameDriver.idle(10);
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
