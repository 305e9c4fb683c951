package com.drararo.advideo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.widget.Button;

/**
 * A button in one of ButtonBackgrounds' colour themes: its gradient, turned over while pressed,
 * the overlay while focused and no background while disabled.
 */
public class ThemedButtonView extends Button {
	Context context;

	public ThemedButtonView(Context context, int theme) {
		super(context);
		this.context = context;
		ButtonBackgrounds backgrounds = new ButtonBackgrounds(this, theme);
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { android.R.attr.state_pressed }, backgrounds.bottomToTop);
		states.addState(new int[] { android.R.attr.state_focused }, backgrounds.overlay);
		states.addState(new int[] { android.R.attr.state_enabled }, backgrounds.topToBottom);
		states.addState(new int[] {}, backgrounds.transparentBg);
		setBackgroundDrawable(states);
		setTextColor(Color.WHITE);
	}
}
