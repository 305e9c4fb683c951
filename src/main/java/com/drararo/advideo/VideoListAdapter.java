/*
 * Feeds a list of video ads to an Android list view, building each row in code and filling it from
 * an AdInfo. getView reuses a recycled row or calls createView, then always calls bindView.
 * createView tags widgets with fixed numeric ids that bindView looks up, so both methods must
 * agree on them. Download state comes from the shared DownloadManager's running and failed task
 * lists. createView also records every points badge in textViews and every ViewFlipper in
 * flippers, which startAnimations and release later walk.
 */
package com.drararo.advideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.drararo.advideo.download.DownloadManager;
import com.drararo.advideo.download.DownloadTask;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class VideoListAdapter extends BaseAdapter {

	/**
	 * Raw list whose elements getView casts to AdInfo, so any other element type fails there.
	 */
	private List items;
	private DownloadManager downloader;

	/**
	 * Next key for textViews. It grows by one for each row createView builds, and recycled rows
	 * are not counted again.
	 */
	private int viewCounter = 0;

	private List flippers = new ArrayList();
	private HashMap textViews = new HashMap();
	/**
	 * Fallback icon, loaded once on first use and then shared by every row.
	 */
	Bitmap defaultIcon;

	Context context;
	/**
	 * Cached icons are keyed by list position, not by ad, so setItems empties the cache.
	 */
	HashMap iconCache;

	public VideoListAdapter(Context context) {
		this.context = context;
		this.items = new ArrayList();
		this.iconCache = new HashMap();
		// Reuses the existing DownloadManager singleton and only creates it from this context when
		// there is none.
		this.downloader = DownloadManager.getInstance();
		if (this.downloader == null) {
			this.downloader = DownloadManager.getInstance(context);
		}
	}

	/**
	 * Turns a byte count into a label. Below 1024 it is the bare number, below 1 MiB it is whole
	 * kilobytes by integer division, and above that it is megabytes with two decimals. For
	 * example, 1536 gives "1 K" and 3145728 gives "3.00 M".
	 */
	private String formatSize(int size) {
		String result = "";
		if (size < 1024) {
			result = size + "";
		} else if (size < 1024 * 1024) {
			result = (size / 1024) + " K";
		} else {
			DecimalFormat df = new DecimalFormat("0.00");
			result = df.format(size * 1.0 / 1024 / 1024);
			result += " M";
		}
		return result;
	}

	/**
	 * Location of an ad's icon file: download/video/<id>/icon.png under external storage.
	 */
	private String iconPath(AdInfo info) {
		return Environment.getExternalStorageDirectory()
				+ "/download/video/" + info.id + "/icon.png";
	}

	/**
	 * Fills the row at index for one ad. Every widget is set on each call, and the flipper is
	 * always switched to the child that fits the current download state, so a row recycled from
	 * another ad keeps no stale text or progress.
	 */
	private void bindView(int index, View v, final AdInfo info) {
		ImageView icon = (ImageView) v
				.findViewById(10000000);

		// The cache is keyed by list position, and a hit skips both disk and download. A disk load
		// is cached at once, while a started download puts nothing in the cache here.
		if (iconCache.containsKey(index)) {
			Bitmap bm = (Bitmap) iconCache.get(index);
			icon.setImageBitmap(bm);
		} else if (AdUtils.hasIcon(info)) {
			Bitmap bm = AdUtils.loadBitmap(context, iconPath(info), false);
			iconCache.put(index, bm);
			icon.setImageBitmap(bm);
		} else if (!iconCache.containsKey(index)) {
			// IconDownloadTask is handed the adapter, the position, the ad and the ImageView to
			// work on.
			IconDownloadTask task = new IconDownloadTask(this, index, info, icon);
			task.execute();
		} else {
			if (defaultIcon == null) {
				defaultIcon = AdUtils.loadBitmap(context,
						"kuguo_video_res/default_video_icon.png", true);
			}

			icon.setImageBitmap(defaultIcon);
		}

		TextView title = (TextView) v
				.findViewById(10000001);
		title.setText(info.title);

		TextView points = (TextView) v
				.findViewById(10000003);
		points.setText("送 " + info.points + "分");

		TextView summary = (TextView) v
				.findViewById(10000002);
		summary.setText("描述：" + info.description);

		TextView durationSize = (TextView) v
				.findViewById(10000004);
		durationSize.setText("时长：" + info.duration + " 秒" + " ,"
				+ "大小： " + formatSize(info.size));

		ViewFlipper flipper = (ViewFlipper) v
				.findViewById(10000007);

		TextView downloaded = (TextView) v
				.findViewById(10000005);

		downloaded.setText(AdUtils.hasLocalVideo(info) ? "[已下载,可重复播放]"
				: "[未下载]");

		TextView progressLabel = (TextView) v
				.findViewById(10000008);

		ProgressBar progressBar = (ProgressBar) v
				.findViewById(10000006);

		// A running task belongs to this ad when its tag equals the AdInfo.
		List runnings = this.downloader.getRunningTasks();

		boolean isDownloading = false;
		for (int i = 0; i < runnings.size(); i++) {
			DownloadTask t = (DownloadTask) runnings.get(i);
			if (info.equals((AdInfo) t.getTag())) {
				// Statuses 0 and 1 show the waiting label with the bar hidden, and 2 shows the
				// live percentage. Both switch the flipper to child 1, the progress layout that
				// createView adds second.
				switch (t.getStatus()) {
				case 0:
				case 1: {
					progressBar.setVisibility(View.INVISIBLE);
					progressLabel.setText("等待下载...");
					flipper.setDisplayedChild(1);
				}
					break;
				case 2: {

					// Multiplying by 100L keeps the product in long before dividing: 512000 of
					// 2048000 bytes gives 51200000 / 2048000 = 25. A negative result is clamped to
					// 0.
					int progress = (int) ((t.getDownloadedSize() * 100L) / t
							.getTotalSize());
					if (progress < 0) {
						progress = 0;
					}
					progressBar.setProgress(progress);
					progressBar.setVisibility(View.VISIBLE);
					progressLabel.setText("下载(" + progress + "%):");
					flipper.setDisplayedChild(1);
				}
					break;
				default:
					// other states: keep looking through the running tasks
					continue;
				}
				// Reached only for a matching task in status 0, 1 or 2. The first such task wins
				// and the scan stops.
				isDownloading = true;
				break;
			}
		}

		// With no active download the flipper shows child 0, the downloaded label. A matching
		// failed task replaces that label with the failure text.
		if (!isDownloading) {
			List failures = this.downloader.getFailedTasks();
			for (int i = 0; i < failures.size(); i++) {
				DownloadTask t = (DownloadTask) failures.get(i);
				if (info.equals((AdInfo) t.getTag())) {
					downloaded.setText("[下载失败,稍后再试]");
				}
			}
			flipper.setDisplayedChild(0);
		}
	}

	/**
	 * Builds one empty row: a padded root, then a horizontal item with the icon on the left and a
	 * RelativeLayout holding the badge, title, summary, duration and size line, and a flipper. The
	 * numeric ids 10000000 to 10000008 are the only way bindView finds these widgets.
	 */
	private View createView() {
		AdUtils.log(" build view");

		LinearLayout root = new LinearLayout(context);
		root.setPadding(AdUtils.dpToPx(context, 10),
				AdUtils.dpToPx(context, 5), AdUtils.dpToPx(context, 10),
				AdUtils.dpToPx(context, 5));
		root.setBackgroundColor(0x00000000);

		LinearLayout itemLayout = new LinearLayout(context);
		itemLayout.setOrientation(LinearLayout.HORIZONTAL);
		itemLayout.setPadding(AdUtils.dpToPx(context, 5),
				AdUtils.dpToPx(context, 5), AdUtils.dpToPx(context, 5),
				AdUtils.dpToPx(context, 5));

		root.addView(itemLayout);

		LinearLayout.LayoutParams llParams;
		RelativeLayout.LayoutParams r1Params;

		ImageView icon = new ImageView(context);
		llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llParams.gravity = Gravity.CENTER_VERTICAL;
		llParams.rightMargin = AdUtils.dpToPx(context, 8);
		llParams.leftMargin = AdUtils.dpToPx(context, 3);
		itemLayout.addView(icon, llParams);

		icon.setId(10000000);

		RelativeLayout placeUtilsMiddle = new RelativeLayout(context);
		// Shares llParams with the icon, so the middle layout gets the same gravity and margins.
		itemLayout.addView(placeUtilsMiddle, llParams);

		/* begin */
		/* points badge */
		TextView pointsBadge = new TextView(context);
		// Each badge is kept under a new counter key so startAnimations can flip it later. The map
		// grows with every created row.
		textViews.put(viewCounter++, pointsBadge);
		r1Params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		r1Params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		r1Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		pointsBadge.setId(10000003);
		pointsBadge.setTextSize(20);
		pointsBadge.setTextColor(0xffffffff);
		pointsBadge.setGravity(Gravity.CENTER);
		pointsBadge.setPadding(AdUtils.dpToPx(context, 2),
				AdUtils.dpToPx(context, 2), AdUtils.dpToPx(context, 2),
				AdUtils.dpToPx(context, 2));

		GradientDrawable grd1 = new GradientDrawable();// //生成GradientDrawable对象
		grd1.setColor(0xFFAA0000);
		grd1.setCornerRadius(AdUtils.dpToPx(context, 5));

		pointsBadge.setBackgroundDrawable(grd1);

		placeUtilsMiddle.addView(pointsBadge, r1Params);
		/* title */
		r1Params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		r1Params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		r1Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Keeping the title left of the badge makes a long title ellipsize before the badge
		// instead of running under it.
		r1Params.addRule(RelativeLayout.LEFT_OF, 10000003);
		TextView title = new TextView(context);
		title.setId(10000001);
		title.setTextSize(20);
		title.setTextColor(0xFF000000);
		title.setSingleLine(true);
		title.setPadding(0, 0, AdUtils.dpToPx(context, 10), 0);
		title.setEllipsize(TextUtils.TruncateAt.END);
		placeUtilsMiddle.addView(title, r1Params);
		/* summary */
		r1Params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		r1Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		r1Params.addRule(RelativeLayout.BELOW, 10000001);
		r1Params.setMargins(0, AdUtils.dpToPx(context, 5), 0, 0);

		TextView summary = new TextView(context);
		summary.setTextSize(16);
		summary.setId(10000002);
		summary.setTextColor(0xFF000000);
		summary.setMaxLines(2);
		summary.setEllipsize(TextUtils.TruncateAt.END);

		placeUtilsMiddle.addView(summary, r1Params);
		/* duration + size */
		r1Params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		r1Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		r1Params.addRule(RelativeLayout.BELOW, 10000002);
		r1Params.setMargins(0, AdUtils.dpToPx(context, 5), 0, 0);

		TextView durationSize = new TextView(context);
		durationSize.setTextSize(16);
		durationSize.setId(10000004);
		durationSize.setTextColor(0xFF000000);
		placeUtilsMiddle.addView(durationSize, r1Params);
		/* downloaded text or progress bar */
		ViewFlipper flipper = new ViewFlipper(context);
		// Remembered so release can empty it.
		flippers.add(flipper);
		flipper.setId(10000007);
		r1Params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		r1Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		r1Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		r1Params.addRule(RelativeLayout.BELOW, 10000004);
		r1Params.setMargins(0, AdUtils.dpToPx(context, 5), 0, 0);
		/* downloaded text */
		TextView downloaded = new TextView(context);
		downloaded.setTextSize(16);
		downloaded.setId(10000005);
		downloaded.setTextColor(0xFF000000);

		LinearLayout progressLayout = new LinearLayout(context);
		progressLayout.setOrientation(LinearLayout.HORIZONTAL);
		TextView progressLabel = new TextView(context);
		progressLabel.setTextColor(0xFF000000);
		progressLabel.setText("下载进度：");
		progressLabel.setId(10000008);
		progressLayout.addView(progressLabel, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		ProgressBar progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
		progressBar.setId(10000006);
		progressBar.setIndeterminate(false);
		progressBar.setMax(100);

		GradientDrawable backgroundGrd = new GradientDrawable();
		backgroundGrd.setColor(0xFF888888);
		GradientDrawable progressGrd = new GradientDrawable();
		progressGrd.setColor(0xFFFF0000);

		// ProgressBar finds its layers by the background and progress ids. The ClipDrawable shows
		// the red fill from the left in proportion to the current progress.
		Drawable[] layers = new Drawable[2];
		layers[0] = backgroundGrd;
		layers[1] = new ClipDrawable(progressGrd, Gravity.LEFT,
				ClipDrawable.HORIZONTAL);

		LayerDrawable layerDrawable = new LayerDrawable(layers);
		layerDrawable.setId(0, android.R.id.background);
		layerDrawable.setId(1, android.R.id.progress);
		progressBar.setProgressDrawable(layerDrawable);
		progressBar.setPadding(AdUtils.dpToPx(context, 5),
				AdUtils.dpToPx(context, 10), AdUtils.dpToPx(context, 5),
				AdUtils.dpToPx(context, 10));

		LinearLayout.LayoutParams progressBarParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressBarParams.width = AdUtils.dpToPx(context, 100);
		progressBarParams.height = AdUtils.dpToPx(context, 23);

		progressLayout.addView(progressBar, progressBarParams);

		// Child order is fixed: 0 is the downloaded label and 1 is the progress layout, matching
		// bindView's setDisplayedChild calls.
		flipper.addView(downloaded, 0);
		flipper.addView(progressLayout, 1);
		placeUtilsMiddle.addView(flipper, r1Params);

		/* end */

		GradientDrawable grd = new GradientDrawable();// //生成GradientDrawable对象
		grd.setCornerRadius(AdUtils.dpToPx(context, 8));
		grd.setColor(0xFFDFDFC8);
		grd.setStroke(2, 0xFFCCCCCC);

		GradientDrawable pressGrd = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						0xFF990000, 0xFF999900, 0xFF999999 });
		pressGrd.setCornerRadius(AdUtils.dpToPx(context, 8));
		pressGrd.setStroke(2, 0xFFCCCCCC);

		// StateListDrawable picks the first matching entry, so pressed and selected must come
		// before enabled, which serves as the normal look.
		StateListDrawable stateButtonDrawable = new StateListDrawable();
		stateButtonDrawable.addState(new int[] { android.R.attr.state_pressed },pressGrd);
		// 第2个参数.选择pressGrd
		stateButtonDrawable.addState(new int[] { android.R.attr.state_selected },pressGrd);
		stateButtonDrawable.addState(new int[] { android.R.attr.state_enabled }, grd);

		itemLayout.setBackgroundDrawable(stateButtonDrawable);

		return root;
	}

	/**
	 * Starts a 0 to 180 degree 3D flip on every points badge recorded in textViews, turning each
	 * one around its own centre for 1000 ms and holding the end state. measure(0, 0) gives each
	 * badge its natural size even before layout. Centres come from integer division, so a 45 px
	 * width gives 22.
	 */
	protected void startAnimations() {

		AdUtils.log("apply3danimation +++ items ==  " + this.textViews.size());
		Iterator itor = this.textViews.keySet().iterator();
		while (itor.hasNext()) {
			Integer index = (Integer) itor.next();
			if (this.textViews.containsKey(index)) {
				TextView tv = (TextView) this.textViews.get(index);
				tv.measure(0, 0);
				AdUtils.log(tv.getMeasuredWidth() + ", "
						+ tv.getMeasuredHeight() + ", " + tv);
				// Only logged here. Every badge has the GradientDrawable from createView as its
				// background.
				Rect r = tv.getBackground().getBounds();
				AdUtils.log(r.left + ", " + r.top + ", " + r.right + ", "
						+ r.bottom);
				float centerX = tv.getMeasuredWidth() / 2;
				float centerY = tv.getMeasuredHeight() / 2;

				Flip3DAnimation rotation = new Flip3DAnimation(0, 180,
						centerX, centerY, 0f, true);
				rotation.setDuration(1000);

				rotation.setFillAfter(true);
				tv.startAnimation(rotation);
				rotation.setAnimationListener(new TextAnimationListener(this, tv));
			}
		}
	}

	/**
	 * Turns v back from 180 to 0 degrees over 1000 ms around its measured centre, the reverse of
	 * startAnimations. v must have a background, since its bounds are read for logging.
	 */
	protected void flipView(View v) {

		v.measure(0, 0);
		AdUtils.log(v.getMeasuredWidth() + ", " + v.getMeasuredHeight() + ", " + v);
		Rect r = v.getBackground().getBounds();
		AdUtils.log(r.left + ", " + r.top + ", " + r.right + ", " + r.bottom);
		float centerX = v.getMeasuredWidth() / 2;
		float centerY = v.getMeasuredHeight() / 2;

		Flip3DAnimation rotation = new Flip3DAnimation(180, 0, centerX,
				centerY, 0f, true);
		rotation.setDuration(1000);
		rotation.setFillAfter(true);
		v.startAnimation(rotation);
	}

	public void setItems(List items) {
		this.items = items;
		this.iconCache.clear();
	}

	/**
	 * Empties each recorded flipper and drops both the flipper list and the icon cache. flippers
	 * and iconCache are null afterwards, so createView and bindView must not run again on this
	 * adapter.
	 */
	protected void release() {
		for (int i = 0; i < this.flippers.size(); i++)
			((ViewFlipper) this.flippers.get(i)).removeAllViews();

		this.flippers.clear();
		this.flippers = null;
		if (this.iconCache != null) {
			this.iconCache.clear();
			this.iconCache = null;
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * Ids are positions, so they change whenever the list changes.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A non-null convertView is a row from createView, so all its ids are present. bindView runs
	 * in either case.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		if (convertView == null) {
			v = createView();
		} else {
			v = convertView;
		}
		bindView(position, v, (AdInfo) items.get(position));
		return v;
	}
}
