/*
 * First step of password recovery: takes a phone number, requests a verification code for it and
 * then opens ForGotPassActivity. onClick checks that the number is non-empty and passes
 * Util.isMobile. A new thread then calls getMobileCode and posts the reply to handler as message
 * 1. handler runs on the main thread and moves on only when the code is 200.
 */
package com.ixvovex.mall.ui.activity;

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

import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.ResponseInfo;
import com.ixvovex.mall.utils.AppManager;
import com.ixvovex.mall.utils.Util;
import com.ixvovex.mall.utils.YuyuService;
import com.ixvovex.mall.views.swipeback.SwipeBackActivity;

/**
 * 找回密码
 */
public class ForGotMobileActivity extends SwipeBackActivity implements
		View.OnClickListener {

	@InjectView(R.id.navigationbar_left)
	LinearLayout back;
	@InjectView(R.id.navigationbar_title)
	TextView title;
	@InjectView(R.id.complete)
	Button complete;
	@InjectView(R.id.mobile)
	EditText mobilePhoneEdit;
	private String mobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_pwd);
		setActivity(this);
		ButterKnife.inject(this);
		initView();
	}

	private void initView() {
		title.setText("忘记密码");
		back.setOnClickListener(this);
		complete.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.complete:
			// The text is not trimmed, so surrounding spaces reach both checks below and the
			// request.
			mobile = mobilePhoneEdit.getEditableText().toString();
			if (TextUtils.isEmpty(mobile)) {
				ToastContent("请输入手机号");
				return;
			}
			if (!Util.isMobile(mobile)) {
				ToastContent("请输入正确的手机号！");
				return;
			}

			// Each valid tap starts its own thread. The network call runs there and hands its
			// result back through handler.
			new Thread(new Runnable() {
				@Override
				public void run() {
					YuyuService yuyuService = new YuyuService(
							ForGotMobileActivity.this);
					ResponseInfo responseInfo = yuyuService.getMobileCode(
							mobile, "1");
					Message message = new Message();
					message.what = 1;
					message.obj = responseInfo;
					handler.sendMessage(message);

				}
			}).start();
			break;
		case R.id.navigationbar_left:
			finish();
			break;
		default:
			break;
		}

	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				ResponseInfo responseInfo = (ResponseInfo) msg.obj;
				// Any code other than 200 does nothing: no message is shown and the user stays on
				// this screen.
				if (responseInfo.code == 200) {
					Intent intent = new Intent(ForGotMobileActivity.this,
							ForGotPassActivity.class);
					// Passes the number stored at click time, which the next screen reads from the
					// "mobile" extra.
					intent.putExtra("mobile", mobile);
					startActivity(intent);
					AppManager.getAppManager().finishActivity(
							ForGotMobileActivity.this);
				}

			}
		}
	};

}
