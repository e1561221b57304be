/*
 * Keeps the logged-in user's server response as a raw JSON string in the "loginuserinfo"
 * preferences file under the key "user", and turns it back into a ResponseData with fastjson on
 * read. An empty string marks "no user".
 */
package com.ixvovex.mall.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.ixvovex.mall.bean.ResponseData;

/**
* @Description:保存用户信息
 */
public class LoginSaveInfo {
	private static LoginSaveInfo saveInfo;
	private SharedPreferences preferences;
	private Context context;

	public LoginSaveInfo(Context context) {
		this.context = context;
		preferences = context.getSharedPreferences("loginuserinfo",
				Context.MODE_APPEND);
	}

	/**
	 * Lazy singleton without locking; the context from the first call is the one kept for all
	 * later calls.
	 */
	public static LoginSaveInfo getInstance(Context context) {
		if (saveInfo == null) {
			saveInfo = new LoginSaveInfo(context);
		}
		return saveInfo;
	}
	
	public void saveUserInfo(String result) {
		SharedPreferences.Editor e = preferences.edit();
		e.putString("user", result);
		e.commit();
	}

	public ResponseData getUserInfo() {
		String userJson = preferences.getString("user", "");
		// Both a never-saved key (default "") and a cleared one read as empty, so both give null
		// here.
		if (userJson.equals("")) {
			return null;
		} else {
			return JSON.parseObject(userJson, ResponseData.class);
		}
	}
	
	public void clearUserInfo() {
		SharedPreferences.Editor e = preferences.edit();
		// Writes "" instead of removing the key, which getUserInfo treats the same as absent.
		e.putString("user", "");
		e.commit();
	}

}
