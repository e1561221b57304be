/*
 * Builds Universal Image Loader display options and resizes or blurs bitmaps. Every getOptions
 * overload passes through to the two-argument one. That version caches in memory and on disk,
 * honours EXIF orientation and decodes as RGB_565, which halves memory per pixel compared with
 * ARGB_8888 but drops transparency.
 */
package com.ixvovex.mall.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

/**
 * Universal Image Loader 显示参数与图片处理
 */
public class ImageUtil {

	public static DisplayImageOptions getOptions() {
		return getOptions(0, null);
	}

	public static DisplayImageOptions getOptions(int defaultRes) {
		return getOptions(defaultRes, null);
	}

	public static DisplayImageOptions getOptions(BitmapDisplayer displayer) {
		return getOptions(0, displayer);
	}

	/** defaultRes (0 for none) shows while loading, for an empty uri and on failure. */
	public static DisplayImageOptions getOptions(int defaultRes, BitmapDisplayer displayer) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultRes).showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565);
		if (displayer != null) {
			builder.displayer(displayer);
		}
		return builder.build();
	}

	public static Bitmap scaleImage2Width(Bitmap bitmap, int width, int height) {
		// Scales to exactly the given width and height with filtering, so the aspect ratio changes
		// unless the caller keeps it.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/** Blurs by shrinking to 1/16 and scaling back with filtering. */
	public static Bitmap blurImageAmeliorate(Bitmap bitmap) {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		// For example, 800x600 becomes 50x37 and is then scaled back to 800x600. Math.max keeps a
		// side under 16 pixels at 1 pixel instead of 0.
		Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, w / 16), Math.max(1, h / 16), true);
		return Bitmap.createScaledBitmap(small, w, h, true);
	}
}
