package com.drararo.advideo.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads files over HTTP one after another on a background thread. A task's own listener and
 * every added listener hear of its status and progress on the main thread.
 */
public class DownloadManager {
	private static DownloadManager instance;

	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<DownloadTask> runningTasks = Collections.synchronizedList(new ArrayList<DownloadTask>());
	private final List<DownloadTask> failedTasks = Collections.synchronizedList(new ArrayList<DownloadTask>());
	private final List<DownloadListener> listeners = new ArrayList<DownloadListener>();

	private DownloadManager() {
	}

	/**
	 * Null until getInstance(Context) made the shared instance.
	 */
	public static DownloadManager getInstance() {
		return instance;
	}

	public static synchronized DownloadManager getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	/**
	 * Tasks waiting, downloading or suspended.
	 */
	public List<DownloadTask> getRunningTasks() {
		return runningTasks;
	}

	/**
	 * Failed tasks, until the same file is queued again.
	 */
	public List<DownloadTask> getFailedTasks() {
		return failedTasks;
	}

	/**
	 * For the main thread.
	 */
	public void addListener(DownloadListener listener) {
		listeners.add(listener);
	}

	public void removeListener(DownloadListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Queues the download of url into file; the listener may be null.
	 */
	public DownloadTask addTask(String url, File file, Object tag, DownloadListener listener) {
		DownloadTask task = new DownloadTask(this, url, file, tag, listener);
		synchronized (failedTasks) {
			for (int i = failedTasks.size() - 1; i >= 0; i--) {
				if (failedTasks.get(i).getFile().equals(file)) {
					failedTasks.remove(i);
				}
			}
		}
		runningTasks.add(task);
		changeStatus(task, 1);
		executor.execute(task);
		return task;
	}

	/**
	 * Suspends every waiting or running download.
	 */
	public void pauseAll() {
		DownloadTask[] tasks = runningTasks.toArray(new DownloadTask[0]);
		for (int i = 0; i < tasks.length; i++) {
			DownloadTask task = tasks[i];
			if (task.status < 3) {
				changeStatus(task, 3);
			}
		}
	}

	void changeStatus(final DownloadTask task, final int status) {
		task.status = status;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (status == 4 || status == 5) {
					runningTasks.remove(task);
				}
				if (status == 5) {
					failedTasks.add(task);
				}
				DownloadListener[] all = listenersOf(task);
				for (int i = 0; i < all.length; i++) {
					all[i].onStatusChanged(task, status);
				}
			}
		});
	}

	void reportProgress(final DownloadTask task, final long progress) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				DownloadListener[] all = listenersOf(task);
				for (int i = 0; i < all.length; i++) {
					all[i].onProgress(task, progress);
				}
			}
		});
	}

	private DownloadListener[] listenersOf(DownloadTask task) {
		ArrayList<DownloadListener> all = new ArrayList<DownloadListener>(listeners);
		if (task.listener != null) {
			all.add(0, task.listener);
		}
		return all.toArray(new DownloadListener[all.size()]);
	}
}
