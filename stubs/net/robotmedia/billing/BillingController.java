// Stand-in for the billing library's BillingController: there is no store here, so it answers unpaid.
// Every purchase request ends cancelled and nothing is ever bought.
package net.robotmedia.billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingController {
	/** Receives the result of each purchase request, on the main thread. */
	public interface IBillingObserver {
		void onPurchaseStateChanged(String itemId, boolean purchased);
	}

	private static final List<IBillingObserver> sObservers = new ArrayList<IBillingObserver>();

	public static void registerObserver(IBillingObserver observer) {
		sObservers.add(observer);
	}

	public static void unregisterObserver(IBillingObserver observer) {
		sObservers.remove(observer);
	}

	public static void requestPurchase(Context context, final String itemId, boolean confirm) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				notifyPurchaseStateChanged(itemId, false);
			}
		});
	}

	public static boolean isPurchased(Context context, String itemId) {
		return false;
	}

	static void notifyPurchaseStateChanged(String itemId, boolean purchased) {
		for (IBillingObserver observer : new ArrayList<IBillingObserver>(sObservers)) {
			observer.onPurchaseStateChanged(itemId, purchased);
		}
	}
}
