/*
 * Reads the current screen width, in pixels, from the context's display metrics.
 */
package com.raldeno.dingdangschool.common.util;

import android.content.Context;

public class WindowSizeUtil {

	/** Screen width in pixels. */
	public static int getWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
