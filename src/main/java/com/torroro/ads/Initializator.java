/*
 * Points the ad module at an activity. It records the activity, its layout and the app details in
 * AdvtModuleParameters and resets the initialized flag and running module. It then reads the
 * server URL from the manifest metadata and starts fetching server parameters.
 */
package com.torroro.ads;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

public class Initializator {

	// the menu calls this on every visit: it works once per activity (a new activity in the same process starts over)
	public static void initialize(Activity activity, AdvtSize size, int platform, int appNumber, String appVersion,
			int pin, IAdvtListener listener, ViewGroup layout, int gravity) {
		// The same activity again returns here, so repeated calls neither reset state nor start a
		// second fetch.
		if (AdvtModuleParameters.activity == activity)
			return;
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
		// Once cleared, the old module no longer matches adsThread, so its next load is not
		// scheduled.
		AdvtModuleParameters.adsThread = null;
		try {
			// If the package is not found, the previous URL stays.
			AdvtModuleParameters.mcServerParametersUrl = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("ads_server_url");
		} catch (PackageManager.NameNotFoundException e) {
		}
		new GetMCServerParameters().execute();
	}
}
