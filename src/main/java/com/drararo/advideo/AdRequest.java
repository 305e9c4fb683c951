package com.drararo.advideo;

import android.content.Context;

import java.io.UnsupportedEncodingException;

/**
 * One request to the ad server. toBytes() writes it as UTF-8 "key=value" lines, one line per field
 * that is set, e.g. "requestType=1\npackageName=com.example\ndeviceId=...\n".
 * requestType: 1 the ad list, 2 a feedback event (videoId, feedbackType, params) or a re-send of
 * the stored ones (url), 3 the APK info of the ad videoId.
 */
class AdRequest {
	int requestType;
	String packageName;
	String deviceId;
	String videoId;
	byte feedbackType;
	String params;
	/**
	 * The stored feedback events being re-sent, "videoId,feedbackType,count" joined by ';'.
	 */
	String url;

	AdRequest(Context context) {
		packageName = context.getPackageName();
	}

	byte[] toBytes() throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		sb.append("requestType=").append(requestType).append('\n');
		append(sb, "packageName", packageName);
		append(sb, "deviceId", deviceId);
		append(sb, "videoId", videoId);
		if (feedbackType != 0) {
			append(sb, "feedbackType", "" + feedbackType);
		}
		append(sb, "params", params);
		append(sb, "url", url);
		return sb.toString().getBytes("UTF-8");
	}

	private static void append(StringBuilder sb, String key, String value) {
		if (value != null) {
			sb.append(key).append('=').append(value).append('\n');
		}
	}
}
