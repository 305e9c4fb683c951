/*
 * Shows a non-cancelable, full-screen, translucent dialog made of bitmap buttons and one text
 * block, laid out by scaling 480x320 design coordinates to the screen. Subclasses decide through
 * allowed whether show does anything. They supply the text and may react in onButton before the
 * dialog closes. Each click on a non-background button then dismisses the dialog and calls the
 * callback.
 */
package com.torroro.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

// the full-screen dialog behind AdvtSpecDialog and AdvtStatsDialog; built in a 480x320 design space
abstract class AdvtDialog {
	static final String PREFS = "advt_module";

	private final AdvtButtonInfo[] buttons;
	private final IAdvtCallback callback;
	private final TextInfo textInfo;

	AdvtDialog(AdvtButtonInfo[] buttons, IAdvtCallback callback, TextInfo textInfo) {
		this.buttons = buttons;
		this.callback = callback;
		this.textInfo = textInfo;
	}

	abstract boolean allowed();

	abstract String text();

	void onButton(AdvtButtonType type) {
	}

	// UI thread; true only when the dialog was shown
	public boolean show() {
		if (!allowed())
			return false;
		Activity activity = AdvtModuleParameters.activity;
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		// Separate x and y factors stretch the design rather than letterbox it: on a 1920x1080
		// screen, kx = 4.0 and ky = 3.375.
		float kx = dm.widthPixels / 480f, ky = dm.heightPixels / 320f;

		final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		FrameLayout root = new FrameLayout(activity);
		// Starts at the screen bottom and drops to the highest top edge of any clickable button;
		// with no clickable button the text gets the whole height.
		int buttonsTop = dm.heightPixels;
		for (final AdvtButtonInfo b : buttons) {
			Bitmap normal = b.states[0];
			StateListDrawable d = new StateListDrawable();
			// The pressed state goes in first because a StateListDrawable picks the first matching
			// entry, and the empty state set matches everything.
			d.addState(new int[] {android.R.attr.state_pressed}, new BitmapDrawable(activity.getResources(), b.states[1]));
			d.addState(new int[0], new BitmapDrawable(activity.getResources(), normal));
			ImageView v = new ImageView(activity);
			v.setScaleType(ImageView.ScaleType.FIT_XY);
			v.setImageDrawable(d);
			// Adding 0.5 before the int cast rounds to nearest: a 100 px wide bitmap gives 400 at
			// kx 4.0, and (int) 167.1 = 167 at kx 1.666.
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (normal.getWidth() * kx + 0.5f), (int) (normal.getHeight() * ky + 0.5f), Gravity.TOP | Gravity.LEFT);
			lp.leftMargin = (int) (b.posXY[0] * kx + 0.5f);
			lp.topMargin = (int) (b.posXY[1] * ky + 0.5f);
			if (b.type != AdvtButtonType.BACKGROUND) {
				buttonsTop = Math.min(buttonsTop, lp.topMargin);
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The subclass hook runs first, then the dialog closes, then the caller is
						// told the dialog's work is done.
						onButton(b.type);
						dialog.dismiss();
						callback.completedAdvtDialogWork();
					}
				});
			}
			root.addView(v, lp);
		}

		// the text fills the space above the buttons; paddingTop is used only when it falls inside that space
		TextView text = new TextView(activity);
		text.setText(text());
		text.setTextSize(textInfo.fontSize);
		text.setTextColor(textInfo.fontColor);
		// Both values are pixels: paddingTop 40 with buttons starting at 250 pads by 40 and pins
		// the text to the top, while paddingTop 300 drops the padding and centres the text
		// vertically.
		boolean padded = textInfo.paddingTop < buttonsTop;
		text.setPadding(0, padded ? textInfo.paddingTop : 0, 0, 0);
		text.setGravity(Gravity.CENTER_HORIZONTAL | (padded ? Gravity.TOP : Gravity.CENTER_VERTICAL));
		// The width comes straight from textInfo without the kx factor; the height ends where the
		// highest clickable button starts.
		root.addView(text, new FrameLayout.LayoutParams(textInfo.width, buttonsTop, Gravity.TOP | Gravity.CENTER_HORIZONTAL));

		dialog.setContentView(root);
		// Back does not close it; only a click on a non-background button dismisses it.
		dialog.setCancelable(false);
		dialog.show();
		return true;
	}
}
