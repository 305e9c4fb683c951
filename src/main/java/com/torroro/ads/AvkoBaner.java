/*
 * Draws an ad banner in a custom View: a downloaded image scaled to fit the banner box or, when
 * there is no image, word-wrapped text over a background loaded from assets. A touch release opens
 * the ad link. The ad content lives in static fields that every instance shares. AvkoBanerLoader
 * finishes by calling setAdvtParameters to store the bitmap, text and link, then initializeView to
 * build tempBitmap and set initialized, and only then does onDraw paint anything. loadNewAds
 * clears this state and starts the next load.
 */
package com.torroro.ads;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.module.webviewmodule.WebViewDialog;

class AvkoBaner extends View {
	/**
	 * Gates all drawing in onDraw; set by initializeView and reset to false by loadNewAds.
	 */
	public static boolean initialized = false;
	
	static Bitmap mBitmap = null;
	/**
	 * Scaled copy of mBitmap built by initializeView; onDraw draws this one, never mBitmap itself.
	 */
	public static Bitmap tempBitmap = null;
	static String mLink = null;
	static String mText = null;
	
	private int deltaHeight;
	private AdvtSize mSize;
	
	/**
	 * Lock taken only by setAdvtParameters; onDraw and initializeView read the fields without it.
	 */
	static Object mSync = new Object();
	
	/**
	 * Cached text size in pixels for text ads; 0 means not yet computed, and loadNewAds resets it
	 * so each new ad is sized once.
	 */
	private int size;
	
	//scale
	private static float kx0;
    private static float ky0;
    private static float k0;
    
    private static float width;
	private static float height;
	private static AvkoBanerListener avkoListener;
	/**
	 * Banner box in pixels: recommended dp size times density, rounded by adding 0.5 before
	 * truncation, e.g. 320 dp at density 2.0 gives 640.5, stored as 640.
	 */
	private static int ww, hh;
	private static float scale1;
	
	public AvkoBaner(Context context, AdvtSize adSize, AvkoBanerListener listener) {
		super(context);			
		
		avkoListener = listener;
		this.mSize = adSize;
		
		// Reads density from AdvtModuleParameters.activity, so that must be set before
		// construction; ww and hh come from AdvtModuleParameters.advtSize, not the adSize
		// argument.
		scale1=AdvtModuleParameters.activity.getResources().getDisplayMetrics().density;
		ww = (int) ((AdvtModuleParameters.advtSize.getRecommendedWidth()*scale1 + 0.5f));
		hh = (int) ((AdvtModuleParameters.advtSize.getRecommendedHeight()*scale1 + 0.5f));
		
	}
	
