/*
 * Forwards a WebView's page start, finish and error events to one WebViewCallBack, after the
 * default handling has run.
 */
package com.raldeno.dingdangschool.common.util;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Reports page loads to a WebViewCallBack. */
public class SMWebViewClient extends WebViewClient {
	/**
	 * Must not be null: every event calls it without a check.
	 */
	private WebViewCallBack callBack;

	public SMWebViewClient(WebViewCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		callBack.loadStart();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		callBack.loadFinish();
	}

	/**
	 * Only this older form of the error callback is overridden; loadError receives its code and
	 * description.
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		callBack.loadError(errorCode, description);
	}
}
