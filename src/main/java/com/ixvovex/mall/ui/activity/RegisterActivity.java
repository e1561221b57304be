/*
 * Second registration step: takes the phone number from the intent and lets the user set a code,
 * password, nickname and an optional avatar. An SMS receiver, registered in onCreate and
 * unregistered in onDestroy, writes incoming message text into the code field. require_code shows
 * a 60-second countdown driven by onTimer ticks, and tapping it requests a new code and restarts
 * the countdown through handler. An avatar goes from the picker (request 50) to the cropper
 * (CROP_IMAGE), which sets savePath. On register, a set savePath is uploaded first, and handler
 * message 101 then starts RegisterTask. Otherwise RegisterTask starts at once, and loginListener
 * handles the outcome.
 */
package com.ixvovex.mall.ui.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvovex.mall.R;
import com.ixvovex.mall.Task.RegisterTask;
import com.ixvovex.mall.bean.FileInfo;
import com.ixvovex.mall.bean.ResponseInfo;
import com.ixvovex.mall.listener.YuyuLoginListener;
import com.ixvovex.mall.receiver.SMSBroadcastReceiver;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.AppManager;
import com.ixvovex.mall.utils.RoundImageUtil;
import com.ixvovex.mall.utils.Util;
import com.ixvovex.mall.utils.XTimer;
import com.ixvovex.mall.utils.YuyuForumService;
import com.ixvovex.mall.utils.YuyuService;
import com.ixvovex.mall.views.swipeback.SwipeBackActivity;

import java.util.ArrayList;