	static void setAdvtParameters(Bitmap bitmap, String text, String link) {
		synchronized (mSync) {
			mBitmap = bitmap;
			mText = text;
			mLink = link;
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Always reports the fixed ww by hh box, ignoring the parent's measure specs.
		setMeasuredDimension(ww,hh);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(initialized) {
			if (mBitmap != null) {
				// top gravity: align to the top edge, otherwise to the bottom edge
				if ((AdvtModuleParameters.gravity | Gravity.TOP)== AdvtModuleParameters.gravity) {
					// Centers horizontally: (box width - bitmap width) / 2, e.g. box 640 and
					// bitmap 600 gives x = 20.
					canvas.drawBitmap(tempBitmap, ( ( ( mSize.getRecommendedWidth() * scale1 + 0.5f) - tempBitmap.getWidth())) / 2, 0, null);
				} else {
					// Places the bitmap's bottom edge on the box's bottom edge, e.g. box 100 and
					// bitmap 79 gives y = 21.
					deltaHeight = (int) ((mSize.getRecommendedHeight() * scale1 + 0.5f) - tempBitmap.getHeight());
					canvas.drawBitmap(tempBitmap, (((mSize.getRecommendedWidth() * scale1 + 0.5f) - tempBitmap.getWidth())) / 2, deltaHeight, null);
				}
				AdvtModuleParameters.adsEnabled=true;
			} else if (mText !=null && mText.length() > 3) {
				AdvtModuleParameters.adsEnabled=true;
				canvas.drawARGB(0, 0, 0, 0);
				// The background is decoded from assets and rescaled to the box on every draw.
				Bitmap b = BitmapBuilder.getBitmapFromAssets(AdvtModuleParameters.activity, "advt/default_banner_bg.png", new int[] {728,90});
				b = BitmapBuilder.scaleForCurrentDevice(b, new int[] {(int) ((mSize.getRecommendedWidth() * scale1 + 0.5f)), (int) ((mSize.getRecommendedHeight() * scale1 + 0.5f)),});
				
				canvas.drawBitmap(b,0,0,null);					
				Paint paint =new Paint();
				paint.setColor(AdvtModuleParameters.color);
				
				boolean needToGoNextStep=false;

				// Used below as the running x position within the current line.
				float letterWidth = (int) (50f*scale1);
				String[] arr =mText.split(" ");
				for (int i=0; i<arr.length; i++) {
					String s=arr[i];
					// Each word keeps a trailing space, so measured widths include the gap before
					// the next word.
					arr[i]=s+" ";
				}

				// find the largest text size at which the wrapped text fits the banner height, once for each ad
				if (size == 0) {
					// Tries sizes from 50 dp down to 9 px; each line wrap adds size + 5 to the
					// height, and the fit is checked after the last word. If no size fits, size
					// stays 0 and the search runs again on the next draw.
					for (int i = (int) (50f * scale1); i > 8; i--) {
						paint.setTextSize(i);
						letterWidth = 0;
						int tempHeight = i;
						for (int j = 0; j < arr.length; j++) {
							// A word wider than the whole box still wraps to a new line and is
							// counted there.
							if (paint.measureText(arr[j]) + letterWidth <= (int) (mSize.getRecommendedWidth() * scale1)) {
								letterWidth += paint.measureText(arr[j]);

							} else {
								tempHeight += (i + 5);

								letterWidth = paint.measureText(arr[j]);

							}
							if (j == arr.length - 1) {
								if (tempHeight <= (int) (mSize.getRecommendedHeight() * scale1)) {
									size = i;
									needToGoNextStep = true;

								}

							}

						}
						if (needToGoNextStep) {

							break;
						}
					}
				}
				paint.setTextSize(size);
				letterWidth = 0;
				// The first baseline sits at size - 3, and each wrap moves it down by size.
				int tempHeight = size-3;
				for (int j = 0; j < arr.length; j++) {
					if(paint.measureText(arr[j]) + letterWidth <= mSize.getRecommendedWidth()*scale1){
						canvas.drawText(arr[j], 0+letterWidth, tempHeight, paint);
						letterWidth += paint.measureText(arr[j]);

					} else {
						tempHeight +=size;
						letterWidth=0;
						canvas.drawText(arr[j], 0+letterWidth, tempHeight, paint);
						letterWidth += paint.measureText(arr[j]);

					}
				}

			}
		}
		super.onDraw(canvas);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// Only the release triggers the click; returning true for every event keeps the view
		// receiving the gesture until ACTION_UP.
		if (event.getAction()==MotionEvent.ACTION_UP){
			AdvtModuleParameters.globalListener.onBannerPressed();
			// Reports the click through AvkoClickStatictic before the link is opened.
			AvkoClickStatictic.sendStatictic(AdvtModuleParameters.appNumber,AdvtModuleParameters.platform,AdvtModuleParameters.appVersion,AdvtModuleParameters.positionIndex, "1001", AdvtModuleParameters.pin);
			// Market links open as a view intent; if startActivity throws, the link is rewritten
			// to the web store page and shown in a WebViewDialog on the UI thread.
			if (mLink.startsWith("market")) {
				try {
					Intent marketIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(mLink));
					marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
					AdvtModuleParameters.activity.startActivity(marketIntent);;
				} catch (Exception e) {
					final String googleLink = mLink.replace("market://details", "https://play.google.com/store/apps/details");
					AdvtModuleParameters.activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							new WebViewDialog(AdvtModuleParameters.activity, googleLink).show();
						}
					});
				}
			} else if (mLink.startsWith("amzn")) {
				try {
					Intent marketIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(mLink));
					marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
					AdvtModuleParameters.activity.startActivity(marketIntent);;
				} catch (Exception e) {
					final String amazonLink = mLink.replace("amzn://apps/android?p=", "http://www.amazon.com/gp/mas/dl/android?p=");
					AdvtModuleParameters.activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							new WebViewDialog(AdvtModuleParameters.activity, amazonLink).show();
						}
					});
				}
			} else {
				// Any other link goes straight to a WebViewDialog.
				AdvtModuleParameters.activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						new WebViewDialog(AdvtModuleParameters.activity, mLink).show();
					}
				});
			}
		}
		return true;
	}
	
	public void setListener(AvkoBanerListener listener) {
		avkoListener = listener;
	}
	
	public void loadNewAds() {
		// Clearing initialized blanks the banner until the loader calls initializeView again.
		mBitmap = null;
		initialized = false;
		size = 0;
		// The loader reports back to the static listener passed at construction or through
		// setListener.
		new AvkoBanerLoader().execute(avkoListener);
	}
	
	public static void initializeView() {
		try {
			if (mBitmap != null) {
				float scale1=AdvtModuleParameters.activity.getResources().getDisplayMetrics().density;
				ww = (int) ((AdvtModuleParameters.advtSize.getRecommendedWidth()*scale1 + 0.5f));
				hh = (int) ((AdvtModuleParameters.advtSize.getRecommendedHeight()*scale1 + 0.5f));
				width=mBitmap.getWidth();
				height=mBitmap.getHeight();
				kx0 = ww/width;
				ky0 = hh/height;
				// k0 is the smaller ratio, so the image fits inside the box with its aspect kept,
				// e.g. box 640x100 and image 728x90: kx0 ≈ 0.879, ky0 ≈ 1.111, k0 ≈ 0.879, giving
				// 640x79.
				if(kx0<=ky0){
					k0=kx0;
				}
				else {k0=ky0;}

				tempBitmap=BitmapBuilder.scaleForCurrentDevice(mBitmap, new int[] {(int) (mBitmap.getWidth()*k0), (int) (mBitmap.getHeight() * k0)});
				
				// Passes the banner height in pixels to the global listener.
				AdvtModuleParameters.globalListener.onAdsReceived(hh);
				initialized = true;
			} else  {
				AdvtModuleParameters.globalListener.onAdsReceived(hh);
				initialized = true;	
			}
		} catch(Exception e) {}
	}
}
