/*
 * Listens to a download task and mirrors it in a status-bar notification keyed by the video's
 * code, so each update replaces the previous one for that video. The VideoInfo comes from the
 * task's tag, or from setTask when the tag is not a VideoInfo; with neither, events are ignored.
 * On completion, downloadType selects the follow-up: 1 tells the VideoReadyListener the video is
 * ready, and 2 opens the finished .apk with the package installer.
 */
package com.drararo.advideo;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.drararo.advideo.download.DownloadListener;
import com.drararo.advideo.download.DownloadManager;
import com.drararo.advideo.download.DownloadTask;

import java.io.File;

public class DownloadNotifier implements DownloadListener {

	private Context context;
	private NotificationManager notificationManager;
	private Notification notification;
	private DownloadManager downloader;
	private boolean showNotification;
	/**
	 * Percent last shown in the notification; it is reset to 0 when a task starts waiting.
	 */
	private int lastPercent;
	private Handler handler;
	/**
	 * -1 by default, which takes the generic completion branch; 1 selects the video case and 2 the
	 * app case.
	 */
	protected int downloadType = -1;
	protected VideoReadyListener videoListener;
	private VideoInfo defaultInfo;

	public DownloadNotifier(Context context, boolean showNotifier) {
		this.context = context;
		this.showNotification = showNotifier;
		handler = new Handler(Looper.getMainLooper());
		lastPercent = 0;
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		downloader = DownloadManager.getInstance();
		// Falls back to creating the manager with this context when no shared instance exists yet.
		if (downloader == null) {
			downloader = DownloadManager.getInstance(context);
		}
	}

	protected void setTask(VideoInfo info) {
		this.defaultInfo = info;
	}

	@Override
	public void onStatusChanged(DownloadTask task, int status) {
		Object obj = task.getTag();
		final VideoInfo vi;
		if (obj instanceof VideoInfo) {
			vi = (VideoInfo) obj;
		} else if (defaultInfo != null) {
			vi = defaultInfo;
		} else {
			return;
		}
		// Status codes as logged below: 1 waiting, 2 downloading, 3 suspended, 4 completed, 5
		// failed.
		switch (status) {
		case 1:
			Log.d("android__log", "waiting for download!!!!!");
			lastPercent = 0;
			if (showNotification) {
				notification = new Notification(
						android.R.drawable.stat_sys_download, vi.title,
						System.currentTimeMillis());
				notification
						.setLatestEventInfo(
								context,
								"正在等待下载...",
								vi.title,
								PendingIntent.getActivity(context, 0,
										new Intent(), 0));
				notificationManager.notify(vi.code, notification);
			}
			break;
		case 2:
			Log.d("android__log", "downloading..........");
			if (showNotification && vi != null) {
				notification.setLatestEventInfo(context, "正在下载...", vi.title,
						PendingIntent.getActivity(context, 0, new Intent(), 0));
				notificationManager.notify(vi.code, notification);
			}
			break;
		case 3:
			Log.d("android__log", "download suspend!!!!!");
			break;
		case 4:
			if (showNotification) {
				notification = new Notification(
						android.R.drawable.stat_sys_download_done, vi.title,
						System.currentTimeMillis());
				Intent i = new Intent();
				// For app downloads, tapping the notification opens the finished file with the
				// installer mime type; otherwise it carries an empty intent.
				if (downloadType == 2) {
					i.setAction(Intent.ACTION_VIEW);
					i.setDataAndType(Uri.fromFile(task.getFile()),
							"application/vnd.android.package-archive");
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				notification.setLatestEventInfo(context, "下载完成", vi.title,
						PendingIntent.getActivity(context, 0, i, 0));
				// Auto-cancel removes the notification once it is tapped.
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				notificationManager.notify(vi.code, notification);
				AdUtils.log("show notification");
			}
			switch (downloadType) {
			case 1:
				if (videoListener != null) {
					videoListener.onVideoReady();
				}
				Log.d("android__log", "video file download completed!!!!!");
				break;
			case 2:
				Log.d("android__log",
						"app install file download completed!!!!!");
				File f = task.getFile();
				// Only files whose names end in .apk are launched. FLAG_ACTIVITY_NEW_TASK is
				// needed to start an activity from a context that may not be an activity.
				if (f != null && f.getName().endsWith(".apk")) {
					Intent in = new Intent(Intent.ACTION_VIEW);
					in.setDataAndType(Uri.fromFile(f),
							"application/vnd.android.package-archive");
					in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(in);
				}
				break;
			default:
				Log.d("android__log", "download completed!!!!!");
				break;
			}
			break;
		case 5:
			Log.d("android__log", "download failed!!!!!!!!!");
			Exception e = task.getException();
			if (e != null) {
				AdUtils.log(e.getMessage());
			}
			if (showNotification) {
				notification = new Notification(
						android.R.drawable.stat_notify_error, vi.title,
						System.currentTimeMillis());
				notification
						.setLatestEventInfo(
								context,
								"下载失败",
								vi.title,
								PendingIntent.getActivity(context, 0,
										new Intent(), 0));
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				notificationManager.notify(vi.code, notification);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onProgress(DownloadTask task, long progress) {
		Object obj = task.getTag();
		final VideoInfo vi;
		if (obj instanceof VideoInfo) {
			vi = (VideoInfo) obj;
		} else if (defaultInfo != null) {
			vi = defaultInfo;
		} else {
			return;
		}
		// Example: 3,500,000 of 10,000,000 bytes gives 35. With lastPercent at 30, the gap of 5
		// triggers an update and 35 becomes the new baseline, while 33 would not trigger one.
		final int percent = (int) (task.getDownloadedSize() * 100 / task
				.getTotalSize());
		// only refresh the notification after more than 3% of progress
		if (showNotification && (percent - lastPercent) > 3) {
			lastPercent = percent;
			notification = new Notification(
					android.R.drawable.stat_sys_download, "",
					System.currentTimeMillis());
			StringBuilder sb = new StringBuilder();
			sb.append(lastPercent).append("%   ").append(vi.title);
			notification.setLatestEventInfo(context, "正在下载...", sb.toString(),
					PendingIntent.getActivity(context, 0, new Intent(),
							PendingIntent.FLAG_UPDATE_CURRENT));
			notificationManager.notify(vi.code, notification);
		}
	}

}
