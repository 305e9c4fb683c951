/*
 * Downloads a video's icon over HTTP on a background thread, keeps a copy as icon.png in a folder
 * per video under external storage, and decodes it to a Bitmap. First onPreExecute puts the
 * adapter's default icon into the shared iconCache at the row position and onto the view.
 * Afterwards onIconLoaded replaces that cache entry and calls notifyDataSetChanged, so the real
 * icon reaches the screen only when the adapter redraws from the cache. A failed or non-200
 * download leaves the default icon in place.
 */
package com.drararo.advideo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class IconDownloadTask extends AsyncTask<Void, Integer, Bitmap> {

	final VideoListAdapter adapter;
	int position;
	VideoInfo video;
	ImageView iconView;

	public IconDownloadTask(VideoListAdapter adapter, int position, VideoInfo video, ImageView iconView) {
		this.adapter = adapter;
		this.position = position;
		this.video = video;
		this.iconView = iconView;
	}

	@Override
	protected Bitmap doInBackground(Void... arg0) {
		File packageCacheDir = new File(Environment.getExternalStorageDirectory(), "/download/video");
		if (!packageCacheDir.exists()) {
			packageCacheDir.mkdirs();
		}
		// String concatenation turns a null name into the folder name "null" instead of throwing.
		File videoCacheDir = new File(packageCacheDir, "" + video.name);
		File videoIconFile = null;
		// A name that resolves outside the cache folder, such as one containing "../", leaves
		// videoIconFile null. The icon is then still downloaded and decoded, but nothing is
		// written to disk.
		if (isWithinDir(packageCacheDir, videoCacheDir)) {
			if(!videoCacheDir.mkdirs()) {
				AdUtils.log("创建目录失败");
			}
			videoIconFile = new File(videoCacheDir, "icon.png");
		}
		InputStream is = null;
		FileOutputStream fos = null;
		Bitmap bitmap = null;
		ByteArrayOutputStream baos = null;
		try {
			URL url = new URL(video.iconUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Both timeouts are 30 seconds; a timeout throws an IOException and ends in the catch
			// below.
			conn.setReadTimeout(30000);
			conn.setConnectTimeout(30000);
			int code = conn.getResponseCode();
			// Any other status skips the body and returns a null bitmap without logging.
			if (code == HttpURLConnection.HTTP_OK) {
				// 得到下载好的数据流
				is = conn.getInputStream();
				baos = new ByteArrayOutputStream();
				int readSize = 0;
				byte[] buffer = new byte[1024];
				while ((readSize = is.read(buffer)) != -1) {
					baos.write(buffer, 0, readSize);
				}
				// The whole body is buffered in memory first, so the same bytes can both be saved
				// and decoded. Decoding returns null for data that is not an image.
				byte[] bytes = baos.toByteArray();
				if (videoIconFile != null) {
					fos = new FileOutputStream(videoIconFile);
					fos.write(bytes);
				}
				bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			}
		} catch (IOException e) {
			AdUtils.log("下载图标异常：  " + e.getMessage());
			return null;
		} finally {
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	/**
	 * Compares canonical paths, so "." and ".." are resolved before checking. The separator is
	 * added so that a sibling such as ".../video2" does not count as inside ".../video".
	 */
	private static boolean isWithinDir(File baseDir, File dir) {
		try {
			String basePath = baseDir.getCanonicalPath();
			String dirPath = dir.getCanonicalPath();
			return dirPath.equals(basePath) || dirPath.startsWith(basePath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	
	@Override
	protected void onPreExecute() {
		// Loads the default icon once and keeps it on the adapter for every later task. The cache
		// entry keeps the row from showing a stale icon while the download runs.
		if(adapter.defaultIcon == null) {
			adapter.defaultIcon = AdUtils.loadBitmap(adapter.context, "kuguo_video_res/default_video_icon.png", true);
		}
		adapter.iconCache.put(position, adapter.defaultIcon);
		iconView.setImageBitmap(adapter.defaultIcon);
	}
	
	@Override
	protected void onPostExecute(Bitmap bitmap) {
		onIconLoaded(bitmap);
	}
	
	protected void onIconLoaded(Bitmap bitmap) {
		AdUtils.log("onPostExcuted -----------" + bitmap);
		// A null result changes nothing, so the default icon already in the cache remains.
		if(bitmap != null && adapter.iconCache != null) {
			adapter.iconCache.put(position, bitmap);
			adapter.notifyDataSetChanged();
		}
	}
	
}
