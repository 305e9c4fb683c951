package com.drararo.advideo;

import android.app.AlertDialog;
import android.os.AsyncTask;

import java.io.InputStream;
import java.util.ArrayList;

class LoadAdsTask extends AsyncTask<Void, Integer, ArrayList<AdInfo>> {
	LoadAdsTask(AdsListLayout controller) {
		this.activity = controller;
	}

	final AdsListLayout activity;

	@Override
	protected ArrayList<AdInfo> doInBackground(Void... arg0) {
		activity.config = new AdRequest(activity.context);
		activity.applyConfig();
		
		try {
			AdUtils.log("----------byte length -==== " +   activity.config.toBytes().length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		InputStream in = AdUtils.sendRequest(activity.config, activity.context);
		ArrayList<AdInfo> al = null;
		if (in != null) {
			al = AdUtils.parseAds(activity.context, in);
		}
		return al;
	}

	@Override
	protected void onPostExecute(ArrayList<AdInfo> adSet) {
		if (adSet == null) {
			AlertDialog dialog = (new AlertDialog.Builder(activity.context)
					.setTitle("提示").setMessage("加载失败，是否重新加载？")
					.setPositiveButton("确定", new RetryClickListener(this))
					.setNegativeButton("取消", new CancelClickListener(this))
					.create());
			dialog.setOnKeyListener(new RetryKeyListener(this));
			dialog.show();
		} else {
			activity.adsManager.setAdsVideoInfos(adSet);
			activity.updateAdapter(adSet);
		}
	}
}
