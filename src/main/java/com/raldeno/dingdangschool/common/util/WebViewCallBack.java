/*
 * Callback for page loading: start and finish must be implemented, errors are optional.
 */
package com.raldeno.dingdangschool.common.util;

public abstract class WebViewCallBack {
	public void loadError(int errorCode, String description) {

	};

	public abstract void loadStart();

	public abstract void loadFinish();

}
