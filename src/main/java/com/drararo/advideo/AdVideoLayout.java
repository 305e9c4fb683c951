/*
 * Builds one list item that plays an ad video: a centered vertical layout holding a FrameLayout,
 * in which a black, red-bordered frame wraps a VideoAdsView sized from the screen width and the
 * ad's aspect ratio. startLoading either downloads the video, showing a loading overlay in that
 * same FrameLayout, or asks the view to play a local copy. updateLayoutSize then fits the frame to
 * the measured video and drops the overlay, and releaseVideo frees the player and clears the
 * controller's playing state.
 */
package com.drararo.advideo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

class AdVideoLayout extends LinearLayout {

	public AdVideoLayout(AdsListLayout controller, Context context, AdInfo ad) {
		super(context);
		this.controller = controller;
		container = new FrameLayout(context);
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		addView(container, lp);
		adInfo = ad;
		// The shared AdInfo is given state 0 and index -1 whenever a layout is built for it.
		adInfo.state = 0;
		adInfo.index = -1;
		// Video width is the screen width less 20dp of margin.
		final int width = context.getResources().getDisplayMetrics().widthPixels
				- AdUtils.dpToPx(controller.context, 20);
		final float ratio = adInfo.width * 1.0f / adInfo.height;
		// Height follows the ad's aspect ratio, with the ratio clamped to at least 0.5. For
		// example, a 1080px screen at density 3 gives width 1020, and a 1280x720 ad (ratio 1.78)
		// then gets height 573. A 300x900 ad (ratio 0.33) uses 0.5 instead and gets height 2040.
		final int height = (int) (width / Math.max(0.5, ratio));
		videoWidth = width;
		videoHeight = height;
		videoView = new VideoAdsView(controller.context);
		videoView.setId(1);
		videoView.setVideoHeight(videoHeight);
		videoView.setVideoWidth(videoWidth);
		videoView.setVideoAdsInnerListener(controller);
		videoView.setAdsVideoInfo(ad);
		videoView.setIsOfferList(true);
		videoView.setVideoWidth(width);
		videoView.setVideoHeight(height);
		videoView.setDisableFocusChange(true);
		videoFrame = new LinearLayout(controller.context);
		videoFrame.setOrientation(LinearLayout.VERTICAL);
		videoFrame.setPadding(AdUtils.dpToPx(controller.context, 2),
				AdUtils.dpToPx(controller.context, 2),
				AdUtils.dpToPx(controller.context, 2),
				AdUtils.dpToPx(controller.context, 2));
		GradientDrawable d = new GradientDrawable();
		d.setColor(Color.BLACK);
		d.setCornerRadius(AdUtils.dpToPx(controller.context, 5));
		d.setStroke(AdUtils.dpToPx(controller.context, 3), Color.RED);
		videoFrame.setBackgroundDrawable(d);
		LayoutParams flp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		flp.width = width;
		flp.height = height;
		videoFrame.addView(videoView, flp);
		container.addView(videoFrame, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
	}

	final AdsListLayout controller;
	FrameLayout container;
	LinearLayout videoFrame;
	VideoAdsView videoView;
	int videoWidth;
	int videoHeight;
	/**
	 * Stays -1 to mean no seek; resumePlayback seeks only to values above -1.
	 */
	int seekPosition = -1;
	AdInfo adInfo;

	void removeLoadingView() {
		// the overlay view is always added with id 1111
		final LoadingDotsTextView empty = (LoadingDotsTextView) container
				.findViewById(1111);
		if (empty != null) {
			AdUtils.log("Video removeemptyview -----------");
			empty.setRunning(false);
			container.removeView(empty);
		}
	}

	void addOverlayView(View v) {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		v.setId(1111);
		lp.gravity = Gravity.CENTER;
		container.addView(v, lp);
	}

	void updateLayoutSize() {
		ViewGroup.LayoutParams params = videoFrame.getLayoutParams();
		// Sizes the frame to the measured video plus 6dp, leaving 3dp on each side for the padded
		// border.
		params.width = videoView.getVideoMeasuereWidth()
				+ AdUtils.dpToPx(controller.context, 6);
		params.height = videoView.getVideoMeasureHeight()
				+ AdUtils.dpToPx(controller.context, 6);
		videoFrame.setGravity(Gravity.CENTER);
		AdUtils.log(videoView.getVideoMeasuereWidth() + ",  "
				+ videoView.getVideoMeasureHeight());
		// Once the real size is known the loading overlay is taken down, and requestLayout makes
		// the new frame size take effect.
		removeLoadingView();
		invalidate();
		requestLayout();

	}

	void resumePlayback() {
		startLoading();
		if (seekPosition > -1) {
			videoView.seekTo(seekPosition);
		}
	}

	void startLoading() {
		// Without a local copy, a red text overlay is shown and the download runs through the
		// controller's manager with a notifying listener. With a local copy, playback is requested
		// at once.
		if (!AdUtils.hasLocalVideo(adInfo)) {
			LoadingDotsTextView t = new LoadingTextView(this,
					controller.context, "加载视频", 1000);
			t.setTextColor(Color.RED);
			t.setTextSize(18);
			addOverlayView(t);
			DownloadNotifier notifier = new DownloadNotifier(controller.context,
					true);
			controller.adsManager.downloadVideo(adInfo, notifier);
		} else {
			videoView.requestVideoAd();
		};

	}
	
	void releaseVideo() {
		// The null check makes repeated calls harmless; after release the controller no longer
		// points at any current player.
		if (videoView != null) {
			removeLoadingView();
			videoView.release();
			videoView = null;
			videoFrame = null;
			controller.playing = false;
			controller.currentPlayer = null;
		}
	}
}
