/*
 * Downloads an update package from a fixed server while a progress dialog shows, checks it against
 * the running app's package name and signing certificates, and hands it to the system installer.
 * executeAppInstallTask builds the dialog and starts an AsyncTask: the background step downloads
 * and verifies, the UI step installs or falls back to StartActivity's guide. Progress travels from
 * the download thread to the bar through the progress field and mHandler, while cancelUpdate is
 * set by the dialog's cancel button and read by both steps. The context must be a StartActivity,
 * since the failure and cancel paths cast it.
 */
package com.raldeno.dingdangschool.ver;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.login.activity.StartActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

/**
 * 程序版本管理者
 */
public class ApkVerManager {
	// 程序版本名称
	public String verNm = "";
	// 程序上下文
	private Context context;
	// 标识
	private static final int DOWNLOAD = 1;
	private static final int DOWNLOAD_FINISH = 2;
	// 记录进度条数量
	private int progress;
	// 是否取消更新
	private boolean cancelUpdate = false;

	// 进度条
	private ProgressBar mProgress;
	private Dialog mDownloadDialog;
	public String filePath = "";
	private static final String TAG = StartActivity.class.getSimpleName();
	/**
	 * When a download is cancelled, 0 sends the user on to StartActivity's guide; any other value
	 * leaves the current screen as it is.
	 */
	public int loading = 0;

	/**
	 * 构造器
	 * 
	 * @param activity
	 * @param loading
	 */
	public ApkVerManager(Activity activity, int loading) {
		// 上下文初始化
		context = activity;
		this.loading = loading;
	}

	/**
	 * 获得当前版本号
	 */
	private void getCurrentVersion() {
		PackageInfo packageInfo;
		try {
			// Reads this app's own versionName; if the lookup fails, verNm keeps its previous
			// value, initially empty.
			packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			// 设置版本号
			setVerNm(packageInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void checkVersionsInfo() {
		// 获得当前版本号
		this.getCurrentVersion();

	}

	/**
	 * filePath is a path on the update server and progectName a folder under external storage; the
	 * parameter hides the public filePath field, which stays unchanged.
	 */
	public void executeAppInstallTask(String filePath, final String progectName) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("正在更新");
		// 给下载对话框增加进度条
		final LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.dialog_mbalert_download, null);
		// Each call builds a new dialog and bar, and the handler updates the newest one.
		mProgress = (ProgressBar) v.findViewById(R.id.progress);
		builder.setView(v);
		// 取消更新
		builder.setNegativeButton("取消下载", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// 设置取消状态
				cancelUpdate = true;
			}
		});
		mDownloadDialog = builder.create();
		mDownloadDialog.show();
		// 下载文件

