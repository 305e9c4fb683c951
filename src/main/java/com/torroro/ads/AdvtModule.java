package com.torroro.ads;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

public class AdvtModule extends AsyncTask<Void, Void, Void> {
	private static volatile boolean show = true;

	private AvkoBaner banner;
	// the banner shows only while it holds an ad
	private boolean received;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private final Runnable reload = new Runnable() {
		@Override
		public void run() {
			banner.loadNewAds();
		}
	};

	private final AvkoBanerListener listener = new AvkoBanerListener() {
		@Override
		public void onReceiveAds() {
			received = true;
			applyLayout();
			next();
		}

		@Override
		public void onFailedToReceiveAds() {
			log("no ads received");
			received = false;
			applyLayout();
			next();
		}
	};

	// the next banner is asked for the refresh time after this one came (the loader has just read that time);
	// a module left behind by an earlier activity stops here
	private void next() {
		if (AdvtModuleParameters.adsThread == this)
			handler.postDelayed(reload, AdvtModuleParameters.ittRefreshTime);
	}

	public static void log(String s) {
		Log.i("advtmodule", s);
	}

	@Override
	protected Void doInBackground(Void... params) {
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		banner = new AvkoBaner(AdvtModuleParameters.activity, AdvtModuleParameters.advtSize, listener);
		AdvtModuleParameters.layout.addView(banner);
		applyLayout();
		banner.loadNewAds();
	}

	// any thread, also before initialisation: the view work runs on the UI thread
	public static void changeLayout(int gravity, int n, boolean show) {
		AdvtModuleParameters.gravity = gravity;
		AdvtModule.show = show;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				AdvtModule module = AdvtModuleParameters.adsThread;
				if (module != null)
					module.applyLayout();
			}
		});
	}

	// the banner exists once onPostExecute has run
	private void applyLayout() {
		if (banner == null)
			return;
		banner.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, AdvtModuleParameters.gravity));
		banner.setVisibility(show && received ? View.VISIBLE : View.GONE);
		banner.invalidate();
	}
}
