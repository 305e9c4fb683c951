/*
 * Builds and runs the ad-list screen. A vertical root holds a top bar with a points label and a
 * back button, a ListView of ads, and an empty-state panel with a refresh button. Ad data comes
 * from the shared VideoAdsManager: cached entries fill the adapter at once, and otherwise a
 * LoadAdsTask is started while the panel shows a loading label. Tapping an item builds an
 * AdVideoLayout and passes it to the AdsListener's showPlayer, so setListener must be called
 * before any tap. Player callbacks set the playing flag that replayVideo checks, and release()
 * cancels loading and frees the player and adapter.
 */
package com.drararo.advideo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drararo.advideo.ui.VideoAdsBar;

import java.util.ArrayList;

/**
 * Serves as its own click listener for the back and refresh buttons, as the list's item listener,
 * and as the player's inner listener.
 */
public class AdsListLayout implements View.OnClickListener, AdapterView.OnItemClickListener, VideoAdsInnerListener {
	private ListView listView;
	AdsListener listener;
	/**
	 * True from onLoad until onClose or onPlay clears it; replayVideo acts only while it is false.
	 */
	boolean playing;
	Context context;
	Activity activity;
	/**
	 * Set by playbackVideo; onItemClick starts a new player only while it is null.
	 */
	AdVideoLayout currentPlayer;
	AdRequest config;
	private LoadAdsTask loadTask;
	/**
	 * When true, resume() resumes the current player and clears the flag, and handlePause() skips
	 * its back action.
	 */
	private boolean pendingResume;
	VideoAdsManager adsManager;
    private LinearLayout rootLayout;
    private VideoAdsBar topBar;

