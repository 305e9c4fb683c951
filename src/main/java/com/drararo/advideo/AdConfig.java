package com.drararo.advideo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * AdSDK 的配置工具类，用于配置广告状态
 * 
 */
public final class AdConfig {

	/**
	 * Package-wide static state; both flags start false in each new process.
	 */
	protected static boolean loaded = false;
	protected static boolean showing = false;

	/**
	 * The host app's manifest names the ad server under this meta-data key.
	 */
	static final String SERVER_URL_KEY = "advideo_server_url";

	private AdConfig() {
	}

	/**
	 * The ad server address from the host app's manifest, or null when it names none.
	 */
	static String getServerUrl(Context context) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			return ai.metaData == null ? null : ai.metaData.getString(SERVER_URL_KEY);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

}
