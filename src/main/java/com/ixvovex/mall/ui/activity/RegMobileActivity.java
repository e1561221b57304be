/*
 * First registration step: the user enters a phone number, ticks the agreement and asks for a
 * verification code. onClick checks the input on the UI thread, then requests the code on a new
 * thread. That thread posts the ResponseInfo to handler as message 1. On code 200, handler opens
 * RegisterActivity with the number. The mobile field is written before the thread starts and is
 * read later in handler, so both use the same trimmed number.
 */
package com.ixvovex.mall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.ResponseInfo;
import com.ixvovex.mall.ui.webview.WebViewActivity;
import com.ixvovex.mall.utils.Util;
import com.ixvovex.mall.utils.YuyuService;
import com.ixvovex.mall.views.swipeback.SwipeBackActivity;

public class RegMobileActivity extends SwipeBackActivity implements View.OnClickListener {

	@InjectView(R.id.navigationbar_title)
	TextView title;

	@InjectView(R.id.navigationbar_left)
	LinearLayout back;

	@InjectView(R.id.mobile_phone)
	EditText mobilePhone;

	@InjectView(R.id.check_agrement)
	CheckBox checkAgrement;

	@InjectView(R.id.get_code)
	Button getCode;

	@InjectView(R.id.agreement)
	TextView agrement;

	/**
	 * Trimmed phone number from the last get_code tap that passed validation; sent to
	 * RegisterActivity as the "mobile" extra.
	 */
	private String mobile;

	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_mobile);
		setActivity(this);
		// Injection must follow setContentView, because the views are looked up in the content set
		// there, and initView needs the injected fields.
		ButterKnife.inject(this);
		initView();

	}

	private void initView() {
		title.setText("输入手机号");
		back.setOnClickListener(this);
		getCode.setOnClickListener(this);
		SpannableStringBuilder style = new SpannableStringBuilder(getResources().getString(R.string.agreement));
		ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.agreement_color));

		// The color covers indices length-9 up to length-1 (end exclusive), so the last character
		// stays plain. For a 20-character string that is indices 11 through 18. A string shorter
		// than 9 characters makes setSpan throw.
		int length = style.length();
		style.setSpan(span, length - 9, length - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		agrement.setText(style);
		agrement.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navigationbar_left:
			finish();
			break;

		case R.id.get_code:
			// Checks run in order: empty input, then the format test in Util.isMobile, then the
			// agreement box. The first failure shows a toast and stops the request.
			mobile = mobilePhone.getText().toString().trim();
			if (TextUtils.isEmpty(mobile)) {
				ToastContent("请输入手机号");
				break;
			}
			if (!Util.isMobile(mobile)) {
				ToastContent("请输入正确的手机号！");
				break;
			}
			if (!checkAgrement.isChecked()) {
				ToastContent("请同意悟性社区使用协议");
				break;
			}
			// The code request runs off the UI thread. Its result comes back through handler,
			// which was created with the activity and so runs on the main thread.
			new Thread(new Runnable() {

				@Override
				public void run() {
					YuyuService yuyuService = new YuyuService(RegMobileActivity.this);
					ResponseInfo value = yuyuService.getMobileCode(mobile, "0");

					Message msg = new Message();
					msg.what = 1;
					msg.obj = value;

					handler.sendMessage(msg);
				}
			}).start();
			break;
		case R.id.agreement:
			intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("url", "file:///android_asset/html/agreement.html");
			intent.putExtra("name", "用户协议");
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			// Only what == 1 is handled. A code other than 200 shows the server's msg, and shows
			// nothing when that msg is empty.
			if (msg.what == 1) {
				ResponseInfo value = (ResponseInfo) msg.obj;
				if (value.code == 200) {
					intent = new Intent(RegMobileActivity.this, RegisterActivity.class);
					intent.putExtra("mobile", mobile);
					startActivity(intent);
				} else {
					if (!TextUtils.isEmpty(value.msg)) {
						ToastContent(value.msg);
					}
				}
			}
		};
	};
}
