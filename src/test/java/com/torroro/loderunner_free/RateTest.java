package com.torroro.loderunner_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.torroro.loderunner_free.scene.SelectLevelScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The rate screen after every seventh level: level 7 played out, then Next to level select.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameDriver.SCREEN)
public class RateTest {
	// the rate screen's buttons, in the order it adds them after its background and texts
	private static final int RATE_IT = 2, NEVER = 3, SKIP = 4;

	/** From the menu: level 7, its gold and the exit, then Next; returns the dialog shown last. */
	private static Dialog finishLevelSeven(LodeRunnerActivity activity) {
		PlayDriver.openLevel(activity, 7);
		PlayDriver.playLevelOne(activity);
		GameDriver.idle(1600);
		GameDriver.tap(activity, ResultTest.NEXT);
		assertTrue(GameDriver.scene(activity) instanceof SelectLevelScene);
		return ShadowDialog.getLatestDialog();
	}

	private static void press(Dialog rate, int button) {
		ViewGroup root = (ViewGroup) ((ViewGroup) rate.findViewById(android.R.id.content)).getChildAt(0);
		((ViewGroup) root.getChildAt(0)).getChildAt(button).performClick();
	}

	@Test
	public void rateItOpensTheGamesStorePage() {
		PlayDriver.buy(7);
		LodeRunnerActivity activity = GameDriver.start();
		Dialog rate = finishLevelSeven(activity);
		assertTrue(rate.isShowing());
		press(rate, RATE_IT);
		assertFalse(rate.isShowing());
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.fus.loderunners", store.getDataString());
	}

	@Test
	public void skipShowsItAgainLaterAndNeverStopsItForGood() {
		PlayDriver.buy(7);
		LodeRunnerActivity activity = GameDriver.start();
		Dialog rate = finishLevelSeven(activity);
		press(rate, SKIP);
		assertFalse(rate.isShowing());

		GameDriver.tap(activity, 59, 25); // Back to the menu
		Dialog again = finishLevelSeven(activity);
		assertNotSame(rate, again);
		assertTrue(again.isShowing());
		press(again, NEVER);
		assertFalse(again.isShowing());

		LodeRunnerActivity next = GameDriver.start();
		assertSame(again, finishLevelSeven(next));
	}
}
