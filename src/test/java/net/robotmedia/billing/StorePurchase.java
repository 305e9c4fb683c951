package net.robotmedia.billing;

/**
 * Test side only: the store answers that a purchase went through, as a paying user's store would.
 */
public final class StorePurchase {
	private StorePurchase() {
	}

	public static void paid(String itemId) {
		BillingController.notifyPurchaseStateChanged(itemId, true);
	}
}
