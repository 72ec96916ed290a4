/*
 * Keeps at most one static progress dialog on screen at a time.
 */
package com.raldeno.androidframework.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * One static "waiting" dialog; dismissing when none is showing does nothing.
 */
public class WaitingDialogControll {
	private static ProgressDialog dialog;

	public static void showWaitingDialog(Context context) {
		// Any earlier dialog is closed first, so repeated calls never stack dialogs.
		dismissWaitingDialog();
		// Only an Activity that is not finishing can host the dialog; any other context leaves
		// nothing shown.
		if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
			return;
		}
		dialog = new ProgressDialog(context);
		dialog.setMessage("加载中...");
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	public static void dismissWaitingDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// The field is cleared even when nothing was showing, so the old dialog is no longer
		// referenced.
		dialog = null;
	}
}
