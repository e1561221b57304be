/*
 * Runs a QQ sign-in through the Tencent SDK and returns the user's profile to the caller as an
 * activity result. onCreate makes the shared Tencent instance once. It then starts a login, or, if
 * the session is already valid, skips straight to the profile request. The login result comes back
 * through onActivityResult to loginListener, which checks the token fields and asks for the user
 * info. listener then puts the profile JSON, access token and open id on the launching intent,
 * sets result code 252 and finishes. Errors, cancels and empty responses finish without calling
 * setResult.
 */
package com.ixvovex.mall.utils.LoginandShared;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.ixvovex.mall.config.CommonConstant;
import com.ixvovex.mall.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class QQActivity extends Activity {
	/**
	 * Static, so one Tencent instance and its login session are shared by every launch of this
	 * activity within the process.
	 */
	private static Tencent mTencent;
	private int resource;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 我的QQapp
		if (mTencent == null) {
			mTencent = Tencent.createInstance(CommonConstant.MAPPID, this);
		}
		if (!mTencent.isSessionValid()) {
			mTencent.login(QQActivity.this, "all", loginListener);
		} else {
			// 已登录：直接取用户资料
			new UserInfo(QQActivity.this, mTencent.getQQToken()).getUserInfo(listener);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 登录结果交给 SDK，由 loginListener 收到
		Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
		// 11101: QQ 登录请求码
		if (requestCode == 11101 && resultCode == Activity.RESULT_CANCELED) {
			finish();
		}
	}

	IUiListener loginListener = new BaseUiListener() {

		@Override
		protected void doComplete(JSONObject jsonObject) {
			try {
				// The values are discarded: each getString throws JSONException when its key is
				// missing, so these lines only check that the fields are present and send a bad
				// response to the catch, which finishes.
				jsonObject.getString("access_token");
				jsonObject.getString("expires_in");
				jsonObject.getString("openid");
				Toast.makeText(QQActivity.this, "授权成功", Toast.LENGTH_SHORT).show();
				UserInfo mInfo = new UserInfo(QQActivity.this, mTencent.getQQToken());
				mInfo.getUserInfo(listener);
			} catch (JSONException e) {
				e.printStackTrace();
				finish();
			}
		}
	};

	/**
	 * 自定义监听器实现IUiListener接口后，需要实现的3个方法<br>
	 * {@link #onComplete} 完成 <br>
	 * {@link #onError} 错误<br>
	 * {@link #onCancel} 取消<br>
	 */
	private class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(Object response) {
			// Shared handling for SDK callbacks: a null response or an empty JSON object ends the
			// activity, and anything else goes to doComplete.
			LogUtils.i("QQActivity respnse == " + (response == null ? "null" : "received"));
			if (null == response) {
				finish();
			} else {
				JSONObject jsonResponse = (JSONObject) response;
				if (null != jsonResponse && jsonResponse.length() == 0) {
					finish();
				} else {
					doComplete(jsonResponse);
				}
			}
		}

		/**
		 * Does nothing here; loginListener overrides it to act on a non-empty login response.
		 */
		protected void doComplete(JSONObject values) {

		}

		@Override
		public void onError(UiError e) {
			finish();
			LogUtils.i("QQActivity 148 e = " + e);
		}

		@Override
		public void onCancel() {
			finish();
			LogUtils.i("======156 =========== ");
		}
	}

	IUiListener listener = new IUiListener() {

		@Override
		public void onError(UiError e) {
			// 失败
			LogUtils.i(" =====85========= " + e);
			finish();
		}

		@Override
		public void onComplete(Object response) {
			// 成功
			JSONObject json = (JSONObject) response;
			try {
				// Throws JSONException if the profile lacks a nickname, so the result is set only
				// for a profile that has one.
				json.getString("nickname");
				if (json != null && !TextUtils.isEmpty(json.toString())) {
					LogUtils.i("WBActivity 113 response === " + response);
					// Reuses the intent that started this activity as the result data, so the
					// caller gets back its own extras along with the three added ones.
					Intent intent = getIntent();
					intent.putExtra("response", json.toString());
					intent.putExtra("token", mTencent.getAccessToken());
					intent.putExtra("openid", mTencent.getOpenId());
					setResult(252, intent);
					finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onCancel() {
			LogUtils.i(" =========== QQActivity onCancel ========== ");
			finish();
		}
	};

	public int getResource() {
		return resource;
	}

	public void setResource(int resource) {
		this.resource = resource;
	}

}
