package com.drararo.advideo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drararo.advideo.download.DownloadManager;

/**
 * Plays one ad's video: the downloaded file as an HTML5 video in a WebView, with the remaining
 * time and a skip control on top. A tap on the video asks whether to follow the ad; watching it
 * to the end earns the ad's points. Tells its VideoAdsInnerListener when the video is loaded,
 * plays and closes.
 */
class VideoAdsView extends FrameLayout implements View.OnClickListener, Runnable {
	/**
	 * Feedback events sent to the ad server.
	 */
	static final int FEEDBACK_SHOWN = 1, FEEDBACK_WATCHED = 2, FEEDBACK_CLICKED = 3;

	Handler mHandler;
	TextView mVideoRemainingTime;
	boolean disableClickActionMoment;
	boolean disableFocusChangedMoment;
	private boolean disableFocusChange;
	private boolean isOfferList;
	private boolean paused;
	private int videoWidth;
	private int videoHeight;
	/**
	 * Milliseconds of the video played.
	 */
	private int elapsed;
	private AdInfo adInfo;
	private VideoAdsInnerListener listener;
	private WebView webView;
	private final VideoAdsManager manager;

	VideoAdsView(Context context) {
		super(context);
		mHandler = new CountdownHandler(this, Looper.getMainLooper());
		manager = VideoAdsManager.getInstance(context);
	}

	void setVideoWidth(int width) {
		videoWidth = width;
	}

	void setVideoHeight(int height) {
		videoHeight = height;
	}

	void setVideoAdsInnerListener(VideoAdsInnerListener listener) {
		this.listener = listener;
	}

	void setAdsVideoInfo(AdInfo ad) {
		adInfo = ad;
	}

	void setIsOfferList(boolean offerList) {
		isOfferList = offerList;
	}

	/**
	 * True keeps the video playing while another window has the focus.
	 */
	void setDisableFocusChange(boolean disable) {
		disableFocusChange = disable;
	}

	/**
	 * The video's size on screen: the ad's proportions fitted into the given size.
	 */
	int getVideoMeasuereWidth() {
		return (int) (adInfo.width * scale());
	}

	int getVideoMeasureHeight() {
		return (int) (adInfo.height * scale());
	}

	private float scale() {
		return Math.min(videoWidth * 1.0f / adInfo.width, videoHeight * 1.0f / adInfo.height);
	}

	/**
	 * Plays the video once it is on disk. In the offer list the list downloads it; elsewhere this
	 * view downloads it first and comes back here when it is complete.
	 */
	void requestVideoAd() {
		if (!AdUtils.hasLocalVideo(adInfo)) {
			if (!isOfferList) {
				DownloadNotifier notifier = new DownloadNotifier(getContext(), true);
				notifier.downloadType = 1;
				notifier.videoListener = new ReadyNotifier(this);
				manager.downloadVideo(adInfo, notifier);
			}
			return;
		}
		release();
		Context context = getContext();
		int width = getVideoMeasuereWidth();
		int height = getVideoMeasureHeight();
		webView = new WebView(context);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setMediaPlaybackRequiresUserGesture(false);
		ProgressTextLayout loading = new ProgressTextLayout(context, "加载中", 0);
		webView.setWebChromeClient(new VideoChromeClient(this, this, loading));
		addView(webView, new LayoutParams(width, height, Gravity.CENTER));
		addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		View clickArea = new View(context);
		clickArea.setOnClickListener(this);
		addView(clickArea, new LayoutParams(width, height, Gravity.CENTER));

		mVideoRemainingTime = new TextView(context);
		mVideoRemainingTime.setTextColor(Color.WHITE);
		mVideoRemainingTime.setBackgroundColor(0x88000000);
		addView(mVideoRemainingTime, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
		TextView skip = new TextView(context);
		skip.setText(" 跳过 ");
		skip.setTextColor(Color.WHITE);
		skip.setBackgroundColor(0x88000000);
		skip.setOnClickListener(new SkipClickListener(this));
		addView(skip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));

		webView.loadDataWithBaseURL("file:///", "<html><body style=\"margin:0;background:#000\"><video src=\""
				+ Uri.fromFile(AdUtils.videoFile(adInfo)) + "\" width=\"100%\" height=\"100%\" autoplay></video></body></html>",
				"text/html", "UTF-8", null);
		elapsed = 0;
		mHandler.post(this);
		manager.sendFeedback(adInfo.id, FEEDBACK_SHOWN);
		listener.onLoad(adInfo);
		listener.onPlay(adInfo);
	}

	/**
	 * One second of the countdown. At the end the ad counts as watched.
	 */
	@Override
	public void run() {
		int total = adInfo.duration * 1000;
		mHandler.sendMessage(mHandler.obtainMessage(0, total, elapsed));
		if (elapsed >= total) {
			manager.awardPoints(adInfo.points);
			manager.sendFeedback(adInfo.id, FEEDBACK_WATCHED);
			listener.onClose();
			return;
		}
		elapsed += 1000;
		mHandler.postDelayed(this, 1000);
	}

	void seekTo(int ms) {
		elapsed = ms;
		if (webView != null) {
			webView.loadUrl("javascript:document.getElementsByTagName('video')[0].currentTime=" + ms / 1000.0);
		}
	}

	void skipVideoAd() {
		mHandler.removeCallbacks(this);
		listener.onClose();
	}

	/**
	 * A tap on the video asks whether to follow the ad; taps within a second of it are ignored.
	 */
	@Override
	public void onClick(View v) {
		if (disableClickActionMoment) {
			return;
		}
		disableClickActionMoment = true;
		mHandler.postDelayed(new ResetClickRunnable(this), 1000);
		WarningDialogView dialog = new WarningDialogView(getContext());
		dialog.setTitle("提示").setMessage("是否查看[" + adInfo.title + "]的详情？");
		dialog.setPositiveButton("确定", new ClickThroughDialogListener(this, dialog));
		dialog.setNegativeButton("取消", new DismissDialogListener(this, dialog));
		dialog.show();
	}

	/**
	 * Follows the ad: an APK is downloaded with notifications and then handed to the installer;
	 * any other address opens in the in-app browser.
	 */
	void processClickAction() {
		manager.sendFeedback(adInfo.id, FEEDBACK_CLICKED);
		if (adInfo.clickUrl.endsWith(".apk")) {
			DownloadNotifier notifier = new DownloadNotifier(getContext(), true);
			notifier.downloadType = 2;
			notifier.setTask(adInfo);
			DownloadManager.getInstance(getContext()).addTask(adInfo.clickUrl, AdUtils.apkFile(adInfo.clickUrl), null, notifier);
		} else {
			Intent intent = new Intent(getContext(), VideoAdsListActivity.class);
			intent.putExtra(VideoAdsListActivity.EXTRA_URL, adInfo.clickUrl);
			getContext().startActivity(intent);
		}
	}

	/**
	 * While another window has the focus the video and countdown wait, unless focus changes are
	 * disabled.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		if (hasWindowFocus) {
			disableFocusChangedMoment = false;
			if (paused) {
				paused = false;
				webView.onResume();
				mHandler.post(this);
			}
		} else if (webView != null && !disableFocusChange && !disableFocusChangedMoment) {
			paused = true;
			webView.onPause();
			mHandler.removeCallbacks(this);
		}
	}

	void release() {
		mHandler.removeCallbacksAndMessages(null);
		if (webView != null) {
			webView.stopLoading();
			webView.destroy();
			webView = null;
		}
		removeAllViews();
		mVideoRemainingTime = null;
		paused = false;
	}
}
