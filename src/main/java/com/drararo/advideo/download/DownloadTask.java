package com.drararo.advideo.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One file download. Status: 0 and 1 waiting, 2 downloading, 3 suspended, 4 done, 5 failed.
 * The file is written as "<file>.part" and gets its own name only once it is complete.
 */
public class DownloadTask implements Runnable {
	private final DownloadManager manager;
	private final String url;
	private final File file;
	private final Object tag;
	final DownloadListener listener;
	volatile int status;
	private volatile long downloadedSize;
	private volatile long totalSize = -1;
	private Exception exception;

	DownloadTask(DownloadManager manager, String url, File file, Object tag, DownloadListener listener) {
		this.manager = manager;
		this.url = url;
		this.file = file;
		this.tag = tag;
		this.listener = listener;
	}

	@Override
	public void run() {
		if (status == 3) {
			return;
		}
		File part = new File(file.getPath() + ".part");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
			}
			totalSize = conn.getContentLengthLong();
			file.getParentFile().mkdirs();
			manager.changeStatus(this, 2);
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(part);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while (status == 2 && (n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					downloadedSize += n;
					manager.reportProgress(this, downloadedSize);
				}
			} finally {
				in.close();
				out.close();
			}
			// suspended: the part file stays
			if (status == 3) {
				return;
			}
			if (!part.renameTo(file)) {
				throw new IOException("cannot write " + file);
			}
			totalSize = downloadedSize;
			manager.changeStatus(this, 4);
		} catch (Exception e) {
			exception = e;
			manager.changeStatus(this, 5);
		}
	}

	/**
	 * What the download is for; an ad's video downloads carry the ad.
	 */
	public Object getTag() {
		return tag;
	}

	public int getStatus() {
		return status;
	}

	public long getDownloadedSize() {
		return downloadedSize;
	}

	/**
	 * -1 until the server gave the length.
	 */
	public long getTotalSize() {
		return totalSize;
	}

	public File getFile() {
		return file;
	}

	public Exception getException() {
		return exception;
	}
}
