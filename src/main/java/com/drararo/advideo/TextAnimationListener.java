/*
 * Forwards the end of a TextView's animation to the adapter's flipView for that view; start and
 * repeat events are ignored.
 */
package com.drararo.advideo;

import android.view.animation.Animation;
import android.widget.TextView;

class TextAnimationListener implements Animation.AnimationListener {


	TextAnimationListener(VideoListAdapter adSets, TextView v) {
		this.owner = adSets;
		textView = v;
	}

	final VideoListAdapter owner;
	final TextView textView;

	@Override
	public void onAnimationEnd(Animation arg0) {
		owner.flipView(textView);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}
}
