/*
 * Builds a warning dialog entirely in code and shows it as a system alert window through
 * WindowManager, apart from any activity's window. The constructor lays out a title bar, a
 * scrolling message area and two image buttons. Callers chain setTitle, setMessage and the button
 * setters; show then adds the view to the window manager, and dismiss hides and removes it.
 * onClick tells the buttons apart by ids 250 and 251 and calls the stored DialogInterface
 * listeners. All key events go to a BackKeyListener, and the Window.Callback methods either do
 * nothing or decline the event.
 */
package com.drararo.advideo;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drararo.advideo.util.BitmapHelper;

public class WarningDialogView extends LinearLayout implements View.OnClickListener,
		Window.Callback {
	private Context context;
	private WindowManager windowManager;
	private WindowManager.LayoutParams windowParams;
	private Button positiveButton;
	private Button negativeButton;
	private TextView messageView;
	private TextView titleView;
	private DialogInterface.OnClickListener positiveListener;
	private DialogInterface.OnClickListener negativeListener;

	/**
	 * Receives every key event through dispatchKeyEvent. It is built with this view.
	 */
	KeyEvent.Callback keyCallback = new BackKeyListener(this);

	/**
	 * Kept so setMessage can resize the scroll area after construction.
	 */
	private LinearLayout.LayoutParams messageParams;

	/**
	 * Static, so each new dialog overwrites them with the measured size of one 16sp character. -1
	 * means no dialog has been built yet.
	 */
	private static int textWidth = -1, textLineHeight = -1;

	WarningDialogView(Context context) {
		super(context);
		// All child views and the WindowManager come from the application context rather than from
		// the caller's context.
		this.context = context.getApplicationContext();
		windowManager = (WindowManager) this.context
				.getSystemService(Context.WINDOW_SERVICE);
		this.setOrientation(LinearLayout.VERTICAL);
		this.setPadding(dp(2), dp(2), dp(2), dp(2));

		GradientDrawable grd = new GradientDrawable();// //生成GradientDrawable对象
		grd.setColor(0xffeeeeee);
		grd.setStroke(5, 0xffeeeeee);
		Drawable dr = BitmapHelper.loadDrawable(this.context, "kuguo_video_res/bg_dlg.png");
		this.setBackgroundDrawable(dr);

		// init title bar
		LinearLayout titleBar = new LinearLayout(this.context);
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		titleBar.setOrientation(LinearLayout.HORIZONTAL);
		ImageView icon = new ImageView(this.context);
		icon.setImageDrawable(BitmapHelper.loadDrawable(this.context, "kuguo_video_res/warning.png"));
		titleView = new TextView(this.context);
		titleView.setTextColor(0xff000000);
		titleView.setTextSize(18);
		titleView.setPadding(dp(5), 0, 0, 0);
		titleView.setText("提示");

		titleBar.addView(icon, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleBar.addView(titleView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.addView(titleBar);

		// A single character at the message's 16sp size is measured to get one line's height for
		// the initial message area.
		TextView backgroundTextView = new TextView(this.context);
		backgroundTextView.setTextSize(16);
		backgroundTextView.setText("中");
		backgroundTextView.measure(0, 0);
		textWidth = backgroundTextView.getMeasuredWidth();
		textLineHeight = backgroundTextView.getMeasuredHeight();

		ScrollView sv = new ScrollView(this.context);
		messageView = new TextView(this.context);
		messageView.setTextColor(0xffffffff);
		messageView.setTextSize(16);
		messageView.setPadding(AdUtils.dpToPx(this.context, 5),
				AdUtils.dpToPx(this.context, 10), AdUtils.dpToPx(this.context, 5),
				AdUtils.dpToPx(this.context, 10));
		// Placeholder until setMessage replaces it.
		messageView.setText("hello");
		sv.addView(messageView);
		messageParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		messageParams.width = LayoutParams.MATCH_PARENT;
		// Room for three lines plus 10dp: a 38 px line at density 2 gives 38 * 3 + 20 = 134 px.
		messageParams.height = textLineHeight * 3
				+ AdUtils.dpToPx(this.context, 10);
		this.addView(sv, messageParams);

		// button strip
		LinearLayout buttonStrip = new LinearLayout(this.context);
		buttonStrip.setPadding(AdUtils.dpToPx(this.context, 5),
				AdUtils.dpToPx(this.context, 5), AdUtils.dpToPx(this.context, 5),
				AdUtils.dpToPx(this.context, 10));
		buttonStrip.setOrientation(LinearLayout.HORIZONTAL);
		buttonStrip.setGravity(Gravity.CENTER);

		GradientDrawable ok_normal = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						0xffdddddd, 0xffdddddd });
		ok_normal.setCornerRadius(AdUtils.dpToPx(this.context, 3));

		GradientDrawable ok_pressed = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						0xff66ff99, 0xff66ff99 });
		ok_pressed.setCornerRadius(AdUtils.dpToPx(this.context, 3));

		Drawable ok_other_icon_pressed = BitmapHelper.loadDrawable(this.context, "kuguo_video_res/ok_pressed.png");
		Drawable ok_other_icon_normal = BitmapHelper.loadDrawable(this.context, "kuguo_video_res/ok_normal.png");
		StateListDrawable okState = new StateListDrawable();
		okState.addState(new int[]{android.R.attr.state_pressed},ok_other_icon_pressed);
		// 第2个参数.选择ok_other_icon_pressed
		okState.addState(new int[]{android.R.attr.state_selected},ok_other_icon_pressed);
        okState.addState(new int[]{android.R.attr.state_enabled},ok_other_icon_normal);
		positiveButton = new Button(this.context);
		positiveButton.setBackgroundDrawable(okState);

		Drawable cancel_other_icon_pressed = BitmapHelper.loadDrawable(this.context, "kuguo_video_res/cancel_pressed.png");
		Drawable cancel_other_icon_normal = BitmapHelper.loadDrawable(this.context, "kuguo_video_res/cancel_normal.png");
		StateListDrawable cancelState = new StateListDrawable();
		cancelState.addState(new int[]{android.R.attr.state_pressed},cancel_other_icon_pressed);
		// 第2个参数.选择cancel_other_icon_pressed
		cancelState.addState(new int[]{android.R.attr.state_selected},cancel_other_icon_pressed);
        cancelState.addState(new int[]{android.R.attr.state_enabled},cancel_other_icon_normal);
		negativeButton = new Button(this.context);
		negativeButton.setBackgroundDrawable(cancelState);

		LayoutParams posParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Equal weights split the strip's width evenly between the two buttons.
		posParams.weight = 1;
		buttonStrip.addView(positiveButton, posParams);

		LayoutParams negParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		negParams.weight = 1;
		negParams.leftMargin = AdUtils.dpToPx(this.context, 10);
		buttonStrip.addView(negativeButton, negParams);

		this.addView(buttonStrip, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		windowParams = new WindowManager.LayoutParams();
		windowParams.gravity = Gravity.CENTER;
		// A system alert window is added without an activity token. On Android this needs the
		// overlay permission, or show fails.
		windowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		windowParams.width = AdUtils.dpToPx(this.context, 250);
		windowParams.height = LayoutParams.WRAP_CONTENT;

		// onClick switches on these ids and passes the same number to the listener as its which
		// argument.
		positiveButton.setId(250);
		negativeButton.setId(251);

		positiveButton.setOnClickListener(this);
		negativeButton.setOnClickListener(this);
	}

	private int dp(int i) {
		return AdUtils.dpToPx(this.context, i);
	}

	/**
	 * Every key event is handed to keyCallback and its result is returned, so keys are never
	 * passed on to child views.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return event.dispatch(keyCallback);
	}

	@Override
	public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
		return false;
	}

	@Override
	public boolean dispatchTrackballEvent(MotionEvent event) {
		return false;
	}

	@Override
	public void onAttachedToWindow() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 250: {
			if (positiveListener != null) {
				// No DialogInterface exists, so listeners get null as the dialog and must not use
				// it.
				positiveListener.onClick(null, 250);
			}
		}
			break;
		case 251: {
			if (negativeListener != null) {
				negativeListener.onClick(null, 251);
			}
		}
			break;

		}
	}

	@Override
	public void onContentChanged() {

	}

	@Override
	public boolean onCreatePanelMenu(int featureId, Menu menu) {
		return false;
	}

	@Override
	public View onCreatePanelView(int featureId) {
		return null;
	}

	@Override
	public void onDetachedFromWindow() {

	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		return false;
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		return false;
	}

	@Override
	public void onPanelClosed(int featureId, Menu menu) {

	}

	@Override
	public boolean onPreparePanel(int featureId, View v, Menu menu) {
		return false;
	}

	@Override
	public boolean onSearchRequested() {
		return false;
	}

	@Override
	public boolean onSearchRequested(SearchEvent searchEvent) {
		return false;
	}

	@Override
	public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
		return null;
	}

	@Override
	public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
		return null;
	}

	@Override
	public void onActionModeStarted(ActionMode mode) {

	}

	@Override
	public void onActionModeFinished(ActionMode mode) {

	}

	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		return super.onTrackballEvent(event);
	}

	@Override
	public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

	}

	public WarningDialogView setTitle(String title) {
		titleView.setText(title);
		return this;
	}

	/**
	 * Only the listener is stored. onClick calls it for id 250.
	 */
	public WarningDialogView setPositiveButton(String text,
			android.content.DialogInterface.OnClickListener listener) {
		positiveListener = listener;
		return this;
	}

	/**
	 * Adds this view as a window with the params built in the constructor. It must run once before
	 * dismiss.
	 */
	public void show() {
		windowManager.addView(this, windowParams);
	}

	/**
	 * Sizes the message area from the text's width on a single line. The width is divided by 240dp
	 * and rounded up to count lines. The height is the measured padding around one line, plus that
	 * many lines, plus 20dp, capped at five lines plus 10dp; past that the ScrollView scrolls. For
	 * example, 1000 px of text with 240dp = 480 px gives 1000 / 480 = 2 with a remainder, so 3
	 * lines.
	 */
	public WarningDialogView setMessage(String msg) {

		int height = 0, totalWidth, line, lineHeight;
		TextView tv = new TextView(context);
		tv.setTextSize(16);
		tv.setSingleLine();
		tv.setText(msg);
		tv.measure(0, 0);

		totalWidth = tv.getMeasuredWidth();
		lineHeight = tv.getLineHeight();

		height = tv.getMeasuredHeight() - tv.getLineHeight();
		int width = AdUtils.dpToPx(context, 240);
		if (totalWidth % width == 0) {
			line = totalWidth / width;
		} else {
			line = totalWidth / width + 1;
		}

		if (line <= 5) {
			messageParams.height = height + line * lineHeight
					+ AdUtils.dpToPx(context, 20);
		} else {
			messageParams.height = height + lineHeight * 5
					+ AdUtils.dpToPx(context, 10);
		}
		messageView.setText(msg);
		return this;
	}

	public WarningDialogView setNegativeButton(String text,
			android.content.DialogInterface.OnClickListener listener) {

		negativeListener = listener;
		return this;
	}

	/**
	 * Hides the view before removing it. removeView needs the view to have been added by show.
	 */
	public void dismiss() {
		this.setVisibility(View.GONE);
		windowManager.removeView(this);
	}
}