	public AdsListLayout(Context context) {
		super();
		this.context = context;
		// The cast requires the context to be an Activity; any other Context throws
		// ClassCastException here.
		activity = (Activity) context;
		
		adsManager = VideoAdsManager.getInstance(context);
	
		rootLayout = new LinearLayout(context);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		rootLayout.setBackgroundColor(0xffa7b7b8);
		
		//top
		topBar = new VideoAdsBar(context);
		topBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		//返回按钮
		Button btnBack = topBar.getBackButton();
		// Fixed ids let onClick tell the back and refresh buttons apart.
		btnBack.setId(ID_LEFTTOPBACK);
		
		btnBack.setOnClickListener(this);
		rootLayout.addView(topBar);
		
		// Runs only after topBar exists, because updatePoints writes into it.
		updatePoints();

		LinearLayout pauseButtonLayout = new LinearLayout(context);
		pauseButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
		Button btnPause = new Button(context);
		btnPause.setText("pause download");
		btnPause.setOnClickListener(new PauseClickListener(this));
		pauseButtonLayout.addView(btnPause, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		listView = new ListView(context);
		// The transparent divider and the transparent selector below leave no line between rows
		// and no pressed highlight.
		listView.setDivider(new ColorDrawable(0x00ffffff));
		listView.setCacheColorHint(0);
		listView.setDrawSelectorOnTop(false);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.TRANSPARENT);
        listView.setSelector(drawable);
		listView.setOnItemClickListener(this);
		VideoListAdapter videoListAdapter = new VideoListAdapter(context);
		// An adapter is attached here, so later updateAdapter calls reuse it instead of building a
		// new one.
		listView.setAdapter(videoListAdapter);
		
		LinearLayout emptyContainer = new LinearLayout(context);
		emptyContainer.setId(ID_ADSLIST_EMPTYCONTAINER);
		emptyContainer.setOrientation(LinearLayout.VERTICAL);
		emptyContainer.setBackgroundColor(Color.TRANSPARENT);
		emptyContainer.setMinimumHeight(AdUtils.dpToPx(context, 300));
		emptyContainer.setGravity(Gravity.CENTER);
		TextView emptyText = new TextView(context);
		emptyText.setText("获取不到广告信息，可能网络原因，请刷新!");
		emptyText.setPadding(AdUtils.dpToPx(context, 20), 0, AdUtils.dpToPx(context, 20), AdUtils.dpToPx(context, 20));
		emptyText.setTextSize(20);
		emptyText.setGravity(Gravity.CENTER);
		emptyContainer.addView(emptyText, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		//refresh button
		ImageView refreshButton = new ImageView(context);
		GradientDrawable drawable_normal = new GradientDrawable();
		drawable_normal.setCornerRadius(AdUtils.dpToPx(context, 8));
		
		drawable_normal.setColor(0x00eeeecc);
		drawable_normal.setStroke(2, 0xffcccccc);
		GradientDrawable drawable_press = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, 
        		new int[]{0xff990000, 0xff999900, 0xff999999});
		drawable_press.setCornerRadius(AdUtils.dpToPx(context, 8));
		drawable_press.setStroke(2, 0xffcccccc);
		 
		// States are matched in order and the first match wins; a pressed or selected button is
		// also enabled, so those two states must come before the enabled one or the gradient would
		// never show.
		StateListDrawable refreshDrawable = new StateListDrawable();
		refreshDrawable.addState(new int[]{android.R.attr.state_pressed}, drawable_press);
		refreshDrawable.addState(new int[]{android.R.attr.state_selected}, drawable_press);
		refreshDrawable.addState(new int[]{android.R.attr.state_enabled}, drawable_normal);
		
		// The image path is the public folder prefix followed by the file name.
		refreshButton.setImageBitmap(AdUtils.loadBitmap(context, DRARARO_VIDEO_RES + REFRESH_IMAGE, true));
		refreshButton.setPadding(AdUtils.dpToPx(context, 8), AdUtils.dpToPx(context, 8), AdUtils.dpToPx(context, 8), AdUtils.dpToPx(context, 8));
		refreshButton.setBackgroundDrawable(refreshDrawable);
		refreshButton.setId(ID_ADSLIST_EMPTY_REFRESH);
		refreshButton.setOnClickListener(this);
		emptyContainer.addView(refreshButton, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		
		LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		listParams.setMargins(0, AdUtils.dpToPx(activity, 5), 0, AdUtils.dpToPx(activity, 5));
		rootLayout.addView(listView, listParams);
		rootLayout.addView(emptyContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// With this empty view the ListView shows the panel and hides itself while the adapter has
		// no items, so only one of the two is visible at a time.
		listView.setEmptyView(emptyContainer);
		
		loadAds();
		adsManager.mViewControl = this;
	}
	
	/**
	 * Reuses the attached adapter by replacing its items and notifying the list; only when no
	 * adapter is attached does it build one.
	 */
	void updateAdapter(ArrayList<AdInfo> videoInfos)
	{
		ListAdapter listAdapter = listView.getAdapter();
		if(listAdapter == null)
		{
			VideoListAdapter videoListAdapter = new VideoListAdapter(context);
			videoListAdapter.setItems(videoInfos);
			listView.setAdapter(videoListAdapter);
		}
		else
		{
			((VideoListAdapter) listAdapter).setItems(videoInfos);
			((VideoListAdapter) listAdapter).notifyDataSetChanged();
		}
	}
	
	private void loadAds()
	{
		// An empty manager cache starts a fresh load; otherwise the cached list is shown without
		// any request.
		if(adsManager.getAdsVideoInfos().size() == 0)
		{
			startLoading();
		}
		else
		{
			updateAdapter(adsManager.getAdsVideoInfos());
		}
	}
	
	final void applyConfig() {
		config.requestType = 1;
		config.deviceId = DeviceUtils.getDeviceId(context);
	}
	
	/**
	 * Only one load runs at a time, because a pending task is cancelled before a new one is
	 * created.
	 */
	final void startLoading() {
		if(loadTask != null)
		{
			loadTask.cancel(true);
			loadTask = null;
		}
		LinearLayout emptyContainer = (LinearLayout) rootLayout.findViewById(ID_ADSLIST_EMPTYCONTAINER);
		if(emptyContainer != null)
		{
			// Clearing the panel removes the empty-state message and the refresh button, so after
			// this call the panel holds only the loading label.
			emptyContainer.removeAllViews();
			LoadingDotsTextView textView = new LoadingDotsTextView(context, "正在加载", 0);
			textView.setTextSize(20);
			textView.setTextColor(Color.BLACK);
			emptyContainer.addView(textView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		
        loadTask = new LoadAdsTask(this);
        loadTask.execute();
    }

	
	@Override
	public void onClose() {
		// Back navigation happens first; the refresh that follows redraws only if the root layout
		// is still visible, and clearing playing then lets replayVideo run again.
		activity.onBackPressed();
		adsManager.awardPoints(0);
		refresh();
		playing = false;
	}

	@Override
	public void onPlay(AdInfo ad) {
		playing = false;
	}

	protected void setListener(AdsListener listener) {
		this.listener = listener;
	}

	

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoad(AdInfo ad) {
		// Marks playback as running, which blocks replayVideo, and asks the current player to
		// recompute its size; currentPlayer must be non-null here.
		playing = true;
		currentPlayer.updateLayoutSize();
	}

	protected void updatePoints()
	{
	    // Concatenating with an empty string turns the numeric points into the label text.
	    topBar.setPointsText("" + adsManager.getPoints());
	}
	
	void playbackVideo(AdInfo ad) {
		AdUtils.log("AdsVideoControl.java playbackVideo()");
		
		// The player is tagged with a PlaybackTag bound to this layout and handed to the listener,
		// which must already have been set through setListener.
		currentPlayer = new AdVideoLayout(this, context, ad);
		PlaybackTag tag = new PlaybackTag(this);
		currentPlayer.setTag(tag);
		listener.showPlayer(currentPlayer);
	}
	
	public LinearLayout getRootLayout()
	{
		return rootLayout;
	}
	
	void replayVideo(AdInfo ad) {
		// Replays only the same ad on an existing, idle player. For example, after onClose sets
		// playing to false, a call with that player's adInfo waits 500 ms, restarts loading and
		// sets playing to true; a call with a different ad does nothing.
		if (currentPlayer != null && !playing
				&& currentPlayer.adInfo.equals(ad)) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			currentPlayer.startLoading();
			playing = true;
		}
	}

	public ListView getListView() {
		return listView;
	}

	protected void release() {
		// Cancels any load task and frees the current player's video and the adapter; the loadTask
		// field itself stays set.
		if(loadTask != null)
		{
			loadTask.cancel(true);
		}
		if(currentPlayer != null)
		{
			currentPlayer.releaseVideo();
		}
		ListAdapter adapter = listView.getAdapter();
		if(adapter != null)
		{
			((VideoListAdapter) adapter).release();
		}
	}
	
	

	protected void resume() {
		if(pendingResume)
		{
			currentPlayer.resumePlayback();
			pendingResume = false;
		}
	}
	
	protected void handlePause() {
		AdUtils.log("AdsListLayout.java onPause()");
		// Back is pressed only when a player exists and no resume is pending.
		if (!pendingResume && currentPlayer != null)
		{
			activity.onBackPressed();
		}
	}
	
	protected void refresh() {
		// Does nothing while the root layout is hidden; otherwise it rereads the points and
		// redraws the rows, and the cast assumes a VideoListAdapter is attached.
		if(rootLayout.getVisibility() == View.VISIBLE)
		{
			AdUtils.log("------------refresh");
			VideoListAdapter adapter = (VideoListAdapter) listView.getAdapter();
	        updatePoints();
	        
			adapter.notifyDataSetChanged();
		}
		
	}

	@Override
    public void onClick(View v) {
	    switch(v.getId())
	    {
	    case AdsListLayout.ID_LEFTTOPBACK:
	        if(context instanceof Activity)
	        {
	            ((Activity) context).finish();
	        }
	        break;
	    case AdsListLayout.ID_ADSLIST_EMPTY_REFRESH:
	        // Refresh reloads even when ads were cached, and it cancels any load already running.
	        startLoading();
	        break;
	    }
    }

	@Override
	public void onItemClick(AdapterView parent, View v, int pos, long id) {
		AdUtils.log("AdsVideoViewControl.java onItemClick()...");
		// A tap plays its ad only while no player exists; the ad is read from the adapter at the
		// tapped position.
		if(currentPlayer == null)
		{
			AdInfo ad = (AdInfo) parent.getAdapter().getItem(pos);
			playbackVideo(ad);
		}
		
	}
	
	/**
	 * Public folder prefix from which loadBitmap image paths are built.
	 */
	public final static String DRARARO_VIDEO_RES = "kuguo_video_res/";
	private final static String REFRESH_IMAGE = "refresh.png";
	

	 /**
	  * Hard-coded view ids that must all differ, because onClick switches on them and findViewById
	  * looks one of them up.
	  */
	 private final static int ID_LEFTTOPBACK = 22220;
	 
	 private final static int ID_ADSLIST_EMPTY_REFRESH = 22221;
	 private final static int ID_ADSLIST_EMPTYCONTAINER = 22222;
	 
	public static boolean debugEnabled = false; 
}
