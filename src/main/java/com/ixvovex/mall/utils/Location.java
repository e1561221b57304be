/*
 * Takes the newest last-known fix from all enabled providers and stores its coordinates in
 * AppConfig at once. A background thread then reverse-geocodes the fix to a city and an address
 * line, saving all four values to AppConfig and, when it exists, AppSettings. No new location
 * request is made, so nothing happens if no provider has a cached fix.
 */
package com.ixvovex.mall.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;

import com.ixvovex.mall.ui.MallApplication;

import java.util.List;
import java.util.Locale;

/**
 * 定位：取最近一次已知位置，反查城市与地址，写入 AppConfig 与 AppSettings
 */
public class Location {

	public static void startGetLocation() {
		final Context context = MallApplication.getContext();
		if (context == null) {
			return;
		}
		android.location.Location best = null;
		try {
			LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			// getProviders(true) lists only enabled providers. A missing location permission
			// throws here; the exception is caught and leaves best null.
			for (String provider : lm.getProviders(true)) {
				android.location.Location l = lm.getLastKnownLocation(provider);
				if (l != null && (best == null || l.getTime() > best.getTime())) {
					best = l;
				}
			}
		} catch (Exception e) {
			LogUtils.i("Location", "no location: " + e);
		}
		if (best == null) {
			return;
		}
		final double latitude = best.getLatitude();
		final double longitude = best.getLongitude();
		AppConfig.latitude = latitude;
		AppConfig.longitude = longitude;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Starts from the previous values, so a geocoder failure or an empty result keeps
				// them.
				String address = AppConfig.address, city = AppConfig.city;
				try {
					List<Address> list = new Geocoder(context, Locale.CHINA).getFromLocation(latitude, longitude, 1);
					if (list != null && !list.isEmpty()) {
						Address a = list.get(0);
						// getLocality can return null, and that null then replaces the previous
						// city.
						city = a.getLocality();
						address = a.getAddressLine(0);
					}
				} catch (Exception e) {
					LogUtils.i("Location", "geocoder failed: " + e);
				}
				AppConfig.address = address;
				AppConfig.city = city;
				if (AppConfig.settings != null) {
					AppConfig.settings.setLocation(latitude, longitude, address, city);
				}
			}
		}).start();
	}
}
