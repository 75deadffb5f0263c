package com.teldenor.widget;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Builds banner image views; the image is loaded by Universal Image Loader, which the calling
 * screen has initialised.
 */
public class ImageUtil {

	/**
	 * The view is returned at once; the loader fills it in later.
	 */
	public static ImageView createImageView(Context context, String url) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(url, imageView);
		return imageView;
	}

	/**
	 * Same as createImageView.
	 */
	public static ImageView getImageView(Context context, String url) {
		return createImageView(context, url);
	}

	/**
	 * Same as createImageView.
	 */
	public static ImageView by(Context context, String url) {
		return createImageView(context, url);
	}
}
