package com.torroro.ads;

import android.graphics.Bitmap;

public class AdvtButtonInfo {
	final Bitmap[] states;
	final int[] posXY;
	final AdvtButtonType type;

	// states: {normal, pressed}; posXY in the 480x320 design space
	public AdvtButtonInfo(Bitmap[] states, int[] posXY, AdvtButtonType type) {
		this.states = states;
		this.posXY = posXY;
		this.type = type;
	}

	public static class BitmapsBuilder {

		// a bitmap of (width*scaleX) x (height*scaleY) design units from the ad module's activity's assets
		public static Bitmap createBitmapFromAssets(String path, int width, int height, int scaleX, int scaleY) {
			return BitmapBuilder.scaleForCurrentDevice(BitmapBuilder.decodeAsset(AdvtModuleParameters.activity, path), new int[] {width * scaleX, height * scaleY});
		}
	}
}
