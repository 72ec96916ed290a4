/*
 * Declares an ImageView subclass that can be inflated from layout XML and adds no drawing of its
 * own.
 */
package com.raldeno.androidframework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleImageView extends ImageView {
	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
