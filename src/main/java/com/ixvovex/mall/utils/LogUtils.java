/*
 * Thin wrappers over android.util.Log that print only while AppConfig.isLogUtil is true, checked
 * again on each call so the flag can be switched at run time. Each level (e, i, d, w, v) takes a
 * tag and message, optionally with a Throwable; e and i also have a message-only form.
 */
package com.ixvovex.mall.utils;

import android.util.Log;

/**
 * Log工具类
 * 
 * 
 */
public class LogUtils {
	private static final boolean ISPRIENT = true;

	public static void e(String tag, String msg) {
		if (AppConfig.isLogUtil) {
			Log.e(tag, msg);
		}
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (AppConfig.isLogUtil) {
			Log.e(tag, msg, tr);
		}
	}

	/**
	 * Message-only form logs under the fixed tag "888", so these lines can be filtered together
	 * regardless of caller.
	 */
	public static void e(String msg) {
		String tag = "888";
		if (AppConfig.isLogUtil) {
			Log.e(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (AppConfig.isLogUtil) {
			Log.i(tag, msg);
		}
	}
	public static void i(String msg) {
		String tag = "888";
		if (AppConfig.isLogUtil) {
			Log.i(tag, msg);
		}
	}

	public static void i(String tag, String msg, Throwable tr) {
		if (AppConfig.isLogUtil) {
			Log.i(tag, msg, tr);
		}
	}

	public static void d(String tag, String msg) {
		if (AppConfig.isLogUtil) {
			Log.d(tag, msg);
		}
	}

	public static void d(String tag, String msg, Throwable tr) {
		if (AppConfig.isLogUtil) {
			Log.d(tag, msg, tr);
		}
	}

	public static void w(String tag, String msg) {
		if (AppConfig.isLogUtil) {
			Log.w(tag, msg);
		}
	}

	public static void w(String tag, String msg, Throwable tr) {
		if (AppConfig.isLogUtil) {
			Log.w(tag, msg, tr);
		}
	}

	public static void v(String tag, String msg) {
		if (AppConfig.isLogUtil) {
			Log.v(tag, msg);
		}
	}

	public static void v(String tag, String msg, Throwable tr) {
		if (AppConfig.isLogUtil) {
			Log.v(tag, msg, tr);
		}
	}

}
