/*
 * Answers connectivity questions through ConnectivityManager's NetworkInfo and supplies a device
 * id. Every query goes through info, where a negative type asks for the active network and any
 * other value asks for that network type. connected treats a missing manager or network as not
 * connected.
 */
package com.ixvovex.mall.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class NetUtils {

	private static NetworkInfo info(Context context, int type) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return null;
		}
		return type < 0 ? cm.getActiveNetworkInfo() : cm.getNetworkInfo(type);
	}

	private static boolean connected(NetworkInfo info) {
		return info != null && info.isConnected();
	}

	public static boolean isNetworkConnected(Context context) {
		return connected(info(context, -1));
	}

	public static boolean isWifiConnected(Context context) {
		return connected(info(context, ConnectivityManager.TYPE_WIFI));
	}

	public static boolean isMobileConnected(Context context) {
		return connected(info(context, ConnectivityManager.TYPE_MOBILE));
	}

	/** @return the ConnectivityManager type of the active network, or -1 */
	public static int getConnectedType(Context context) {
		NetworkInfo info = info(context, -1);
		// -1 covers both the case of no active network and an active network that is not yet
		// connected.
		return connected(info) ? info.getType() : -1;
	}

	/** The ANDROID_ID, or else an id made once and kept in the preferences. */
	public static String getLocaldeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// ANDROID_ID is used when present. Otherwise a random UUID with its dashes removed, 32 hex
		// characters, is generated once and read back on later calls. It is kept in the same
		// app_settings file that AppSettings uses.
		if (!TextUtils.isEmpty(id)) {
			return id;
		}
		SharedPreferences sp = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
		id = sp.getString("device_id", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("device_id", id).apply();
		}
		return id;
	}
}
