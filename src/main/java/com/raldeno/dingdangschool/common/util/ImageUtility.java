/*
 * Adds to ImageU a stored default drawable, square ImageViews sized from a dimension resource, and
 * down-sampled decoding of large pictures.
 */
package com.raldeno.dingdangschool.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raldeno.dingdangschool.application.DingdangSchoolApplication;

/** ImageU with the forms the screens call. */
public class ImageUtility extends ImageU {
	/**
	 * Stays 0 with the Context constructor; showImage then uses the form without a default
	 * drawable.
	 */
	private int defultId;

	public ImageUtility(Context context) {
		super(context);
	}

	/** defultId: drawable shown while loading, for an empty url and on failure. */
	public ImageUtility(int defultId) {
		super(DingdangSchoolApplication.context);
		this.defultId = defultId;
	}

	public void showImage(String path, ImageView imageView) {
		if (defultId != 0)
			showImage(path, imageView, defultId, null);
		else
			showImage(path, imageView, null);
	}

	/** A square ImageView, dimenRes on each side. */
	public static ImageView createImageView(Context context, int dimenRes) {
		ImageView imageView = createImageView(context);
		// getDimensionPixelSize gives whole pixels, and the same value is used for both sides, so
		// width and height are always equal.
		int size = context.getResources().getDimensionPixelSize(dimenRes);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
		return imageView;
	}

	/** The picture at path, scaled down by a power of two until its longer side is at most 800 px. */
	public static Bitmap CompressImageFromFile(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// Example: for a 3000x2000 picture the loop tests 3000/1, then 3000/2=1500, then
		// 3000/4=750 ≤ 800, so the picture decodes at sample 4, about 750x500. If the bounds
		// cannot be read, the loop stops at once with sample 1.
		int sample = 1;
		while (Math.max(options.outWidth, options.outHeight) / sample > 800)
			sample *= 2;
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
