/*
 * Signs the user in either by phone number and password or through one of four third-party
 * accounts, and every path ends in a LoginTask run with the shared loginListener. Phone login
 * checks the input and sends the mobile and password with type self. QQ and Sina start helper
 * activities, and onActivityResult turns their result into a user map. WeChat sends an auth
 * request and collects the returned code in onResume, exchanging it on a worker thread and handing
 * the map back through handler. Renren logs in through its SDK and fetches the profile
 * asynchronously. loginType, set on each click, tells onGetUserInfoComplete which provider the map
 * came from.
 */
package com.ixvovex.mall.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renn.rennsdk.RennClient;
import com.renn.rennsdk.RennExecutor;
import com.renn.rennsdk.RennResponse;
import com.renn.rennsdk.param.GetLoginUserParam;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ixvovex.mall.R;
import com.ixvovex.mall.Task.LoginTask;
import com.ixvovex.mall.config.CommonConstant;
import com.ixvovex.mall.easemob.utils.StringUtil;
import com.ixvovex.mall.listener.YuyuLoginListener;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.AppManager;
import com.ixvovex.mall.utils.CommonUtil;
import com.ixvovex.mall.utils.LogUtils;
import com.ixvovex.mall.utils.LoginandShared.QQActivity;
import com.ixvovex.mall.utils.LoginandShared.WBActivity;
import com.ixvovex.mall.utils.WXPay.Util;
import com.ixvovex.mall.views.swipeback.SwipeBackActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class LoginActivity extends SwipeBackActivity implements
		View.OnClickListener {

	@InjectView(R.id.navigationbar_title)
	TextView title;
	@InjectView(R.id.navigationbar_left)
	LinearLayout back;
	@InjectView(R.id.mobilePhone)
	EditText mobilePhone;
	@InjectView(R.id.password)
	EditText password;
	@InjectView(R.id.forgetPwdTxt)
	TextView forgetPwdText;
	@InjectView(R.id.login_btn)
	Button mloginbtn;
	@InjectView(R.id.register)
	LinearLayout register;
	@InjectView(R.id.qqImg)
	LinearLayout qqImg;
	@InjectView(R.id.weixinImg)
	LinearLayout weixinImg;
	@InjectView(R.id.sianImg)
	LinearLayout sianImg;
	@InjectView(R.id.renrenImg)
	LinearLayout renrenImg;

	private ProgressDialog mProgressDialog;

	/**
	 * WeChat API handle created and registered in initView, and used by onClickWeixinLogin to send
	 * the auth request.
	 */
	private IWXAPI api;
	/**
	 * Filled from the Renren profile callback and given to LoginTask as its name argument.
	 */
	private String userName = "";
	/**
	 * Renren access token and user id, saved in onLoginSuccess and sent as the first two LoginTask
	 * arguments.
	 */
	private String webToken = "";
	private String uid = "";
	private Intent intent;
	/**
	 * Provider name passed on by onGetUserInfoComplete. It starts as self and is overwritten by
	 * the QQ, WeChat and Sina clicks, but not by Renren, which passes its own type directly.
	 */
	private String loginType = "self";

	private boolean isWx;
	/**
	 * Shared by every LoginTask started here. On success it hides progress and closes the screen.
	 * On failure it shows the message when it is non-empty, and it also closes the screen on the
	 * exact text invalid user or password.
	 */
	private YuyuLoginListener loginListener = new YuyuLoginListener() {

		@Override
		public void loginSuccess() {
			hideProgress();
			AppManager.getAppManager().finishActivity(LoginActivity.this);
		}

		@Override
		public void loginFailure(String msg) {
			hideProgress();
			if(!TextUtils.isEmpty(msg)) {
				ToastContent(msg);
			}
			if ("invalid user or password".equals(msg)) {
				AppManager.getAppManager().finishActivity(LoginActivity.this);
			}
		}
	};
	private RennClient rennClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		setActivity(this);
		ButterKnife.inject(this);
		initView();
	}

	private void initView() {
		title.setText("登录");
		back.setOnClickListener(this);
		forgetPwdText.setOnClickListener(this);
		mloginbtn.setOnClickListener(this);
		mloginbtn.setFocusable(true);
		mloginbtn.setEnabled(true);
		register.setOnClickListener(this);
		qqImg.setOnClickListener(this);
		weixinImg.setOnClickListener(this);
		sianImg.setOnClickListener(this);
		renrenImg.setOnClickListener(this);
		// Created with the WeChat app id and registered before any SendAuth request is sent from
		// onClickWeixinLogin.
		api = WXAPIFactory.createWXAPI(this, CommonConstant.WEIXIN_APPID, true);
		api.registerApp(CommonConstant.WEIXIN_APPID);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 567 is the one the Sina button starts WBActivity with; result code 252
		// carries the profile JSON in response, plus openid and token extras.
		if (requestCode == 567) {
			if (resultCode == 252) {
				String response = data.getStringExtra("response");
				if (!TextUtils.isEmpty(response)) {
					try {
						showProgress("正在登录···");
						JSONObject object = new JSONObject(response);
						Map<String, Object> user = new HashMap<String, Object>();
						String openid = data.getStringExtra("openid");
						user.put("uid", openid);
						user.put("profile_image_url",
								object.getString("profile_image_url"));
						// Maps gender m to 男 and any other value to 女, the form
						// onGetUserInfoComplete expects before turning it into 0 or 1.
						user.put("gender", object.getString("gender").equals(
								"m") ? "男" : "女");
						user.put("screen_name", object.getString("name"));
						String token = data.getStringExtra("token");
						user.put("access_token", token);
						onGetUserInfoComplete(user);
					} catch (JSONException e) {
						e.printStackTrace();
						LogUtils.i("LoginActivity 145 e == "+e);
						// On a parse error the progress dialog opened above is closed here, since
						// no LoginTask is started to close it.
						hideProgress();
					}
				}

			}
		} else if (requestCode == 5988) {
			// Request code 5988 comes from the QQ button; the extras are the same as above, but
			// the profile keys differ.
			if (resultCode == 252) {
				String response = data.getStringExtra("response");
				if (!TextUtils.isEmpty(response)) {

					try {
						showProgress("正在登录···");
						JSONObject object = new JSONObject(response);
						Map<String, Object> user = new HashMap<String, Object>();
						String openid = data.getStringExtra("openid");
						user.put("uid", openid);
						user.put("profile_image_url",
								object.getString("figureurl_qq_2"));
						// QQ gender is passed as the response gives it; onGetUserInfoComplete maps
						// only the exact value 男 to 0 and every other value to 1.
						user.put("gender", object.getString("gender"));
						user.put("screen_name", object.getString("nickname"));
						String token = data.getStringExtra("token");
						user.put("access_token", token);
						onGetUserInfoComplete(user);
					} catch (JSONException e) {
						e.printStackTrace();
						LogUtils.i("LoginActivity 145 e == "+e);
						hideProgress();
					}

				}

			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.login_btn://登录

				isWx = false;
				CommonUtil.hideInputMethod(LoginActivity.this);
				// Phone login shows a toast and stops for an empty number or one rejected by
				// StringUtil.isMobile; the password is passed on as typed, with no check here.
				String mobile = mobilePhone.getEditableText().toString();
				String pwd = password.getEditableText().toString();
				if (TextUtils.isEmpty(mobile)) {
					ToastContent("请输入手机号");
				}else{
					if(!StringUtil.isMobile(mobile)){
						ToastContent("请输入正确的手机号！");
					}else {

						showProgress("登录中,请稍后...");
						LoginTask loginTask = new LoginTask(this, loginListener, "");
						// The five arguments follow the same order as the other LoginTask calls in
						// this class: account, credential, type, avatar url and gender code, with
						// the last two empty here.
						loginTask.execute(mobile, pwd, "self", "", "");
					}
				}
				break;
			case R.id.forgetPwdTxt://忘记密码
				intent = new Intent(this, ForGotMobileActivity.class);
				startActivity(intent);
				break;
			case R.id.register://注册
				intent = new Intent(this,RegMobileActivity.class);
				startActivity(intent);
				break;
			case R.id.qqImg://qq登录
				isWx = false;
				loginType = "QQ";
				intent = new Intent(this,QQActivity.class);
				startActivityForResult(intent, 5988);
				break;
			case R.id.weixinImg://微信登录
				isWx = true;
				// AppConfig.WX marks a WeChat attempt in progress, so that onResume looks for
				// AppConfig.code when this screen comes back.
				AppConfig.WX = true;
				loginType = "WeChat";
				onClickWeixinLogin();
				break;
			case R.id.sianImg://微博登录
				isWx = false;
				loginType = "Sina";
				intent = new Intent(this,WBActivity.class);
				startActivityForResult(intent, 567);
				break;
			case R.id.renrenImg://人人登录
				isWx = false;
				onClickRenRenLogin();
				break;
			case R.id.navigationbar_left://返回
				AppManager.getAppManager().finishActivity(this);
				break;

			default:
				break;
		}

	
	}

	private void onClickRenRenLogin() {
		// The Renren client gets its app id, key, secret, scope and bearer token type before login
		// is called at the end of the method.
		this.rennClient = RennClient.getInstance(this);
		rennClient.init(CommonConstant.RENREN_APP_ID,
				CommonConstant.RENREN_API_KEY,
				CommonConstant.RENREN_SECRET_KEY);
		rennClient.setScope("read_user_blog read_user_photo read_user_status read_user_album read_user_comment read_user_share publish_blog publish_share send_notification photo_upload status_update create_album publish_comment publish_feed");
		rennClient.setTokenType("bearer");

		rennClient.setLoginListener(new RennClient.LoginListener() {

			@Override
			public void onLoginSuccess() {
				// Token and uid are kept in fields because the asynchronous profile callback below
				// needs them.
				webToken = rennClient.getAccessToken().accessToken;
				uid = String.valueOf(rennClient.getUid());
				ToastContent("登录成功");
				GetLoginUserParam param = new GetLoginUserParam();
				try {
					rennClient.getRennService().sendAsynRequest(param,
							new RennExecutor.CallBack() {

								@Override
								public void onFailed(String errorCode,
													 String errorMessage) {
									ToastContent("获取失败");
									hideProgress();
								}

								@Override
								public void onSuccess(RennResponse response) {
									try {

										JSONObject jsonObj = response
												.getResponseObject();

										userName = jsonObj
												.getString("name");
										LogUtils.i("235 LoginActivity renren = " + jsonObj.toString());
										JSONArray json = jsonObj
												.getJSONArray("avatar");
										String avatar = "";
										// Keeps the url of the avatar entry whose size is LARGE;
										// if several match, the last one wins, and if none match,
										// the avatar stays empty.
										for (int i = 0; i < json.length(); i++) {
											JSONObject jsonObject = (JSONObject) json
													.get(i);
											String name = jsonObject
													.getString("size");
											if (name
													.equals("LARGE")) {
												avatar = jsonObject
														.getString("url");
											}
										}
										showProgress("正在登录中...");
										LoginTask loginTask = new LoginTask(
												LoginActivity.this,
												loginListener, userName);
										// Gender code 0 is sent for every Renren login.
										loginTask.execute(uid, webToken,
												"Renren", avatar, "0");

									} catch (JSONException e) {
										e.printStackTrace();
									}
									ToastContent("获取成功");
								}
							});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onLoginCanceled() {
			}
		});
		rennClient.login(LoginActivity.this);
	}

	private void onClickWeixinLogin() {
		final SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "login";
		api.sendReq(req);
	}

	/**
	 * Turns a provider's user map into a LoginTask call: screen_name becomes the task's name, uid
	 * is converted with String.valueOf, and gender 男 becomes 0 while anything else becomes 1. For
	 * example, a Sina map with gender 女 sends 1.
	 */
	public void onGetUserInfoComplete(Map<String, Object> userInfo) {
		String nickName = (String) userInfo.get("screen_name");

		final LoginTask loginTask = new LoginTask(this, loginListener,
				nickName);
		String access_token = (String) userInfo.get("access_token");
		String profile_image_url = (String) userInfo.get("profile_image_url");
		String gender = (String) userInfo.get("gender");
		gender = gender.equals("男") ? "0" : "1";
		loginTask.execute(String.valueOf(userInfo.get("uid")), access_token,
				loginType, profile_image_url, gender);

	}

	/**
	 * Receives the WeChat user map from the worker thread with what equal to 1 and runs
	 * onGetUserInfoComplete on the thread that created this handler.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				Map<String, Object> user = (Map<String, Object>) msg.obj;
				onGetUserInfoComplete(user);
			}
		}
	};


	@Override
	protected void onResume() {
		super.onResume();
		// Runs only after a WeChat click; WX is cleared before the network work, so a later resume
		// does not start a second exchange for the same code.
		if (AppConfig.WX) {

			LogUtils.i("LoginActivity 345 code === " + AppConfig.code);
			if (!TextUtils.isEmpty(AppConfig.code)) {
				AppConfig.WX = false;
				showProgress("正在登录···");
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// The first call trades the auth code for access_token and openid; the
							// second uses them to fetch nickname, headimgurl and sex, with sex 1
							// mapped to 男.
							byte[] data = Util
									.httpGet("https://api.weixin.qq.com/sns/oauth2/access_token?appid="
											+ CommonConstant.WEIXIN_APPID
											+ "&secret="
											+ CommonConstant.WEIXIN_APPSECRET
											+ "&code="
											+ AppConfig.code
											+ "&grant_type=authorization_code");
							String token = new String(data);
							JSONObject object = new JSONObject(token);
							String access_token = object
									.getString("access_token");
							String openid = object.getString("openid");
							byte[] infoData = Util
									.httpGet("https://api.weixin.qq.com/sns/userinfo?access_token="
											+ access_token
											+ "&openid=" + openid);
							LogUtils.i("登录 userInfo == " + infoData.toString());

							JSONObject infoObject = new JSONObject(new String(
									infoData)); 
							Map<String, Object> user = new HashMap<String, Object>();
							user.put("uid", infoObject.getString("openid"));
							user.put("profile_image_url",
									infoObject.getString("headimgurl"));
							user.put("gender",
									infoObject.getString("sex").equals("1") ? "男"
											: "女");
							user.put("screen_name",
									infoObject.getString("nickname"));
							user.put("access_token", access_token);

							// The map is posted to handler rather than passed to
							// onGetUserInfoComplete here, so the LoginTask is created on the
							// handler's thread.
							Message message = new Message();
							message.obj = user;
							message.what = 1;
							handler.sendMessage(message);


						} catch (Exception e) {
							e.printStackTrace();

							hideProgress();
						}
					}
				}).start();

			}

		}

	}

}
