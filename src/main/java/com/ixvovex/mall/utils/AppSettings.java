/*
 * Persists user and location values in the private "app_settings" preferences. Each setter commits
 * with apply, so getters see the new value at once while the disk write happens asynchronously.
 */
package com.ixvovex.mall.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置，保存在SharedPreferences中
 */
public class AppSettings {
	private final SharedPreferences sp;

	public AppSettings(Context context) {
		sp = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
	}

	public void setUserID(long id) {
		sp.edit().putLong("user_id", id).apply();
	}

	/**
	 * Returns 0 when no user id has been stored.
	 */
	public long getUserId() {
		return sp.getLong("user_id", 0);
	}

	public double getLatitude() {
		// SharedPreferences has no double type, so doubles are stored as their raw long bits. An
		// unset key gives bits 0, which reads back as 0.0.
		return Double.longBitsToDouble(sp.getLong("latitude", 0));
	}

	public double getLongitude() {
		return Double.longBitsToDouble(sp.getLong("longitude", 0));
	}

	public String getAddress() {
		return sp.getString("address", "");
	}

	public String getCity() {
		return sp.getString("city", "");
	}

	public void setLocation(double latitude, double longitude, String address, String city) {
		// All four values go through one editor, so they are applied together.
		sp.edit().putLong("latitude", Double.doubleToLongBits(latitude))
				.putLong("longitude", Double.doubleToLongBits(longitude))
				.putString("address", address).putString("city", city).apply();
	}

	public void setEMUSER(String user) {
		sp.edit().putString("em_user", user).apply();
	}

	public void setEMPass(String pass) {
		sp.edit().putString("em_pass", pass).apply();
	}

	public void setPass(String pass) {
		sp.edit().putString("pass", pass).apply();
	}

	public void setDeviceBind(boolean bind) {
		sp.edit().putBoolean("device_bind", bind).apply();
	}
}
