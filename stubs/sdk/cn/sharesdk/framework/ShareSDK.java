/*
 * Stand-in for ShareSDK: its entry point. Sharing needs no set-up in the stand-in.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	/**
	 * Does nothing; ShareSDK initializes its platforms here.
	 */
	public static void initSDK(Context context, String appKey) {
	}
}
