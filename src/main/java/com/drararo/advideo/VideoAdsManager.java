package com.drararo.advideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.drararo.advideo.download.DownloadListener;
import com.drararo.advideo.download.DownloadManager;

import java.util.ArrayList;

/**
 * The library's shared state: the cached ad list, the user's points, video downloads and the
 * feedback sent to the ad server.
 */
public class VideoAdsManager {
	private static final String POINTS_KEY = "points";
	static VideoAdsManager instance;

	Context mContext;
	Activity mActivity;
	boolean isFullScreen;
	AdsListLayout mViewControl;
	private ArrayList<AdInfo> adsVideoInfos = new ArrayList<AdInfo>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	private VideoAdsManager(Context context) {
		mContext = context.getApplicationContext();
	}

	/**
	 * The first call also re-sends the feedback events an earlier run could not deliver.
	 */
	public static synchronized VideoAdsManager getInstance(Context context) {
		if (instance == null) {
			instance = new VideoAdsManager(context);
			String records = AdUtils.failedRecords(instance.mContext);
			if (records.length() > 0) {
				new FeedbackRecordThread(instance, records).start();
			}
		}
		if (context instanceof Activity) {
			instance.handler.post(new FullScreenChecker(instance, context));
		}
		return instance;
	}

	/**
	 * Fills the fields every feedback request carries.
	 */
	void setProperties(AdRequest request) {
		request.deviceId = DeviceUtils.getDeviceId(mContext);
	}

	ArrayList<AdInfo> getAdsVideoInfos() {
		return adsVideoInfos;
	}

	/**
	 * Caches a freshly loaded list; the ads' APKs are then fetched in the background.
	 */
	void setAdsVideoInfos(ArrayList<AdInfo> infos) {
		adsVideoInfos = infos;
		new AdsPreloadThread(infos, mContext).start();
	}

	void awardPoints(int points) {
		AdUtils.prefs(mContext).edit().putInt(POINTS_KEY, getPoints() + points).commit();
	}

	public int getPoints() {
		return AdUtils.prefs(mContext).getInt(POINTS_KEY, 0);
	}

	void downloadVideo(AdInfo ad, DownloadListener listener) {
		ad.progress = 0;
		ad.status = 0;
		DownloadManager.getInstance(mContext).addTask(ad.videoUrl, AdUtils.videoFile(ad), ad, listener);
	}

	void sendFeedback(int videoId, int feedbackType) {
		new FeedbackThread(this, videoId, feedbackType).start();
	}
}
