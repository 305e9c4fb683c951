package com.torroro.ads;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AdvtModule extends AsyncTask<Void, Void, Void> {
	private static volatile boolean show = true;

	private AvkoBaner banner;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private final Runnable reload = new Runnable() {
		@Override
		public void run() {
			if (AdvtModuleParameters.adsThread != AdvtModule.this)
				return;
			if (show)
				banner.loadNewAds();
			handler.postDelayed(this, refreshTime());
		}
	};

	private final AvkoBanerListener listener = new AvkoBanerListener() {
		@Override
		public void onReceiveAds() {
			if (banner != null) {
				banner.requestLayout();
				banner.invalidate();
			}
		}

		@Override
		public void onFailedToReceiveAds() {
			log("no ads received");
		}
	};

	public static void log(String s) {
		Log.i("advtmodule", s);
	}

	@Override
	protected Void doInBackground(Void... params) {
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		Activity activity = AdvtModuleParameters.activity;
		ViewGroup layout = AdvtModuleParameters.layout;
		if (activity == null || layout == null || AdvtModuleParameters.sl.length == 0) {
			log("no activity, layout or banner server");
			return;
		}
		AdvtModuleParameters.adsThread = this;
		banner = new AvkoBaner(activity, AdvtModuleParameters.advtSize, listener);
		layout.addView(banner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, AdvtModuleParameters.gravity));
		applyLayout();
		banner.loadNewAds();
		handler.postDelayed(reload, refreshTime());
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

	// UI thread: drops the banner of an earlier activity
	static void stop() {
		AdvtModule module = AdvtModuleParameters.adsThread;
		AdvtModuleParameters.adsThread = null;
		if (module != null) {
			module.handler.removeCallbacks(module.reload);
			if (module.banner != null && module.banner.getParent() != null)
				((ViewGroup) module.banner.getParent()).removeView(module.banner);
		}
	}

	private void applyLayout() {
		if (banner == null)
			return;
		banner.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, AdvtModuleParameters.gravity));
		banner.setVisibility(show ? View.VISIBLE : View.GONE);
		banner.invalidate();
	}

	private static int refreshTime() {
		return AdvtModuleParameters.ittRefreshTime > 0 ? AdvtModuleParameters.ittRefreshTime : 20000;
	}
}
