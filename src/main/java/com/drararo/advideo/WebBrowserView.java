package com.drararo.advideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drararo.advideo.util.BitmapHelper;

import java.util.List;

/**
 * A full-screen in-app browser with a title bar, a WebView that fills the space between the bars,
 * and a toolbar for back, forward, refresh, open-in-browser and exit. Clicks are routed by view id
 * in onClick, and the back and forward buttons swap between normal and dimmed icons through
 * enableButton and disableButton. startIndicatorAnimation and onAnimationEnd together keep a small
 * bar sweeping across the title until that bar is removed. height and width must be set before the
 * sweep can run; while either is 0, startIndicatorAnimation does nothing.
 */
public class WebBrowserView extends LinearLayout implements View.OnClickListener, Animation.AnimationListener {
	
	/**
	 * Fixed ids let onClick, enableButton and disableButton tell the buttons apart. The title text
	 * uses 20003, which must not collide with these.
	 */
	private final static int BACK_BTN_ID = 20001;
	private final static int FORWARD_BTN_ID = 20002;
	private final static int EXIT_BTN_ID = 20005;
	private final static int REFRESH_BTN_ID = 20006;
	private final static int JUMP_BTN_ID = 20007;
	private final static int INDICATOR_ID = 20008;
	/**
	 * Size in pixels used by the title-bar indicator. The indicator takes this height, and width
	 * bounds how far it travels.
	 */
	int height;
	int width;
	RelativeLayout titleBar;
	WebView webView;
	TextView titleText;
	ImageView titleIcon;
	ProgressBar progressBar;
	ImageButton backButton;
	ImageButton forwardButton;
	Activity activity;
	private Drawable backDisabledIcon;
	private Drawable forwardDisabledIcon;
	private Drawable backIcon;
	private Drawable forwardIcon;
	private LinearLayout webContainer;
	private ImageView indicator;
	private TranslateAnimation indicatorAnim;
	private LinearLayout toolbar;
	Dialog dialog;

