/*
 * Converts between dp and pixels using the screen density cached in AppConfig, which must be set
 * before either method is called.
 */
package com.ixvovex.mall.utils;

import android.content.Context;

/**
 * dp <--> px 转换
 * 
 * @className SizeUtil
 */
public class SizeUtil {
	public static int dp2px(float dpValue) {
		// Adding 0.5 before truncating rounds to nearest for positive values: at density 2, 10.3
		// dp gives 21.1 and returns 21.
		return (int) (dpValue * AppConfig.density + 0.5f);
	}

	public static int px2dp(Context context, float pxValue) {
		return (int) (pxValue / AppConfig.density + 0.5f);
	}
}
