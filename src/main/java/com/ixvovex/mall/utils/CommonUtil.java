/*
 * Small Android helpers that hide or show the soft keyboard, read the app's version name, turn
 * null text into an empty string and format epoch milliseconds as date text.
 */
package com.ixvovex.mall.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtil {

	public static void hideInputMethod(Activity activity) {
		View view = activity.getCurrentFocus();
		// When nothing has focus, the decor view's window token still lets the keyboard be
		// dismissed.
		if (view == null) {
			view = activity.getWindow().getDecorView();
		}
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static void showInputMethod(EditText editText, Context context) {
		// Focus is requested first because showSoftInput acts on the focused view.
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static String checkValue(String value) {
		return value == null ? "" : value;
	}

	/**
	 * @param style 1: 年-月-日 时:分, otherwise 月-日 时:分
	 */
	public static String currentTimeMillisToDate(long millis, int style) {
		// Any style other than 1 drops the year. SimpleDateFormat formats in the device's default
		// time zone.
		String pattern = style == 1 ? "yyyy-MM-dd HH:mm" : "MM-dd HH:mm";
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
	}
}
