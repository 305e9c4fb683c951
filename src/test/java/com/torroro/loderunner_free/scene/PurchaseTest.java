/*
 * Completes purchases from the test with StorePurchase.paid, which notifies BillingController's
 * observers as a paid store reply would. In the first test, paying for remove-ads turns
 * advertising off and detaches the menu's button, and a menu rebuilt by going to level select and
 * back has no button at all. In the second, the get-cash scene asks for both cash packs, and only
 * the paid pack is added to the live and saved totals.
 */
package com.torroro.loderunner_free.scene;

import static com.torroro.loderunner_free.GameDriver.idle;
import static com.torroro.loderunner_free.GameDriver.scene;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torroro.loderunner_free.GameDriver;
import com.torroro.loderunner_free.LodeRunnerActivity;
import com.torroro.loderunner_free.classes.Dynamics;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.StorePurchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Purchases end in the activity. The billing stand-in answers unpaid; here the test's store
 * answers paid too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameDriver.SCREEN)
public class PurchaseTest {
	/**
	 * Centres of the two cash-pack buttons on the get-cash scene, in the same 480x320 scene
	 * coordinates as the menu points.
	 */
	static final float[] BUY_10000 = {327, 143}, BUY_25000 = {327, 181};

	@After
	public void adsBackOn() {
		// The first test turns this static flag off, so it is restored after each test to keep the
		// others starting with ads on.
		Dynamics.isAdversting = true;
	}

	@Test
	public void paidRemoveAdsTakesTheButtonAwayAndTheMenuStillBuilds() {
		LodeRunnerActivity activity = GameDriver.start();
		MenuScene menu = (MenuScene) scene(activity);
		GameDriver.tap(activity, MenuSceneTest.REMOVE_ADS);
		// The tap requests the purchase first, and then the paid reply arrives. The short idle
		// gives the menu time to act on it before the checks.
		StorePurchase.paid("sku_removeads_099");
		idle(50);
		assertFalse(Dynamics.isAdversting);
		assertFalse(menu.getTouchAreas().contains(menu.btnRemoveADS));
		assertFalse(menu.btnRemoveADS.hasParent());

		GameDriver.tap(activity, MenuSceneTest.PLAY);
		GameDriver.tap(activity, SelectLevelSceneTest.BACK);
		MenuScene menuAgain = (MenuScene) scene(activity);
		// PLAY then BACK builds a new MenuScene while the flag is false, so its button is never
		// created.
		assertNull(menuAgain.btnRemoveADS);
	}

	@Test
	public void getCashAsksBillingForEachAmountAndCreditsAndSavesThePaidOne() {
		final List<String> asked = new ArrayList<String>();
		BillingController.IBillingObserver observer = new BillingController.IBillingObserver() {
			@Override
			public void onPurchaseStateChanged(String itemId, boolean purchased) {
				asked.add(itemId);
			}
		};
		// Level 2 is open with 100 cash. That is below its 300 price (1000 becomes 700 in
		// SelectLevelSceneTest), so tapping it goes through the not-enough-cash scene to
		// GetCashScene.
		SelectLevelSceneTest.save(2, 1, false, 100);
		LodeRunnerActivity activity = GameDriver.start();
		SelectLevelSceneTest.openLevelSelect(activity);
		GameDriver.tap(activity, SelectLevelSceneTest.level(2));
		GameDriver.tap(activity, SelectLevelSceneTest.ANYWHERE);
		assertTrue(scene(activity) instanceof GetCashScene);

		BillingController.registerObserver(observer);
		GameDriver.tap(activity, BUY_10000);
		GameDriver.tap(activity, BUY_25000);
		BillingController.unregisterObserver(observer);
		assertEquals("[sku_loderunner_inapps_10000, sku_loderunner_inapps_25000]", asked.toString());
		assertEquals(100, activity.getAchivments().getTotalCash());

		StorePurchase.paid("sku_loderunner_inapps_25000");
		// 100 saved cash plus the 25000 pack gives 25100, and the same value reaches the saved
		// game.
		assertEquals(25100, activity.getAchivments().getTotalCash());
		assertEquals(25100, activity.getPreservationGame().getTotalCash());
	}
}
