/*
 * Wraps one app-wide SharedPreferences file for reading and writing strings and booleans through a
 * single shared instance.
 */
package com.ixvovex.mall.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 封装
 */
public class DataHelper {
	private static DataHelper instance;
	private final SharedPreferences sp;

	private DataHelper(Context context) {
		sp = context.getSharedPreferences("data_helper", Context.MODE_PRIVATE);
	}

	public static synchronized DataHelper getInstance(Context context) {
		if (instance == null) {
			// Keeps the application context when there is one, so the shared instance holds no
			// Activity.
			instance = new DataHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		}
		return instance;
	}

	public String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public void putString(String key, String value) {
		// apply writes to disk in the background; a read right after still sees the new value,
		// because the in-memory copy is updated at once.
		sp.edit().putString(key, value).apply();
	}

	public void putBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).apply();
	}
}
