package com.torroro.ads;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class BitmapBuilder {

	// design size in dp; a missing asset gives a blank bitmap of that size
	public static Bitmap getBitmapFromAssets(Context context, String path, int[] designSize) {
		float density = (context != null ? context.getResources() : Resources.getSystem()).getDisplayMetrics().density;
		int[] px = new int[] {(int) (designSize[0] * density + 0.5f), (int) (designSize[1] * density + 0.5f)};
		return scaleForCurrentDevice(decodeAsset(context, path), px);
	}

	public static Bitmap scaleForCurrentDevice(Bitmap bitmap, int[] sizePx) {
		int w = Math.max(1, sizePx[0]), h = Math.max(1, sizePx[1]);
		if (bitmap == null)
			return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		if (bitmap.getWidth() == w && bitmap.getHeight() == h)
			return bitmap;
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}

	static Bitmap decodeAsset(Context context, String path) {
		try {
			InputStream in = context.getAssets().open(path);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			AdvtModule.log("asset not read: " + path);
			return null;
		}
	}
}
