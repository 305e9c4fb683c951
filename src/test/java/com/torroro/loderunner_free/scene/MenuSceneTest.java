/*
 * Drives the main menu by tapping scene points through GameDriver and checks what each button
 * does. It covers the sound and music switches, which are saved and read back by a second
 * activity, and the info strip's fade. It also covers the mail intent, the web dialogs, the
 * controls scene, the remove-ads billing request and the move to level select. The button helper
 * hit-tests the scene's touch areas, so checks can read a button's tile index or alpha.
 */
package com.torroro.loderunner_free.scene;

import static com.torroro.loderunner_free.GameDriver.idle;
import static com.torroro.loderunner_free.GameDriver.scene;
import static com.torroro.loderunner_free.GameDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.module.webviewmodule.WebViewDialog;
import com.torroro.loderunner_free.GameDriver;
import com.torroro.loderunner_free.LodeRunnerActivity;
import com.torroro.loderunner_free.classes.Dynamics;
import com.torroro.loderunner_free.classes.Sound;

import net.robotmedia.billing.BillingController;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.TiledSprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameDriver.SCREEN)
public class MenuSceneTest {
	// button centres on the 480x320 menu
	static final float[] PLAY = {236, 69}, CONTROLS = {238, 151}, REMOVE_ADS = {236, 236}, SOUND = {451, 294},
			MUSIC = {451, 26}, INFO = {30, 294}, MAIL = {87, 294}, TWITTER = {130, 294}, FACEBOOK = {174, 294},
			MARKET = {241, 289};

	private LodeRunnerActivity activity;
	private MenuScene menu;

	@Before
	public void start() {
		// The flag is static, so it is set before the activity starts. A menu built while it is
		// false has no remove-ads button (see PurchaseTest), and the remove-ads test needs that
		// button.
		Dynamics.isAdversting = true;
		activity = GameDriver.start();
		menu = (MenuScene) scene(activity);
	}

	/** The button under a scene point: the first tiled sprite registered there. */
	static TiledSprite button(Scene scene, float[] place) {
		// Touch areas are searched in registration order, and areas that are not tiled sprites are
		// skipped. A null result means no button covers the point, so callers that dereference it
		// fail at once.
		for (Scene.ITouchArea area : scene.getTouchAreas())
			if (area instanceof TiledSprite && area.contains(place[0], place[1]))
				return (TiledSprite) area;
		return null;
	}

	@Test
	public void soundAndMusicSwitchOffAndAreReadBackByANewActivity() {
		tap(activity, SOUND);
		tap(activity, MUSIC);
		assertFalse(Sound.isSound());
		// After one tap the sound button shows tile 2, the look the second activity also reads
		// back for both switches.
		assertEquals(2, button(menu, SOUND).getCurrentTileIndex());
		assertFalse(activity.getBackgroundPlayer().isPlaying());

		// A second activity starts from the saved switches, so its menu must show both off and
		// must not start the tune.
		LodeRunnerActivity again = GameDriver.start();
		Scene menuAgain = scene(again);
		assertEquals(2, button(menuAgain, SOUND).getCurrentTileIndex());
		assertEquals(2, button(menuAgain, MUSIC).getCurrentTileIndex());
		assertFalse(again.getBackgroundPlayer().isPlaying());

		tap(again, SOUND);
		tap(again, MUSIC);
		assertTrue(Sound.isSound());
		assertTrue(again.getBackgroundPlayer().isPlaying());
	}

	@Test
	public void infoStripOpensAndCloses() {
		// The mail button is looked up while the strip is still closed, since it is registered as
		// a touch area even when hidden.
		TiledSprite mail = button(menu, MAIL);
		tap(activity, INFO);
		// The idle lets the strip's fade run. After it, the mail button's alpha shows whether the
		// strip is open (above 0.5) or closed (exactly 0).
		idle(1000);
		assertTrue(mail.getAlpha() > 0.5f);
		tap(activity, INFO);
		idle(1000);
		assertEquals(0f, mail.getAlpha(), 0f);
	}

	@Test
	public void mailWritesToSupport() {
		tap(activity, INFO);
		idle(1000);
		tap(activity, MAIL);
		// Robolectric records the started intent instead of launching it, so its action, mailto
		// data and subject can be checked.
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:" + Dynamics.MAIL_ABOUT, mail.getDataString());
		assertEquals(Dynamics.MAIL_SUPPORT_SUBJECT_ABOUT, mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void twitterFacebookAndMarketOpenTheirPages() {
		tap(activity, INFO);
		idle(1000);
		List<String> pages = new ArrayList<String>();
		for (float[] place : new float[][] {TWITTER, FACEBOOK, MARKET}) {
			tap(activity, place);
			WebViewDialog dialog = (WebViewDialog) ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			// The dialog's WebView is the first child of its content view, and its shadow keeps
			// the last URL loaded.
			WebView page = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
			pages.add(shadowOf(page).getLastLoadedUrl());
			// Each dialog is dismissed before the next tap, so that tap reaches the menu's strip
			// and the next latest dialog is the new one.
			dialog.dismiss();
		}
		assertEquals(Dynamics.TWITTER_ABOUT, pages.get(0));
		assertEquals(Dynamics.FACEBOOK_ABOUT, pages.get(1));
		assertEquals(Dynamics.ANDROID_MARKET_ABOUT, pages.get(2));
	}

	@Test
	public void controlsShowOverTheMenuAndATapReturns() {
		tap(activity, CONTROLS);
		assertTrue(scene(activity) instanceof ControlsScene);
		// The PLAY point is only a place to tap on the controls scene. The same menu instance
		// comes back rather than a rebuilt one.
		tap(activity, PLAY);
		assertSame(menu, scene(activity));
	}

	@Test
	public void removeAdsAsksBillingAndUnpaidChangesNothing() {
		final List<String> asked = new ArrayList<String>();
		// The observer is registered only around the tap, so it catches just the notifications
		// that tap causes.
		BillingController.IBillingObserver observer = new BillingController.IBillingObserver() {
			@Override
			public void onPurchaseStateChanged(String itemId, boolean purchased) {
				asked.add(itemId + (purchased ? " paid" : " unpaid"));
			}
		};
		BillingController.registerObserver(observer);
		tap(activity, REMOVE_ADS);
		BillingController.unregisterObserver(observer);
		// Exactly one notification arrives, for the remove-ads item and unpaid, and neither the
		// flag nor the button changes.
		assertEquals("[sku_removeads_099 unpaid]", asked.toString());
		assertTrue(Dynamics.isAdversting);
		assertTrue(menu.getTouchAreas().contains(menu.btnRemoveADS));
	}

	@Test
	public void playOpensLevelSelect() {
		tap(activity, PLAY);
		assertTrue(scene(activity) instanceof SelectLevelScene);
	}
}
