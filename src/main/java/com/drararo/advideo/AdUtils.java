package com.drararo.advideo;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.drararo.advideo.download.DownloadManager;
import com.drararo.advideo.util.BitmapHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * The library's helpers: logging, sizes, images, requests to the ad server, the stored feedback
 * events and the files kept under <external storage>/download.
 */
class AdUtils {
	private static final String FEEDBACK_RECORDS_KEY = "feedback_records";

	static void log(String msg) {
		if (AdsListLayout.debugEnabled) {
			Log.d("advideo", msg);
		}
	}

	static int dpToPx(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Decodes an image from the assets or, with fromAssets false, from a file; null when it cannot
	 * be read.
	 */
	static Bitmap loadBitmap(Context context, String path, boolean fromAssets) {
		if (!fromAssets) {
			return BitmapFactory.decodeFile(path);
		}
		BitmapDrawable d = (BitmapDrawable) BitmapHelper.loadDrawable(context, path);
		return d == null ? null : d.getBitmap();
	}

	/**
	 * Sets the drawable's colour saturation (0 gives grey) and returns it.
	 */
	static Drawable tintDrawable(Drawable d, float saturation) {
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(saturation);
		d.setColorFilter(new ColorMatrixColorFilter(cm));
		return d;
	}

	/**
	 * Reads a field, also a private one declared in a superclass of cls; null when there is none.
	 */
	static Object getFieldValue(Class cls, Object obj, String name) {
		for (Class c = cls; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(obj);
			} catch (NoSuchFieldException e) {
				// declared further up
			} catch (IllegalAccessException e) {
				return null;
			}
		}
		return null;
	}

	/**
	 * POSTs the request to the ad server named by AdConfig and returns the reply body, or null
	 * without a connection or with a status other than 200. Not for the UI thread.
	 */
	static InputStream sendRequest(AdRequest request, Context context) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(AdConfig.getServerUrl(context)).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			out.write(request.toBytes());
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			return conn.getInputStream();
		} catch (Exception e) {
			log("request failed: " + e);
			return null;
		}
	}

	/**
	 * The ad list reply is a JSON array of ads: {"id", "title", "description", "points",
	 * "duration" (s), "size" (bytes), "width", "height", "name", "iconUrl", "videoUrl",
	 * "clickUrl"}. Null when the reply does not parse.
	 */
	static ArrayList<AdInfo> parseAds(Context context, InputStream in) {
		try {
			JSONArray array = new JSONArray(readText(in));
			ArrayList<AdInfo> ads = new ArrayList<AdInfo>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				AdInfo ad = new AdInfo();
				ad.id = json.getInt("id");
				ad.code = ad.id;
				ad.title = json.getString("title");
				ad.description = json.getString("description");
				ad.points = json.getInt("points");
				ad.duration = json.getInt("duration");
				ad.size = json.getInt("size");
				ad.width = json.getInt("width");
				ad.height = json.getInt("height");
				ad.name = json.getString("name");
				ad.iconUrl = json.getString("iconUrl");
				ad.videoUrl = json.getString("videoUrl");
				ad.clickUrl = json.getString("clickUrl");
				ads.add(ad);
			}
			return ads;
		} catch (Exception e) {
			log("bad ad list: " + e);
			return null;
		}
	}

	/**
	 * The APK info of an ad (request type 3, ApkInfo's JSON in reply), or null.
	 */
	static ApkInfo getApkInfo(int adId, Context context) {
		AdRequest request = new AdRequest(context);
		request.requestType = 3;
		request.videoId = "" + adId;
		InputStream in = sendRequest(request, context);
		if (in == null) {
			return null;
		}
		try {
			return new ApkInfo().parseJson(new JSONObject(readText(in)));
		} catch (Exception e) {
			log("bad apk info: " + e);
			return null;
		}
	}

	static void startPreDownload(ApkInfo apk) {
		DownloadManager.getInstance().addTask(apk.apkUrl, apkFile(apk.apkUrl), null, null);
	}

	private static String readText(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int n;
		try {
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		return out.toString("UTF-8");
	}

	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("advideo", Context.MODE_PRIVATE);
	}

	/**
	 * Feedback events the server did not accept, "videoId,feedbackType,count" joined by ';'.
	 */
	static String failedRecords(Context context) {
		return prefs(context).getString(FEEDBACK_RECORDS_KEY, "");
	}

	static synchronized void saveFeedbackForRetry(Context context, int videoId, int feedbackType, int count) {
		String records = failedRecords(context);
		String record = videoId + "," + feedbackType + "," + count;
		prefs(context).edit().putString(FEEDBACK_RECORDS_KEY, records.length() == 0 ? record : records + ";" + record).commit();
	}

	static synchronized void clearFailedRecords(Context context) {
		prefs(context).edit().remove(FEEDBACK_RECORDS_KEY).commit();
	}

	static File videoFile(AdInfo ad) {
		return new File(Environment.getExternalStorageDirectory(), "download/video/" + ad.id + "/video.mp4");
	}

	static File apkFile(String url) {
		return new File(Environment.getExternalStorageDirectory(), "download/apk/" + url.substring(url.lastIndexOf('/') + 1));
	}

	/**
	 * A video is on disk only once its download is complete (DownloadTask renames it then).
	 */
	static boolean hasLocalVideo(AdInfo ad) {
		return videoFile(ad).exists();
	}

	static boolean hasIcon(AdInfo ad) {
		return new File(Environment.getExternalStorageDirectory(), "download/video/" + ad.id + "/icon.png").exists();
	}

	static void toast(Context context, String text) {
		new Handler(Looper.getMainLooper()).post(new ToastRunnable(VideoAdsManager.getInstance(context), text));
	}
}
