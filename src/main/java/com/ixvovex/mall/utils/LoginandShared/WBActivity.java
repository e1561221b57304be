/*
 * Signs in with Weibo through the SDK's SSO flow, then fetches the user's profile and returns it
 * to the caller. onCreate builds the app's AuthInfo with a redirect address and a comma-joined
 * scope list, makes the SsoHandler, and starts authorize. The SSO result reaches mLoginListener
 * through onActivityResult. It stores the uid and token in fields and calls UsersAPI.show.
 * mListener then puts the profile response, token and openid on the launching intent, sets result
 * code 252 and finishes. Weibo exceptions and cancels finish without a result.
 */
package com.ixvovex.mall.utils.LoginandShared;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.ixvovex.mall.R;
import com.ixvovex.mall.config.CommonConstant;
import com.ixvovex.mall.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WBActivity extends Activity implements View.OnClickListener {
	private static final String TAG = WBActivity.class.getName();
	private int resource;
	private AuthInfo mAuthInfo;
	private SsoHandler mSsoHandler;
	/**
	 * Static, so a context set through setContext is shared by all instances of this activity.
	 */
	private static Context context;
	private UsersAPI mUsersAPI;
	private String openid;
	private String token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		mAuthInfo = new AuthInfo(WBActivity.this, CommonConstant.WEIBO_APPID, "http://sns.whalecloud.com/sina2/callback",
				"email,direct_messages_read,direct_messages_write,"+"friendships_groups_read,friendships_groups_write,"+"statuses_to_me_read,"+"follow_app_official_microblog,"+"invitation_write");

		// The guard keeps an existing handler; if none exists it is built from the AuthInfo above.
		if (null == mSsoHandler && mAuthInfo != null) {
			mSsoHandler = new SsoHandler(WBActivity.this, mAuthInfo);
		}

		if (mSsoHandler != null) {
			mSsoHandler.authorize(mLoginListener);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// SSO 授权回调
		// 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResults
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
	}

	private class AuthListener implements WeiboAuthListener {
		@Override
		public void onComplete(Bundle values) {
			// 从 Bundle 中解析 Token
			Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
			// The profile is requested only for a valid token, and uid and token are stored before
			// the request so that mListener can return them.
			if (accessToken != null && accessToken.isSessionValid()) {
				// 请求用户数据
				openid = accessToken.getUid();// 用户识别码
				token = accessToken.getToken();// 用户授权加密码

				mUsersAPI = new UsersAPI(WBActivity.this, CommonConstant.WEIBO_APPID, accessToken);
				// Long.parseLong throws NumberFormatException if the uid is not a plain decimal
				// number.
				long uid = Long.parseLong(openid);
				mUsersAPI.show(uid, mListener);

			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			LogUtils.i("===================== "+e);
			finish();
		}

		@Override
		public void onCancel() {
			finish();
			LogUtils.i(" weibo =");
		}
	}

	/**
	 * 微博 OpenAPI 回调接口。
	 */
	private RequestListener mListener = new RequestListener() {
		@Override
		public void onComplete(String response) {
			// An empty response is passed over with no finish and no result.
			if (!TextUtils.isEmpty(response)) {
				LogUtils.i("WBActivity 113 response === " + response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					// Both getString calls check that name and id exist; if either is missing,
					// setResult is skipped but the activity still finishes below.
					jsonObject.getString("name");
					jsonObject.getString("id");
					Intent intent = getIntent();
					intent.putExtra("response", response);
					intent.putExtra("token", token);
					intent.putExtra("openid", openid);
					setResult(252, intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				finish();
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			finish();
		}
	};
	/**
	 * Declared after mListener, which AuthListener only reads when the SDK calls back, by which
	 * point both fields are set.
	 */
	private AuthListener mLoginListener = new AuthListener();

	public int getResource() {
		return resource;
	}

	public void setResource(int resource) {
		this.resource = resource;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		WBActivity.context = context;
	}
}
