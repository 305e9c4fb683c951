package com.drararo.advideo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class BitmapHelper {

	/**
	 * A new drawable on every call, decoded from an asset such as "kuguo_video_res/refresh.png";
	 * null when the asset cannot be read.
	 */
	public static Drawable loadDrawable(Context context, String assetPath) {
		try {
			InputStream in = context.getAssets().open(assetPath);
			try {
				return createDrawable(context, BitmapFactory.decodeStream(in));
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Wraps the bitmap at the display's density.
	 */
	public static Drawable createDrawable(Context context, Bitmap bitmap) {
		return new BitmapDrawable(context.getResources(), bitmap);
	}
}
