/*
 * Builds the bar once in its constructor: a themed back button at its own size and a white 18 sp
 * points label that fills the rest of the row. Callers wire the button through getBackButton and
 * refresh the label through setPointsText.
 */
package com.drararo.advideo.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drararo.advideo.ThemedButtonView;

/**
 * The offer list's top bar: a back button on the left, the user's points on the right.
 */
public class VideoAdsBar extends LinearLayout {
	private Button backButton;
	private TextView pointsText;

	public VideoAdsBar(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(0xff2c3354);
		// 5 dp in pixels, truncated rather than rounded: at density 1.5 this is (int) 7.5 = 7.
		int padding = (int) (5 * context.getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);

		backButton = new ThemedButtonView(context, 1);
		backButton.setText("返回");
		addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		pointsText = new TextView(context);
		pointsText.setTextColor(Color.WHITE);
		pointsText.setTextSize(18);
		pointsText.setGravity(Gravity.RIGHT);
		// A zero base width with weight 1 gives the label all the width the button leaves, so its
		// right gravity puts the points at the bar's right edge.
		LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		addView(pointsText, params);
	}

	public Button getBackButton() {
		return backButton;
	}

	public void setPointsText(String points) {
		pointsText.setText("我的积分：" + points);
	}
}
