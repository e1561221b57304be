/*
 * Base screen that the other activities extend: on creation it runs one-time global AppConfig
 * setup and registers a broadcast receiver. If the device is not yet marked as bound, it calls
 * bindDevice on a thread pool, and the handler receives the result on the main thread. The handler
 * then starts a token update and, when a session id came back, stores the session, user id and
 * account JSON. Broadcasts are passed to refreshUi, which subclasses can override. Subclasses call
 * setActivity so the screen is tracked by AppManager and the handler has an activity to save login
 * info with.
 */
package com.ixvovex.mall.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.easemob.chat.EMChat;
import com.umeng.analytics.MobclickAgent;
import com.ixvovex.mall.bean.ResponseData;
import com.ixvovex.mall.ui.MallApplication;
import com.ixvovex.mall.utils.AccountUtil;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.AppManager;
import com.ixvovex.mall.utils.EMUtil;
import com.ixvovex.mall.utils.LogUtils;
import com.ixvovex.mall.utils.LoginSaveInfo;
import com.ixvovex.mall.utils.SharedPreferenceUtil;
import com.ixvovex.mall.utils.YuyuService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BaseActivity extends FragmentActivity {

	/**
	 * The one progress dialog; null means none is shown, so showProgress creates a new one only
	 * after hideProgress has cleared it.
	 */
	private ProgressDialog progress_dlg_;
	private String info_;
	private Dialog dialog;
	private ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	/**
	 * Set only through setActivity; onDestroy and the login-info save both depend on it.
	 */
	private Activity activity;
	private YuyuService yuyuService;
	/**
	 * Created in onCreate only when the device is not yet bound; getDevice and setUpdateToken run
	 * on it, and both are reached only from that branch.
	 */
	private ExecutorService executorService;
	private Message message = new Message();
	private MyReceiver myReceiver;
	/**
	 * Created the first time it is needed and reused, so each update broadcast overwrites its
	 * title, message and buttons before building a new dialog.
	 */
	private android.app.AlertDialog.Builder alertDialog;

	/**
	 * Created with no explicit Looper while the activity is being constructed, so it handles
	 * messages on the main thread, where touching AppConfig and UI is expected.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only getDevice posts what 99, with the bindDevice result as obj.
			if (msg.what == 99) {
				// The token update starts before the response is checked, so it also runs when
				// info is null or has no session id.
				setUpdateToken();
				ResponseData info = (ResponseData) msg.obj;
				if (info != null) {
					try {
						// A non-empty session id marks the device as bound; otherwise isDevice
						// stays false and the next BaseActivity onCreate tries binding again.
						if (!TextUtils.isEmpty(info.getSessionId())) {
							AppConfig.isDevice = true;
							AppConfig.sessionId = info.getSessionId();
							if (!TextUtils.isEmpty(AppConfig.sessionId)) {
								String userJson = JSON.toJSONString(info);
								AppConfig.settings.setUserID(info.getUser()
										.getId());
								AccountUtil.makeCurrAccountDir();
								AppConfig.account.saveAccount(JSON
										.toJSONString(info));
								LoginSaveInfo loginSaveInfo = LoginSaveInfo.getInstance(activity);
								loginSaveInfo.saveUserInfo(userJson);
							}
						} else {
							AppConfig.isDevice = false;
						}
					} catch (Exception e) {
					  e.printStackTrace();
					  AppConfig.isDevice = false;
					}
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The initialize flag limits global setup and push registration to the first BaseActivity
		// created.
		if (!AppConfig.initialize) {
			AppConfig.Initialize(this);
			AppConfig.initPushService(this);
		}
		// Each instance registers its own receiver for this action; onDestroy unregisters it.
		setReceiver("com.ixvovex.mall.upload.appInfo");
		if (!AppConfig.isDevice) {
			executorService = Executors.newCachedThreadPool();
			yuyuService = YuyuService.getInstance(this);
			getDevice();
		}
	}

	/**
	 * Each call registers a new receiver and keeps only the latest in myReceiver, which is the one
	 * onDestroy unregisters.
	 */
	public void setReceiver(String action) {
		IntentFilter filter = new IntentFilter(action);
		myReceiver = new MyReceiver();
		registerReceiver(myReceiver, filter);
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
		AppManager.getAppManager().addActivity(activity);
	}

	/**
	 * When a dialog is already showing, only info_ changes; the visible text stays as it was.
	 */
	public void showProgress(String info) {
		info_ = info;
		if (progress_dlg_ == null) {
			// This ProgressDialog.show overload makes the dialog non-cancelable, so the key
			// listener below is what lets Back close it.
			progress_dlg_ = ProgressDialog.show(BaseActivity.this, null, info, true);
			progress_dlg_.setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
						hideProgress();
					}
					// Returning false leaves the key event to the dialog's default handling.
					return false;
				}
			});
		}
	}

	public void hideProgress() {
		if (progress_dlg_ != null) {
			if (progress_dlg_.isShowing()) {
				progress_dlg_.dismiss();
			}
			progress_dlg_ = null;
		}
	}

	public void dissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Uses the application context rather than this activity.
	 */
	public void ToastContent(String text) {
		Toast.makeText(MallApplication.getContext(), text, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the activity registered in setActivity from AppManager.
		AppManager.getAppManager().finishActivity(activity);
		if (myReceiver != null) {
			unregisterReceiver(myReceiver);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * bindDevice blocks, so it runs on the pool, and the result is posted to the handler as what
	 * 99.
	 */
	private void getDevice() {
		executorService.execute(new Runnable() {

			@Override
			public void run() {
				ResponseData info = yuyuService.bindDevice();
				message = handler.obtainMessage();
				message.what = 99;
				message.obj = info;
				handler.sendMessage(message);
			}
		});

	}

	/**
	 * Sends the stored device token, then logs in to the chat client if a session id is set and
	 * the client is not already logged in.
	 */
	private void setUpdateToken() {
		executorService.execute(new Runnable() {
			@Override
			public void run() {
				yuyuService.UpdateToken(AppConfig.device_token);
				if(!TextUtils.isEmpty(AppConfig.sessionId) && !EMChat.getInstance().isLoggedIn()){
					EMUtil.getInstence().logEM(MallApplication.getContext(), null);
				}
			}
		});
	}

	private class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Missing extras default to 0, which the base refreshUi ignores.
			int type = intent.getIntExtra("type", 0);
			LogUtils.i(" BaseActivity intent ====== " + type);
			int action_type = intent.getIntExtra("action_type", 0);
			refreshUi(action_type, type);
		}

	}

	/**
	 * Subclasses override this to react to broadcasts; the base ignores action_type and acts only
	 * on type 62.
	 */
	protected void refreshUi(int action_type, int type) {
		if (type == 62) {
			hideProgress();
			if (alertDialog == null) {
				alertDialog = new android.app.AlertDialog.Builder(this);
			}
			alertDialog.setTitle("版本更新提示");
			// The message comes from the stored "update_content" preference, with a fixed fallback
			// text when that is empty.
			String content = SharedPreferenceUtil.getInstance(MallApplication.getContext()).getValue("update_content");
			if (TextUtils.isEmpty(content)) {
				content = "新的体验,惊喜多多";
			}
			alertDialog.setMessage(content);
			alertDialog.setPositiveButton("现在安装", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					AppConfig.installApk();
				}
			});
			alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			// The dialog cannot be dismissed with Back or an outside tap, so the user has to
			// choose one of the two buttons.
			alertDialog.setCancelable(false);
			android.app.AlertDialog dialog = alertDialog.create();
			dialog.show();
		}
	}

}
