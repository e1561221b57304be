package com.ixvovex.mall.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public class RoundImageUtil {

	/** @return a round copy of the bitmap */
	public static Bitmap toRoundCorner(Bitmap bitmap) {
		return toRoundCorner(bitmap, 2);
	}

	/** @param ratio the corner radius is the shorter side divided by ratio (2 gives a circle) */
	public static Bitmap toRoundCorner(Bitmap bitmap, int ratio) {
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		float radius = (float) Math.min(w, h) / Math.max(1, ratio);
		canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		Rect rect = new Rect(0, 0, w, h);
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
}
