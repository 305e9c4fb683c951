package com.torroro.ads;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

public class Initializator {
	public static final String SERVER_URL_KEY = "ads_server_url";

	// once per activity: later calls (every menu visit) change nothing
	public static void initialize(Activity activity, AdvtSize size, int platform, int appNumber, String appVersion,
			int pin, IAdvtListener listener, ViewGroup layout, int gravity) {
		if (AdvtModuleParameters.activity == activity)
			return;
		AdvtModule.stop();
		AdvtModuleParameters.activity = activity;
		AdvtModuleParameters.layout = layout;
		AdvtModuleParameters.advtSize = size;
		AdvtModuleParameters.platform = platform;
		AdvtModuleParameters.appNumber = appNumber;
		AdvtModuleParameters.appVersion = appVersion;
		AdvtModuleParameters.pin = pin;
		AdvtModuleParameters.globalListener = listener != null ? listener : IAdvtListener.NONE;
		AdvtModuleParameters.gravity = gravity;
		AdvtModuleParameters.initialized = false;
		AdvtModuleParameters.mcServerParametersUrl = readServerUrl(activity);
		if (AdvtModuleParameters.mcServerParametersUrl == null) {
			AdvtModule.log("no " + SERVER_URL_KEY + " meta-data: ads off");
			return;
		}
		new GetMCServerParameters().execute();
	}

	private static String readServerUrl(Activity activity) {
		try {
			ApplicationInfo ai = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
			return ai.metaData == null ? null : ai.metaData.getString(SERVER_URL_KEY);
		} catch (Exception e) {
			return null;
		}
	}
}
