package com.drararo.advideo;

import android.content.Context;

import java.util.UUID;

class DeviceUtils {
	private static final String DEVICE_ID_KEY = "device_id";

	/**
	 * An id made once per install and kept in the library's preferences.
	 */
	static String getDeviceId(Context context) {
		String id = AdUtils.prefs(context).getString(DEVICE_ID_KEY, null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			AdUtils.prefs(context).edit().putString(DEVICE_ID_KEY, id).commit();
		}
		return id;
	}
}
