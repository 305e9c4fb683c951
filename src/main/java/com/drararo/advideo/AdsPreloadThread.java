/*
 * Waits two seconds, then walks the ad list and starts a pre-download for each ad whose id
 * resolves to an ApkInfo. Ads without one are skipped, and an interrupt only cuts the wait short.
 */
package com.drararo.advideo;

import android.content.Context;

import java.util.Iterator;
import java.util.List;

final class AdsPreloadThread extends Thread {
	AdsPreloadThread(List adInfos, Context ctx) {
		this.adInfos = adInfos;
		this.context = ctx;
	}

	final List adInfos;
	final Context context;

	@Override
	public void run() {
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e1) {

		}
		final Iterator it = adInfos.iterator();
		while (it.hasNext()) {
			AdInfo adInfo = (AdInfo) it.next();
			final ApkInfo apk = AdUtils.getApkInfo(adInfo.id, context);
			if (apk != null) {
				AdUtils.startPreDownload(apk);
			}
		}
	}

}
