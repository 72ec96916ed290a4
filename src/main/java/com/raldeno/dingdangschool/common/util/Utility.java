/*
 * Screen-layout helpers: equal item widths for a row, and a length cap on EditText input.
 */
package com.raldeno.dingdangschool.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.InputFilter;
import android.widget.EditText;

public class Utility {

	/**
	 * Width of one of columns items across the screen, with marginRes at each edge and spaceRes
	 * between items.
	 */
	public static int getItemWidth(Context context, int marginRes, int spaceRes, int columns) {
		Resources res = context.getResources();
		int width = res.getDisplayMetrics().widthPixels - 2 * res.getDimensionPixelSize(marginRes)
				- (columns - 1) * res.getDimensionPixelSize(spaceRes);
		// Example: a screen 1080 px wide with 30 px margins, 20 px spacing and 3 columns gives
		// 1080-60-40=980, then 980/3=326, and the 2 px remainder is dropped.
		return width / columns;
	}

	/** Caps the text at count characters. */
	public static void setInputCount(EditText editText, int count) {
		// Replaces any filters already set on the field.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(count) });
	}
}