		new AsyncTask<String, Void, File>() {

			@Override
			protected File doInBackground(String... params) {
				File appFile = downAppFile(params[0], progectName);
				// A cancelled download is returned unchecked, but the UI step never installs it.
				if (appFile != null && !cancelUpdate
						&& !matchesInstalledSignature(appFile)) {
					// A package from another app or signer is removed, and the null result reports
					// failure.
					appFile.delete();
					appFile = null;
				}
				return appFile;
			}

			@Override
			protected void onPostExecute(File appFile) {
				// Null covers both a download error and a failed signature check.
				if (appFile == null) {
					Toast.makeText(context, "程序更新失败，请稍后重试！",
							Toast.LENGTH_SHORT).show();
					((StartActivity) context).startActivityGuide();
				} else {
					if (cancelUpdate) {
						if (loading == 0) {
							((StartActivity) context).startActivityGuide();
						} else {
							return;
						}
					} else {
						installApp(appFile);
					}

				}
			}
		}.execute(filePath);

	}

	/**
	 * 下载文件
	 * 
	 * @param appFilePath
	 *            服务器上的文件路径
	 * @param projectName
	 *            保存目录名称
	 * @return 下载的文件，失败时为 null
	 */
	private File downAppFile(String appFilePath, String projectName) {
		URL url = null;
		File appFile = null;
		HttpURLConnection conn = null;
		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		try {
			// The server path is appended to a fixed host and port.
			url = new URL("http://203.0.113.10:9500/" + appFilePath);
			// 连接服务器
			conn = (HttpURLConnection) url.openConnection();
			// 获取输入流
			inputStream = conn.getInputStream();

			String folderPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/" + projectName;
			// Removes earlier .apk files from the folder, or creates the folder, before the new
			// file is written.
			deleteOldAppFile(folderPath);
			// Keeps the last path segment: "dir/app.apk" gives "app.apk"; with no slash,
			// lastIndexOf gives -1 and the whole path is kept.
			String fileName = appFilePath.substring(appFilePath
					.lastIndexOf("/") + 1);
			appFile = new File(folderPath, fileName);
			fileOutputStream = new FileOutputStream(appFile);
			// 获取文件大小
			int length = conn.getContentLength();
			// 总共读取文件大小
			int count = 0;
			// 缓冲空间
			byte buffer[] = new byte[1024];
			// 每次读取的文件大小
			int num = -1;
			while (true) {
				// 读取流
				num = inputStream.read(buffer);
				// The running total against the content length gives the percentage below, e.g.
				// 512 of 2048 bytes gives 25.
				count += num;
				// 计算进度
				progress = (int) (((float) count / length) * 100);
				// 更新进度
				mHandler.sendEmptyMessage(DOWNLOAD);
				// read returns -1 at end of stream and never 0 for this non-empty buffer, so the
				// else branch means the download is done.
				if (num > 0) {
					// 写到本地
					fileOutputStream.write(buffer, 0, num);
					// 下载取消，则停止下载
					if (cancelUpdate) {
						// The partly written file stays on disk and is closed in finally.
						break;
					}
				} else {
					// 下载完成
					mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
					break;
				}
			}
		} catch (IOException e) {
			// Any network or file error yields null.
			appFile = null;
			Log.e(TAG, "appFile download error.", e);
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					Log.e(TAG, "inputStream close error.", e);
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					Log.e(TAG, "outputStream close error.", e);
				}
			}
			mDownloadDialog.dismiss();
		}
		return appFile;
	}

	// 安装包须与当前程序包名及签名一致
	private boolean matchesInstalledSignature(File appFile) {
		// True only if the file parses as a package, names this app's package and carries exactly
		// the installed set of signatures; comparing sets ignores their order.
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo archive = pm.getPackageArchiveInfo(
					appFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0
					|| installed.signatures == null
					|| !context.getPackageName().equals(archive.packageName)) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "package info error.", e);
			return false;
		}
	}

	// 删除文件夹下所有的apk.
	private static void deleteOldAppFile(String folderPath) {
		File folder = new File(folderPath);
		if (!folder.exists()) {
			folder.mkdirs();
		} else {
			File[] childFiles = folder.listFiles();
			for (File file : childFiles) {
				// Only regular files ending in .apk are deleted; folders and other files stay.
				if (file.isFile() && file.getName().endsWith(".apk")) {
					file.delete();
				}
			}
		}
	}

	// 打开安装包
	private void installApp(File appFile) {
		Intent intent = new Intent();
		// 执行动作
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The package-archive MIME type lets the system installer open the file.
		intent.setAction(Intent.ACTION_VIEW);
		// 执行的数据类型
		intent.setDataAndType(Uri.fromFile(appFile),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * Created with the constructing thread's Looper, so the constructor must run on a thread that
	 * has one; only DOWNLOAD moves the bar, and other messages are ignored.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 正在下载
			case DOWNLOAD:
				// 设置进度条位置
				mProgress.setProgress(progress);
				break;
			default:
				break;
			}
		};
	};

	public String getVerNm() {
		return verNm;
	}

	public void setVerNm(String verNm) {
		this.verNm = verNm;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

}
