/*
 * One-shot HTTP download into a file, with progress callbacks. start() runs an AsyncTask: onStart
 * fires before the work begins, then the worker copies the response in 8 KB chunks, updating the
 * shared FileInfo and posting onLoading after each chunk, and the task ends with onSuccess or
 * onFailed. The listener must be set before start to receive onStart.
 */
package com.raldeno.dingdangschool.file;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads url to savePath on a worker thread (the loop of ApkVerManager.downAppFile); the
 * listener is called on the main thread.
 */
public class FileDownLoader {
	private String url;
	private String savePath;
	/**
	 * getFileInfo returns this same object while the worker writes to it, so it shows live byte
	 * counts during loading.
	 */
	private FileInfo fileInfo = new FileInfo();
	private XtomDownLoadListener listener;

	public FileDownLoader(Context context, String url, String savePath) {
		this.url = url;
		this.savePath = savePath;
	}

	/** The file comes over one connection whatever the count. */
	public void setThreadCount(int threadCount) {
	}

	public void setXtomDownLoadListener(XtomDownLoadListener listener) {
		this.listener = listener;
	}

	public FileInfo getFileInfo() {
		return fileInfo;
	}

	public void start() {
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected void onPreExecute() {
				if (listener != null)
					listener.onStart(FileDownLoader.this);
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				HttpURLConnection conn = null;
				InputStream inputStream = null;
				FileOutputStream fileOutputStream = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					inputStream = conn.getInputStream();
					// getContentLength gives -1 when the server sends no length, so contentLength
					// is -1 in that case.
					fileInfo.contentLength = conn.getContentLength();
					File file = new File(savePath);
					// Creates any missing parent folders; the FileOutputStream then overwrites any
					// existing file at savePath.
					file.getParentFile().mkdirs();
					fileOutputStream = new FileOutputStream(file);
					byte buffer[] = new byte[8192];
					int num;
					while ((num = inputStream.read(buffer)) != -1) {
						fileOutputStream.write(buffer, 0, num);
						// Example: 20000 bytes arriving in full reads give 8192, 16384, then 20000
						// at successive onLoading calls.
						fileInfo.currentLength += num;
						publishProgress();
					}
					return true;
				} catch (IOException e) {
					// Only IOException maps to onFailed; bytes already written stay in the file.
					return false;
				} finally {
					try {
						if (inputStream != null)
							inputStream.close();
						if (fileOutputStream != null)
							fileOutputStream.close();
					} catch (IOException e) {
					}
					if (conn != null)
						conn.disconnect();
				}
			}

			@Override
			protected void onProgressUpdate(Void... values) {
				if (listener != null)
					listener.onLoading(FileDownLoader.this);
			}

			@Override
			protected void onPostExecute(Boolean ok) {
				if (listener == null)
					return;
				if (ok)
					listener.onSuccess(FileDownLoader.this);
				else
					listener.onFailed(FileDownLoader.this);
			}
		}.execute();
	}

	public interface XtomDownLoadListener {
		void onStart(FileDownLoader downLoader);

		void onLoading(FileDownLoader downLoader);

		void onSuccess(FileDownLoader downLoader);

		void onFailed(FileDownLoader downLoader);

		void onStop(FileDownLoader downLoader);
	}
}
