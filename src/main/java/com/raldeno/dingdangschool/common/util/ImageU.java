/*
 * Wraps the Universal Image Loader singleton: the constructor initializes it with default display
 * options, and each showImage call starts an asynchronous load into an ImageView, fading the image
 * in on success and forwarding start, failure, completion and cancellation to an optional
 * ImageCallBack. One overload uses the default placeholder, the other swaps in a caller-supplied
 * drawable.
 */
package com.raldeno.dingdangschool.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.raldeno.dingdangschool.R;

public class ImageU {
	private final ImageLoader imageloader = ImageLoader.getInstance();
	/**
	 * Launcher icon for loading, empty and failed URIs, with memory and disk caching on; a rounded
	 * displayer with radius 0 leaves corners square.
	 */
	private DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.ic_launcher).showImageForEmptyUri(R.drawable.ic_launcher).showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true).cacheOnDisc(true)
			.displayer(new RoundedBitmapDisplayer(0)).build();

	public static ImageView createImageView(Context context) {
		ImageView imageView = new ImageView(context);
		// 可以用android：scaleType修改用法
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return imageView;
	}

	/**
	 * Field initializers run before this body, so defaultOptions is already built when passed to
	 * the configuration; this is where the shared loader is initialized, which displayImage relies
	 * on.
	 */
	public ImageU(Context context) {
		imageloader.init(new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(defaultOptions).build());
	}

	public void showImage(String path, ImageView imageView, final ImageCallBack imageCall) {
		// Each event is forwarded only when imageCall is not null, so passing null just loads the
		// image.
		ImageLoadingListener listener = new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				if (imageCall != null) {
					imageCall.onLoadStart(imageUri, view);
				}
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				if (imageCall != null) {
					imageCall.onLoadFail(imageUri, view, failReason);
				}
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// The cast assumes the target view is an ImageView; the 500 ms fade starts before
				// the callback hears of success.
				FadeInBitmapDisplayer.animate((ImageView) view, 500);
				if (imageCall != null) {
					imageCall.onLoadSuccess(imageUri, view, loadedImage);
				}
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				if (imageCall != null) {
					imageCall.onLoadCancell(imageUri, view);
				}
			}
		};
		imageloader.displayImage(path, imageView, listener);
	}

	/**
	 * Every method is an empty default, so a subclass overrides only the events it needs.
	 */
	public static abstract class ImageCallBack {
		public void onLoadStart(String imageUri, View view) {

		}

		public void onLoadFail(String imageUri, View view, FailReason failReason) {

		}

		public void onLoadSuccess(String imageUri, View view, Bitmap loadedImage) {

		}

		public void onLoadCancell(String imageUri, View view) {

		}
	}

	public void showImage(String path, ImageView imageView, int defultId, final ImageCallBack imageCall) {
		ImageLoadingListener listener = new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				if (imageCall!=null) {
					imageCall.onLoadStart(imageUri, view);
				}
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				if (imageCall!=null) {
					imageCall.onLoadFail(imageUri, view, failReason);
				}
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				FadeInBitmapDisplayer.animate((ImageView) view, 500);
				if (imageCall!=null) {
					imageCall.onLoadSuccess(imageUri, view, loadedImage);
				}
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				if (imageCall!=null) {
					imageCall.onLoadCancell(imageUri, view);
				}
			}
		};
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		// cloneFrom keeps the default caching and displayer; only the three placeholder images are
		// replaced by defultId.
		builder.cloneFrom(defaultOptions).showStubImage(defultId).showImageForEmptyUri(defultId).showImageOnFail(defultId);
		imageloader.displayImage(path, imageView, builder.build(), listener);
	}

}
