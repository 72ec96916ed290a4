/*
 * Shows a progress dialog that the user cannot close while a three-thread download saves an APK
 * from the given path into the app file directory. The download starts inside the constructor, and
 * the listener callbacks move the progress bar and dismiss the dialog. On success,
 * isSignedLikeInstalled checks that the file has the running app's package name and signature set.
 * Only then is it handed to the system installer; otherwise the file is deleted and a failure
 * toast is shown. When the download stops during a forced update, RaldenoActivityManager finishes
 * every activity.
 */
package com.raldeno.dingdangschool.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.raldeno.androidframework.RaldenoActivityManager;
import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.common.util.ToastUtil;
import com.raldeno.dingdangschool.file.FileDownLoader;
import com.raldeno.dingdangschool.file.FileInfo;
import com.raldeno.dingdangschool.file.FileUtil;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class DownloadDialog extends Dialog {
	private LinearLayout linAll;
	private ProgressBar pb;

	public DownloadDialog(final Context context, String path, final boolean forced) {
		super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(R.layout.dialog_progress);

		// Back and outside touches are disabled, so only the download callbacks close this dialog.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		getWindow().setGravity(Gravity.CENTER);

		pb=(ProgressBar)findViewById(R.id.pbDownload);
		linAll=(LinearLayout)findViewById(R.id.linAll);

		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();

		ViewGroup.LayoutParams params = linAll.getLayoutParams();
		// The panel width is 90% of the display, truncated: a 1080 px display gives 972 px.
		params.width=(int) (width*0.9);

		final String savePath=FileUtil.getFileDir(context)+"/sm/dingdangschool_"+".apk";
		// Removes any file left at this fixed path by an earlier download before the new one
		// begins.
		FileUtil.deleteFile(savePath);
		FileDownLoader download=new FileDownLoader(context, path, savePath);
		download.setThreadCount(3);
		download.setXtomDownLoadListener(new FileDownLoader.XtomDownLoadListener() {

			@Override
			public void onSuccess(FileDownLoader downLoader) {
				// The dialog closes before the check, so it does not stay on screen whether the
				// file is installed or rejected.
				dismiss();
				// A file whose package name or signatures differ from the running app is deleted
				// and reported as a failed download.
				if (!isSignedLikeInstalled(context, savePath)) {
					FileUtil.deleteFile(savePath);
					ToastUtil.showToast(context, "下载失败");
					return;
				}
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(new File(savePath)),
						"application/vnd.android.package-archive");
				context.startActivity(intent);
			}

			@Override
			public void onStop(FileDownLoader downLoader) {
				dismiss();
				// For a forced update, a stopped download closes every activity.
				if(forced)
				RaldenoActivityManager.finishAll();
			}

			@Override
			public void onStart(FileDownLoader downLoader) {
			}

			@Override
			public void onLoading(FileDownLoader downLoader) {
				FileInfo fileInfo = downLoader.getFileInfo();
				int curr = fileInfo.getCurrentLength();
				int cont = fileInfo.getContentLength();
				// Float division avoids integer division rounding to 0: 512 of 2048 bytes gives
				// 0.25 × 100 = 25. A content length of 0 yields NaN (cast to 0) or Infinity (cast
				// to Integer.MAX_VALUE) instead of an exception.
				int per = (int) (((float) curr / (float) cont) * 100);
				if(pb!=null)
					pb.setProgress(per);
			}

			@Override
			public void onFailed(FileDownLoader downLoader) {
				ToastUtil.showToast(context, "下载失败");
				dismiss();
			}
		});
		download.start();
	}

	/**
	 * Returns true only when the archive parses, has at least one signature, the installed app has
	 * signatures, the package names match, and both signature sets are equal; any exception yields
	 * false.
	 */
	private static boolean isSignedLikeInstalled(Context context, String apkPath) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| installed.signatures == null
					|| !context.getPackageName().equals(archive.packageName)) {
				return false;
			}
			// Comparing as sets ignores order and duplicate entries among the signatures.
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (Exception e) {
			return false;
		}
	}
}
