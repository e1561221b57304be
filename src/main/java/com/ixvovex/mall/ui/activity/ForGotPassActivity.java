/*
 * Runs the forgot-password screen on the register layout, relabelled, where the user enters a
 * verification code, a new password and its repeat. A 60-step countdown on require_code starts
 * when the screen opens and again after each code request. onTimer lowers it and restores the
 * request label at the end. The code request and the reset request each run on a new thread and
 * post their ResponseInfo to handler, which runs on the main thread. An SMS receiver, registered
 * in onCreate and unregistered in onDestroy, writes received text into the code box through
 * onReceived.
 */
package com.ixvovex.mall.ui.activity;

import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.ResponseInfo;
import com.ixvovex.mall.receiver.SMSBroadcastReceiver;
import com.ixvovex.mall.utils.AppManager;
import com.ixvovex.mall.utils.LogUtils;
import com.ixvovex.mall.utils.Util;
import com.ixvovex.mall.utils.XTimer;
import com.ixvovex.mall.utils.YuyuService;
import com.ixvovex.mall.views.swipeback.SwipeBackActivity;

public class ForGotPassActivity extends SwipeBackActivity implements
		android.view.View.OnClickListener,
		SMSBroadcastReceiver.MessageListener, XTimer.OnTimerListener {

	@InjectView(R.id.navigationbar_title)
	TextView title;

	@InjectView(R.id.navigationbar_left)
	LinearLayout back;

	@InjectView(R.id.get_code)
	EditText getCode;

	@InjectView(R.id.pwd)
	EditText pwd;

	@InjectView(R.id.nickname)
	EditText nickname;

	@InjectView(R.id.register_btn)
	Button registerButton;

	@InjectView(R.id.title_top)
	LinearLayout titleTop;

	@InjectView(R.id.require_code)
	TextView require_code;

	private static final String ACTION = "android.provider.Telephony.SMS_RECEIVED";

	private SMSBroadcastReceiver receiver;
	/**
	 * Read from the launching intent's "mobile" extra and sent with both requests. It is null if
	 * the extra is absent.
	 */
	private String mobile;
	private String code;
	private String pass;
	private String rePass;

	private XTimer xTimer;

	/**
	 * Steps left in the countdown. startCounter sets it to 60, onTimer lowers it, and 0 means the
	 * request label is back.
	 */
	private int count_ = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		setActivity(this);
		ButterKnife.inject(this);
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION);
		receiver = new SMSBroadcastReceiver(this);
		registerReceiver(receiver, myIntentFilter);
		initView();
	}

	private void initView() {
		mobile = getIntent().getStringExtra("mobile");
		title.setText("忘记密码");
		titleTop.setVisibility(View.GONE);
		registerButton.setOnClickListener(this);

		require_code.setOnClickListener(this);
		back.setOnClickListener(this);
		registerButton.setText("确定");
		// The nickname box serves as the confirm-password field. Its hint is replaced and its
		// input type masks the text as a password.
		nickname.setHint("确认密码:");
		nickname.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		xTimer = new XTimer(this, 1000, 1000);
		startCounter();
	}
	/**
	 * The AND with the inverted UNDERLINE_TEXT_FLAG removes only the underline and keeps the
	 * paint's other flags. onTimer restores the underline when the count ends.
	 */
	private void startCounter() {
		xTimer.start();
		count_ = 60;
		require_code.setText(String.valueOf(count_) + "秒");
		require_code.getPaint().setFlags(
				require_code.getPaint().getFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
		require_code.getPaint().setAntiAlias(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navigationbar_left:
			AppManager.getAppManager().finishActivity(this);
			break;
		case R.id.require_code:
			new Thread(new Runnable() {

				@Override
				public void run() {
					YuyuService yuyu = new YuyuService(ForGotPassActivity.this);
					ResponseInfo info = yuyu.getMobileCode(mobile, "1");
					Message message = new Message();
					message.what = 1;
					message.obj = info;
					handler.sendMessage(message);
				}
			}).start();

			break;

		case R.id.register_btn:
			// The inputs are copied into fields so the background thread below can still read them
			// after onClick returns.
			code = getCode.getEditableText().toString();
			pass = pwd.getEditableText().toString();
			rePass = nickname.getEditableText().toString();
			// Checks run in order and stop at the first failure with a toast. The order is code
			// format, empty password, length under 6, then mismatch. For example, "abc12" fails
			// the length check and is never compared with the repeat.
			if (!Util.isVerifyCode(code)) {
				ToastContent("请输入正确的验证码!");
				return;
			}
			if (TextUtils.isEmpty(pass)) {
				ToastContent("请输入密码!");
				return;
			}
			if (pass.length() < 6) {
				ToastContent("密码最少为6位!");
				return;
			}
			if (!pass.equals(rePass)) {
				ToastContent("两次输入的密码不一样");
				return;
			}
			new Thread(new Runnable() {

				@Override
				public void run() {
					YuyuService yuyu = new YuyuService();
					ResponseInfo info = yuyu.forgotPassWord(code, mobile, pass,
							rePass);
					Message message = new Message();
					message.what = 202;
					message.obj = info;
					handler.sendMessage(message);
				}
			}).start();
			break;
		default:
			break;
		}
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				startCounter();
				break;

			case 202:
				ResponseInfo info = (ResponseInfo) msg.obj;
				LogUtils.i("888", "ForgetsettingPassWordcontent 217 code == "
						+ info.code);
				// Only a response code of 200 closes the screen. Any other code leaves it open
				// with the entered values.
				if (info.code == 200) {
					AppManager.getAppManager().finishActivity(ForGotPassActivity.this);
				}
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onReceived(String message) {
		// Skips the write when getCode is null, as it is after the injector's reset.
		if (getCode != null)
			getCode.setText(message);
	}

	@Override
	public void onTimer(XTimer timer) {
		// Starting at 60, successive ticks show 59, 58 and so on down to 1. The tick that finds 1
		// sets 0, stops the timer and shows the string resource.
		if (count_ > 1)
			require_code.setText(String.valueOf(--count_) + "秒");
		else {
			count_ = 0;
			timer.stop();
			require_code.setText(getResources().getString(
					R.string.verification_code));
			// setFlags replaces every paint flag with the underline alone, so setAntiAlias has to
			// turn anti-aliasing back on.
			require_code.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			require_code.getPaint().setAntiAlias(true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
}