	public WebBrowserView(Activity activity) {
		super(activity);
		this.activity = activity;
		this.setOrientation(LinearLayout.VERTICAL);
		this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		this.setBackgroundColor(0xFF2C3354);
		
		titleBar = new RelativeLayout(activity);
		titleBar.setPadding(dpToPx(3), dpToPx(3), dpToPx(3), dpToPx(3));
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Overrides the WRAP_CONTENT width so the title spans the bar; the icon, spinner and
		// indicator are then aligned to its left and right edges.
		titleParams.width = LayoutParams.FILL_PARENT;
		titleParams.rightMargin = dpToPx(5);
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE); //横向在父容器向左靠
		titleParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE); //垂直方向居中
		titleText = new TextView(activity);
		titleText.setTextSize(20);
		titleText.setTextColor(Color.BLACK);
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFFFFFFFF, 0XFFDDDDDD, 0xFFFFFFFF});//来设置颜色主题
		gd.setCornerRadii(new float[]{
			dpToPx(2), dpToPx(2), //ltop
			dpToPx(2), dpToPx(2), //rtop
			dpToPx(1), dpToPx(1), //rbtn
			dpToPx(1), dpToPx(1)  //lbtn
		});
		titleText.setBackgroundDrawable(gd);
		titleText.setPadding(dpToPx(3), dpToPx(3), dpToPx(3), dpToPx(3));
		titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// Other title-bar children refer to this id in ALIGN_LEFT and ALIGN_RIGHT rules, so
		// changing it means changing those rules as well.
		titleText.setId(20003);
		titleText.setSingleLine();
		titleText.setText(" ");
		titleBar.addView(titleText, titleParams);

		
		titleIcon = new ImageView(this.activity);
		GradientDrawable gdIcon = new GradientDrawable();
		gdIcon.setColor(0x99DDDDDD);
		gdIcon.setCornerRadius(dpToPx(1));
		gdIcon.setStroke(1, Color.GRAY);
		titleIcon.setBackgroundDrawable(gdIcon);
		titleIcon.setPadding(dpToPx(3), dpToPx(3), dpToPx(3), dpToPx(3));
		RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iconParams.leftMargin = dpToPx(5);
		iconParams.addRule(RelativeLayout.ALIGN_LEFT, 20003);
		iconParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		// INVISIBLE rather than GONE, so the icon still keeps its space in the layout.
		titleIcon.setVisibility(View.INVISIBLE);
		titleBar.addView(titleIcon, iconParams);
		
		progressBar = new ProgressBar(this.activity, null, android.R.attr.progressBarStyleSmall);
		RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressParams.rightMargin = dpToPx(5);
		progressParams.addRule(RelativeLayout.ALIGN_RIGHT, 20003);
		progressParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		titleBar.addView(progressBar, progressParams);
		this.addView(titleBar, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		
		this.webContainer = new LinearLayout(activity);
		this.webContainer.setBackgroundColor(Color.WHITE);
		webView = new WebView(activity);
		webView.setPadding(0, 0, 0, 0);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.setBackgroundColor(Color.WHITE);
		WebSettings webSettings = webView.getSettings();
		// The same settings apply to every page loaded in this view. Wide viewport with overview
		// mode fits wide pages to the screen width, and the built-in zoom lets the user scale
		// them.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setSaveFormData(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setBuiltInZoomControls(true);
		webView.setWebChromeClient(new ProgressChromeClient(this));
		// A plain WebViewClient makes link clicks load inside this WebView instead of handing them
		// to another app.
		webView.setWebViewClient(new WebViewClient());
		LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// Weight 1 gives the web area all the height left between the title bar and the toolbar.
		webViewParams.weight = 1;
		this.webContainer.addView(webView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		this.addView(this.webContainer, webViewParams);
		
		toolbar = new LinearLayout(activity);
		toolbar.setBackgroundColor(0x991F0906);
		toolbar.setGravity(Gravity.CENTER_VERTICAL);
		
		backButton = new ImageButton(activity);
		backButton.setId(BACK_BTN_ID);
		// StateListDrawable uses the first state that matches, so "pressed" must come before
		// "enabled". In the other order, a pressed, enabled button would match "enabled" and never
		// show the grey.
		StateListDrawable backButtonPressSL = new StateListDrawable();
		backButtonPressSL.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0XFF777777));
		backButtonPressSL.addState(new int[]{android.R.attr.state_enabled}, new ColorDrawable(Color.TRANSPARENT));
		backButton.setBackgroundDrawable(backButtonPressSL);
		// The dimmed icon is made from the same image through AdUtils.tintDrawable, so both states
		// share one asset.
		backDisabledIcon = AdUtils.tintDrawable(BitmapHelper.loadDrawable(activity, "kuguo_video_res/go_back.png"), 0.0F);
		backIcon = BitmapHelper.loadDrawable(activity, "kuguo_video_res/go_back.png");
		backButton.setImageDrawable(backIcon);
		LinearLayout.LayoutParams backButtonParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		backButtonParams.weight = 1;
		backButtonParams.gravity = Gravity.CENTER;
		toolbar.addView(backButton, backButtonParams);
		backButton.setOnClickListener(this);
		
		forwardButton = new ImageButton(this.activity);
		forwardButton.setId(FORWARD_BTN_ID);
		StateListDrawable forwardButtonPressSL = new StateListDrawable();
		forwardButtonPressSL.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0XFF777777));
		forwardButtonPressSL.addState(new int[]{android.R.attr.state_enabled}, new ColorDrawable(Color.TRANSPARENT));
		forwardButton.setBackgroundDrawable(forwardButtonPressSL);
		forwardDisabledIcon = AdUtils.tintDrawable(BitmapHelper.loadDrawable(activity, "kuguo_video_res/go_forward.png"), 0.0F);
		forwardIcon = BitmapHelper.loadDrawable(activity, "kuguo_video_res/go_forward.png");
		forwardButton.setImageDrawable(forwardDisabledIcon);
		forwardButton.setOnClickListener(this);
		LinearLayout.LayoutParams forwardButtonParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		forwardButtonParams.weight = 1;
		forwardButtonParams.gravity = Gravity.CENTER;
		toolbar.addView(forwardButton, forwardButtonParams);
		
		ImageButton refreshButton = new ImageButton(activity);
		refreshButton.setId(REFRESH_BTN_ID);
		refreshButton.setImageDrawable(BitmapHelper.loadDrawable(activity, "kuguo_video_res/refresh.png"));
		StateListDrawable refreshButtonPressSL = new StateListDrawable();
		refreshButtonPressSL.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0XFF777777));
		refreshButtonPressSL.addState(new int[]{android.R.attr.state_enabled}, new ColorDrawable(Color.TRANSPARENT));
		refreshButton.setBackgroundDrawable(refreshButtonPressSL);
		LinearLayout.LayoutParams refreshButtonParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		refreshButtonParams.weight = 1;
		refreshButtonParams.gravity = Gravity.CENTER;
		toolbar.addView(refreshButton, refreshButtonParams);
		refreshButton.setOnClickListener(this);
		
		ImageButton jumpButton = new ImageButton(activity);
		jumpButton.setId(JUMP_BTN_ID);
		jumpButton.setImageDrawable(BitmapHelper.loadDrawable(activity, "kuguo_video_res/jump.png"));
		StateListDrawable jumpButtonPressSL = new StateListDrawable();
		jumpButtonPressSL.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0XFF777777));
		jumpButtonPressSL.addState(new int[]{android.R.attr.state_enabled}, new ColorDrawable(Color.TRANSPARENT));
		jumpButton.setBackgroundDrawable(jumpButtonPressSL);
		LinearLayout.LayoutParams jumpButtonParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		jumpButtonParams.weight = 1;
		jumpButtonParams.gravity = Gravity.CENTER;
		toolbar.addView(jumpButton, jumpButtonParams);
		jumpButton.setOnClickListener(this);
		
		ImageButton exitButton = new ImageButton(this.activity);
		exitButton.setImageDrawable(BitmapHelper.loadDrawable(this.activity, "kuguo_video_res/exit.png"));
		StateListDrawable exitBg = new StateListDrawable();
		ColorDrawable pressBg = new ColorDrawable(0XFF777777);
		ColorDrawable enableBg = new ColorDrawable(Color.TRANSPARENT);
		exitBg.addState(new int[]{android.R.attr.state_pressed}, pressBg);
		exitBg.addState(new int[]{android.R.attr.state_enabled}, enableBg);
		exitButton.setBackgroundDrawable(exitBg);
		exitButton.setId(EXIT_BTN_ID);
		exitButton.setOnClickListener(this);
		LinearLayout.LayoutParams exitButtonParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		exitButtonParams.weight = 1;
		exitButtonParams.gravity = Gravity.CENTER;
		toolbar.addView(exitButton, exitButtonParams);
		exitButton.setOnClickListener(this);
		this.addView(toolbar, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		
		// Both navigation buttons start disabled with dimmed icons, since a new WebView has no
		// history. Something outside this constructor has to call enableButton once navigation
		// becomes possible.
		disableButton(forwardButton);
		disableButton(backButton);
	}

	int dpToPx(int dp) {
		return AdUtils.dpToPx(activity, dp);
	}
	
	/**
	 * Only the back and forward ids change icon; for any other button this only turns clicking
	 * back on.
	 */
	void enableButton(ImageButton b) {
		b.setEnabled(true);
		b.setClickable(true);
		switch(b.getId()) {
		case BACK_BTN_ID:
			b.setImageDrawable(backIcon);
			break;
		case FORWARD_BTN_ID:
			b.setImageDrawable(forwardIcon);
			break;
		}
	}
	
	 private void reloadPage() {
		 this.webView.reload();
	 }
	
	final void disableButton(ImageButton b) {
		b.setEnabled(false);
		b.setClickable(false);
		switch(b.getId()) {
		case BACK_BTN_ID:
			b.setImageDrawable(backDisabledIcon);
			break;
		case FORWARD_BTN_ID:
			b.setImageDrawable(forwardDisabledIcon);
			break;
		}
	}
	
	/**
	 * Asks the PackageManager first, so startActivity is called only when some activity can handle
	 * the view intent; otherwise the tap does nothing.
	 */
	private void openInBrowser() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(webView.getUrl()));
		PackageManager packageManager = activity.getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
		if(list != null && list.size() != 0) {
			activity.startActivity(intent);
		}
	}
	
	/**
	 * Returns early until height and width are known. An indicator already in the bar is removed
	 * before a new one is added, so at most one indicator with INDICATOR_ID sits in the title bar.
	 */
	private void startIndicatorAnimation() {
		if(height == 0 || width==0) {
			return;
		}
		View alreadyIndicator = titleBar.findViewById(INDICATOR_ID);
		if(alreadyIndicator != null && this.indicatorAnim != null) {
			 this.indicatorAnim.setStartTime(Long.MIN_VALUE);
			 titleBar.removeView(alreadyIndicator);
		}
		this.indicator = new ImageView(this.activity);
		indicator.setId(INDICATOR_ID);
		int[] color = new int[3];
		color[0] = 0x9973DBDE;
		color[1] = 0x99DDDDDD;
		color[2] = 0x9973DBDE;
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, color);
		indicator.setImageDrawable(gd);
		RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		indicatorParams.height = height;
		// The indicator is 15dp wide, and its travel ends 15dp short of width so its right edge
		// stops at the right edge of the title. For example, with width 300px at density 2, it
		// moves from x=0 to 270px in one second, speeding up as it goes.
		indicatorParams.width = dpToPx(15);
		indicatorParams.leftMargin = titleText.getPaddingLeft();
		indicatorParams.addRule(RelativeLayout.ALIGN_LEFT, 20003);
		indicatorParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		titleBar.addView(indicator, indicatorParams);
		
		int toXDelta = width - dpToPx(15);
		int fromXDelta = 0;
		int fromYDelta = 0;
		int toYDelta = 0;
		this.indicatorAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromXDelta, Animation.ABSOLUTE, toXDelta, Animation.RELATIVE_TO_SELF, fromYDelta, Animation.RELATIVE_TO_SELF, toYDelta);
		this.indicatorAnim.setDuration(1000);
		this.indicatorAnim.setInterpolator(new AccelerateInterpolator());
		// Because fill-after is off, the bar jumps back once a sweep ends, and onAnimationEnd then
		// replaces it with a new one.
		this.indicatorAnim.setFillAfter(false);
		this.indicatorAnim.setAnimationListener(this);
		indicator.startAnimation(this.indicatorAnim);
	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case BACK_BTN_ID:
			if(webView.canGoBack()) {
				webView.goBack();
			}
			break;
		case FORWARD_BTN_ID:
			if(webView.canGoForward()) {
				webView.goForward();
			}
			break;
		// Exit finishes the hosting activity outright, whatever history the page has.
		case EXIT_BTN_ID:
			activity.finish();
			break;
		case REFRESH_BTN_ID:
			reloadPage();
			break;
		case JUMP_BTN_ID:
			openInBrowser();
			break;
		}
	}

	/**
	 * Lets a back-key handler step back through page history first, and close the activity only
	 * when there is none. Loading is stopped before finishing, so no page keeps loading after the
	 * activity closes.
	 */
	void goBackOrExit() {
		if(webView.canGoBack()) {
			webView.goBack();
		} else {
			webView.stopLoading();
			activity.finish();
		}
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// Restarts the sweep only while an indicator is still in the bar. Removing it from outside
		// ends the loop after the current pass.
		View alreadyIndicator = titleBar.findViewById(INDICATOR_ID);
		if(alreadyIndicator != null) {
			titleBar.removeView(alreadyIndicator);
			startIndicatorAnimation();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	/**
	 * Puts a loading message in the title right away; the page's real title has to be set later
	 * from outside this method.
	 */
	void loadUrl(String url) {
		this.webView.loadUrl(url);
		titleText.setText("正在载入...");
	}
}
