/*
 * App-wide key/value store over the "filter" preferences file, reached through a lazily created
 * singleton. String, boolean, int and long getters return "", false, 0 and 0 when a key is
 * missing. Each setter opens a fresh editor and commits it synchronously before returning; the
 * constants are the key names used by callers.
 */
package com.ixvovex.mall.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class SharedPreferenceUtil {

	private static SharedPreferences prefer;
	private static SharedPreferenceUtil shared;
	private SharedPreferences.Editor edit;
	private static Object lock = new Object();

	// 是否同步好友
	public static final String SHARED_KEY_SETTING_CONTACT_SYNCED = "SHARED_KEY_SETTING_CONTACT_SYNCED";
	// 设置中通知开关
	public static final String SHARED_KEY_SETTING_NOTIFICATION = "shared_key_setting_notification";
	// 设置中声音开关
	public static final String SHARED_KEY_SETTING_SOUND = "shared_key_setting_sound";
	// 设置中震动开关
	public static final String SHARED_KEY_SETTING_VIBRATE = "shared_key_setting_vibrate";
	// 设置中扬声器开关
	public static final String SHARED_KEY_SETTING_SPEAKER = "shared_key_setting_speaker";
	// 是否同步群组
	public static final String SHARED_KEY_SETTING_GROUPS_SYNCED = "SHARED_KEY_SETTING_GROUPS_SYNCED";
	// 是否同步黑名单
	public static final String SHARED_KEY_SETTING_BALCKLIST_SYNCED = "SHARED_KEY_SETTING_BALCKLIST_SYNCED";
	public static final String SHARED_KEY_SETTING_CHATROOM_OWNER_LEAVE = "shared_key_setting_chatroom_owner_leave";

	/**
	 * Double-checked locking: the outer check skips the lock once created, the inner one stops two
	 * threads both creating. The first caller's context opens the file that every later instance
	 * shares.
	 */
	public static SharedPreferenceUtil getInstance(Context context) {

		if (shared == null) {
			synchronized (lock) {
				if (shared == null) {
					shared = new SharedPreferenceUtil();
					prefer = context.getSharedPreferences("filter",
							Context.MODE_ENABLE_WRITE_AHEAD_LOGGING);
				}
			}
		}

		return shared;

	}

	public String getValue(String name) {
		return prefer.getString(name, "");
	}

	/**
	 * 向SharedPreferences中存入字符串
	 */
	public void setStringShared(String name, String value) {
		// The editor field is overwritten on each write, so it holds no state between calls.
		edit = prefer.edit();
		edit.putString(name, value);
		edit.commit();
	}

	/**
	 * 向SharedPreferences中存入键值对
	 */
	public void setObjShared(String[] name, Map<String, String> map) {
		// Loops map.size() times over the name array, so name needs at least that many entries or
		// an ArrayIndexOutOfBoundsException is thrown; a name absent from the map stores null.
		for (int i = 0; i < map.size(); i++) {
			setStringShared(name[i], map.get(name[i]));
		}
	}

	/**
	 * 从SharedPreferences中获取键值对
	 */
	public Map<String, String> getMapShared(String[] name) {
		// Every requested name gets an entry, with "" for keys never stored.
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < name.length; i++) {
			map.put(name[i], getValue(name[i]));
		}
		return map;
	}

	/**
	 * 从SharedPreferences中获取Boolean值
	 */
	public boolean getBoolean(String name) {
		return prefer.getBoolean(name, false);

	}

	/**
	 * 向SharedPreferences中存入Boolean值
	 */
	public void setBoolean(String name, boolean value) {
		edit = prefer.edit();
		edit.putBoolean(name, value);
		edit.commit();
	}

	/**
	 * 向SharedPreferences中存入整型值
	 */
	public void setInt(String name, int value) {
		edit = prefer.edit();
		edit.putInt(name, value);
		edit.commit();
	}

	/**
	 * 从SharedPreferences中获取整型值
	 */
	public int getInt(String name) {
		return prefer.getInt(name, 0);
	}

	public void setLong(String name, long value) {
		edit = prefer.edit();
		edit.putLong(name, value);
		edit.commit();
	}

	public long getLong(String name) {
		return prefer.getLong(name, 0);
	}

}
