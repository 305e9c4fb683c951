/*
 * In the background, builds a fresh AdRequest into the controller's config, applies the controller
 * settings to it, sends it and parses the reply into ads. Back on the main thread, a null result
 * brings up a retry or cancel dialog; otherwise the list goes to the ads manager and the adapter.
 */
package com.drararo.advideo;

import android.app.AlertDialog;
import android.os.AsyncTask;

import java.io.InputStream;
import java.util.ArrayList;

class LoadAdsTask extends AsyncTask<Void, Integer, ArrayList<AdInfo>> {
	LoadAdsTask(AdsListLayout controller) {
		this.controller = controller;
	}

	final AdsListLayout controller;

	@Override
	protected ArrayList<AdInfo> doInBackground(Void... arg0) {
		controller.config = new AdRequest(controller.context);
		controller.applyConfig();
		
		try {
			// Logging only; any exception from toBytes is caught so the request still goes out.
			AdUtils.log("----------byte length -==== " +   controller.config.toBytes().length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		InputStream in = AdUtils.sendRequest(controller.config, controller.context);
		// Stays null when no stream comes back, which leads to the retry dialog.
		ArrayList<AdInfo> al = null;
		if (in != null) {
			al = AdUtils.parseAds(controller.context, in);
		}
		return al;
	}

	@Override
	protected void onPostExecute(ArrayList<AdInfo> adSet) {
		if (adSet == null) {
			AlertDialog dialog = (new AlertDialog.Builder(controller.context)
					.setTitle("提示").setMessage("加载失败，是否重新加载？")
					.setPositiveButton("确定", new RetryClickListener(this))
					.setNegativeButton("取消", new CancelClickListener(this))
					.create());
			dialog.setOnKeyListener(new RetryKeyListener(this));
			dialog.show();
		} else {
			controller.adsManager.setAdsVideoInfos(adSet);
			controller.updateAdapter(adSet);
		}
	}
}
