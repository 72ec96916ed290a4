/*
 * Callback receiving a loaded bitmap, or notice that loading failed or was cancelled.
 */
package com.raldeno.dingdangschool.market.activity;

import android.graphics.Bitmap;

public abstract class ImageCallBack {
	public abstract void  loadSuccess(Bitmap bitmap);
	public abstract void  loadFiled();
	public abstract void  loadCancel();
}