public class RegisterActivity extends SwipeBackActivity implements SMSBroadcastReceiver.MessageListener,
		View.OnClickListener, XTimer.OnTimerListener {

	/**
	 * Broadcast action the SMS receiver is registered for in onCreate.
	 */
	private static final String ACTION = "android.provider.Telephony.SMS_RECEIVED";
	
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
	Button mregisterbtn;

	@InjectView(R.id.avatar)
	ImageView avatar;
	@InjectView(R.id.require_code)
	TextView require_code;

	private Intent intent;
	private String mobile;
	private String name;
	/**
	 * Seconds left on require_code: 60 after startCounter, 0 once the countdown has finished.
	 */
	private int count_ = 0;
	private String code;
	private String pass;
	/**
	 * URL of the uploaded avatar, taken from the upload's FileInfo in handler message 101; passed
	 * to RegisterTask as is.
	 */
	private String avatarPath;
	private SMSBroadcastReceiver receiver;

	private XTimer xTimer;
	/**
	 * Picker result code for a selection finished from the preview; onActivityResult treats it
	 * like RESULT_OK.
	 */
	public final static int COMPLETE = 10;
	public final static int CROP_IMAGE = 22;

	/**
	 * Path of the cropped image, set on CROP_OK. When it is non-empty, registration uploads it
	 * before registering.
	 */
	private String savePath;

	/**
	 * Created on an avatar tap. uploadAvatar uses it, and it only runs once savePath is set, which
	 * needs that tap first.
	 */
	private YuyuForumService yuyuForumService;
	/**
	 * Last picker selection. It is sent back to the picker as "allImg", and its first entry is the
	 * image that gets cropped.
	 */
	private ArrayList<String> imgPath = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.register);
		setActivity(this);
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION);
		receiver = new SMSBroadcastReceiver(this);
		// The receiver stays registered until onDestroy.
		registerReceiver(receiver, myIntentFilter);
		ButterKnife.inject(this);
		initView();
	}

	private void initView() {
		intent = getIntent();
		mobile = intent.getStringExtra("mobile");
		title.setText("用户注册");
		back.setOnClickListener(this);
		avatar.setOnClickListener(this);
		mregisterbtn.setOnClickListener(this);
		require_code.setOnClickListener(this);

		// The countdown starts at once, because a code was already requested in RegMobileActivity
		// before this screen opened.
		xTimer = new XTimer(this, 1000, 1000);
		startCounter();
	}

	private void startCounter() {
		xTimer.start();
		// The underline is cleared while counting, and onTimer sets it back when the countdown
		// ends.
		count_ = 60;
		require_code.setText(String.valueOf(count_) + "秒");
		require_code.getPaint().setFlags(require_code.getPaint().getFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
		require_code.getPaint().setAntiAlias(true);
	}

	@Override
	public void onReceived(String message) {
		if (getCode != null) {
			getCode.setText(message);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.avatar:
			yuyuForumService = new YuyuForumService(this);
			intent = new Intent(this, MultiImageSelectorActivity.class);
			intent.putExtra("selectMode", 0);
			// 默认选择
			intent.putExtra("allImg", imgPath);
			startActivityForResult(intent, 50);
			break;
		case R.id.navigationbar_left:
			AppManager.getAppManager().finishActivity(this);
			break;
		case R.id.require_code:
			// The request's response is ignored: message 1 restarts the countdown whatever the
			// server returned.
			new Thread(new Runnable() {

				@Override
				public void run() {
					new YuyuService(RegisterActivity.this).getMobileCode(mobile, "0");
					handler.sendEmptyMessage(1);
				}
			}).start();
			break;
		case R.id.register_btn:
			// Checks in order: code format, a password of at least 6 characters, and a nickname of
			// 1 to 9 characters. For example, a 10-character nickname is rejected. The first
			// failure shows a toast and stops.
			code = getCode.getEditableText().toString();
			pass = pwd.getEditableText().toString();
			name = nickname.getEditableText().toString();

			if (!Util.isVerifyCode(code)) {
				ToastContent("请输入正确的验证码!");
				break;
			}
			if (TextUtils.isEmpty(pass)) {
				ToastContent("请输入密码!");
				break;
			}
			if (pass.length() < 6) {
				ToastContent("密码最少为6位!");
				break;
			}
			if (TextUtils.isEmpty(name)) {
				ToastContent("请输入昵称!");
				break;
			}
			if (name.length() > 9) {
				ToastContent("您输入的昵称过长!");
				break;
			}
			// With a cropped avatar, registration waits for the upload and resumes in handler case
			// 101; without one it registers now.
			if (!TextUtils.isEmpty(savePath)) {
				uploadAvatar(savePath);
			} else {
				RegisterTask registerTask = new RegisterTask(RegisterActivity.this, loginListener);
				registerTask.execute(mobile, pass, code, avatarPath,name);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onTimer(XTimer timer) {

		// Trace: startCounter sets 60, and each tick while count_ is above 1 decrements and shows
		// it, so 59 down to 1 are shown. On the tick that finds 1, the timer stops and the
		// underlined verification_code label returns.
		if (count_ > 1) {
			require_code.setText(String.valueOf(--count_) + "秒");
		} else {
			count_ = 0;
			timer.stop();
			require_code.setText(getResources().getString(R.string.verification_code));
			require_code.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			require_code.getPaint().setAntiAlias(true);
		}

	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case 1:
				// 重发倒计时
				startCounter();
				break;

			// Registration uses the code, password and nickname read at the register tap, plus the
			// uploaded URL.
			case 101:
				FileInfo data = (FileInfo) msg.obj;
				avatarPath = data.getUrl();
				RegisterTask registerTask = new RegisterTask(RegisterActivity.this, loginListener);
				registerTask.execute(mobile, pass, code, avatarPath, name);
				break;

			case 102:
				// The avatar upload failed: registration ends here, as a failed one does.
				loginListener.loginFailure((String) msg.obj);
				break;
			}
			super.handleMessage(msg);
		}

	};

	/**
	 * Uploads on its own thread and hands the result to handler, so RegisterTask always starts on
	 * the main thread.
	 */
	public void uploadAvatar(final String path) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				ResponseInfo images = yuyuForumService.uploadFile(path);
				// Only a 200 response continues to registration. Any other code ends it, with the
				// server's message shown as a registration failure (case 102).
				if (images.code == 200) {
					FileInfo data = (FileInfo) images.data;
					Message message = new Message();
					message.what = 101;
					message.obj = data;
					handler.sendMessage(message);
				} else {
					handler.obtainMessage(102, images.msg).sendToTarget();
				}
			}
		}).start();
	}

	private YuyuLoginListener loginListener = new YuyuLoginListener() {

		@Override
		public void loginSuccess() {
			// 注册成功跳入引导页
			dissDialog();
			intent = new Intent(RegisterActivity.this, GuideActivity.class);
			startActivity(intent);

			// Both LoginActivity and this screen are closed through AppManager, leaving the guide
			// screen in their place.
			AppManager.getAppManager().finishActivity(LoginActivity.class);
			AppManager.getAppManager().finishActivity(RegisterActivity.this);
		}

		@Override
		public void loginFailure(String msg) {
			dissDialog();
			// Only the exact text "invalid user or password" closes the screen. Every other
			// failure leaves it open for another attempt.
			if (TextUtils.isEmpty(msg)) {
				msg = "注册失败";
			}
			ToastContent(msg);
			if (msg.equals("invalid user or password")) {
				AppManager.getAppManager().finishActivity(RegisterActivity.this);
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case CROP_IMAGE:// 裁剪完成返回
			if (resultCode == CropImageViewActivity.CROP_OK) {
				// The crop only counts when AppConfig.work_photo holds the cropped bitmap, which
				// is also what the preview shows.
				if (AppConfig.work_photo != null) {
					savePath = data.getStringExtra("savePath");
					avatar.setImageBitmap(RoundImageUtil.toRoundCorner(AppConfig.work_photo));
				}
			}
			break;
		case 50:
			if (resultCode == RESULT_OK) {// 选择结束
				// For any other result code imgPath keeps its previous value, and the cropper
				// still opens when that list is non-empty.
				imgPath = data.getStringArrayListExtra("select_result");
			}else if(resultCode == COMPLETE){ 	//预览选择掉头像后，返回值
				imgPath = data.getStringArrayListExtra("select_result");
			}
			if (imgPath.size() != 0){
				intent = new Intent(this, CropImageViewActivity.class);
				intent.putExtra("path", imgPath.get(0));
				intent.putExtra("proportion", 1); // 图像裁剪比例
				startActivityForResult(intent, CROP_IMAGE);
			}
			break;

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in onCreate.
		unregisterReceiver(receiver);
	}
}
