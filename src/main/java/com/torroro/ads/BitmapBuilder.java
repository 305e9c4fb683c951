/*
 * Decodes bitmaps from the app's assets and resizes them with filtering, either to a pixel size
 * given directly or to one derived from dp.
 */
package com.torroro.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

public class BitmapBuilder {

	// designSize in dp
	public static Bitmap getBitmapFromAssets(Context context, String path, int[] designSize) {
		float density = context.getResources().getDisplayMetrics().density;
		// dp to px with rounding: 320x50 dp at density 1.5 gives 480x75 px.
		return scaleForCurrentDevice(decodeAsset(context, path), new int[] {(int) (designSize[0] * density + 0.5f), (int) (designSize[1] * density + 0.5f)});
	}

	public static Bitmap scaleForCurrentDevice(Bitmap bitmap, int[] sizePx) {
		return Bitmap.createScaledBitmap(bitmap, sizePx[0], sizePx[1], true);
	}

	static Bitmap decodeAsset(Context context, String path) {
		try {
			return BitmapFactory.decodeStream(context.getAssets().open(path));
		} catch (IOException e) {
			// A missing asset becomes an unchecked exception rather than a null bitmap.
			throw new RuntimeException(e);
		}
	}
}
