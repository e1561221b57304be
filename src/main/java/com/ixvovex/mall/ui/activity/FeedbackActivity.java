/*
 * Collects a feedback text together with an email address and a mobile number, and submits them.
 * initView turns the right navigation item into a submit button and creates the thread pool.
 * onClick validates the trimmed fields and builds a FeedBack of type 0, then uploadFeedback posts
 * it from a pool thread. The reply returns to handler on the main thread as message 41. handler
 * hides the progress dialog, then either shows the server's message or thanks the user and closes
 * the screen.
 */
package com.ixvovex.mall.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.FeedBack;
import com.ixvovex.mall.bean.ResponseInfo;
import com.ixvovex.mall.utils.AppManager;
import com.ixvovex.mall.utils.CommonUtil;
import com.ixvovex.mall.utils.YuyuService;
import com.ixvovex.mall.views.swipeback.SwipeBackActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 意见反馈
 */
public class FeedbackActivity extends SwipeBackActivity implements
		View.OnClickListener {

	@InjectView(R.id.navigationbar_right)
	LinearLayout right;
	@InjectView(R.id.navigationbar_left)
	LinearLayout back;
	@InjectView(R.id.navigation_bar)
	RelativeLayout bar;
	@InjectView(R.id.navigationbar_right_text)
	TextView rightText;
	@InjectView(R.id.navigationbar_title)
	TextView title;
	@InjectView(R.id.email)
	EditText email;
	@InjectView(R.id.content)
	EditText content;
	@InjectView(R.id.mobile)
	EditText mobile;
	private ExecutorService executorService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivity(this);
		setContentView(R.layout.activity_feedback);
		ButterKnife.inject(this);
		initView();
	}

	private void initView() {
		right.setVisibility(View.VISIBLE);
		right.setOnClickListener(this);
		back.setOnClickListener(this);
		bar.setBackgroundResource(R.color.btn_color);
		title.setText("意见反馈");
		rightText.setText("提交");
		executorService = Executors.newCachedThreadPool();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navigationbar_left:
			AppManager.getAppManager().finishActivity(this);
			break;
		case R.id.navigationbar_right:
			// The fields are trimmed, so input made only of whitespace counts as empty and is
			// rejected.
			final String em = email.getText().toString().trim();
			final String con = content.getText().toString().trim();
			final String mo = mobile.getText().toString().trim();
			// The keyboard is hidden before validation, so it closes even when the input is then
			// rejected.
			CommonUtil.hideInputMethod(this);
			// All three fields must be non-empty; their format is not checked here.
			if (TextUtils.isEmpty(em) || TextUtils.isEmpty(con)
					|| TextUtils.isEmpty(mo)) {
				ToastContent("请输入完整内容");
				return;
			}
			showProgress("正在提交...");
			FeedBack feedBack = new FeedBack();
			feedBack.setFeedback(con);
			feedBack.setEmail(em);
			feedBack.setMobile(mo);
			feedBack.setFeedbackType(0);
			uploadFeedback(feedBack);
			break;
		default:
			break;
		}

	}

	private void uploadFeedback(final FeedBack feedBack) {
		executorService.execute(new Runnable() {
			@Override
			public void run() {
				// Runs on a pool thread so the network call stays off the main thread.
				ResponseInfo responseInfo = YuyuService.submitFeedBack(feedBack);
				message = handler.obtainMessage();
				message.obj = responseInfo;
				message.what = 41;
				handler.sendMessage(message);
			}
		});

	}

	private Message message = new Message();
	/**
	 * Created on the main thread, so the reply is handled on the main thread where toasts and
	 * finishing are allowed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 41) {
				hideProgress();
				ResponseInfo responseInfo = (ResponseInfo) msg.obj;
				// On a non-200 reply the server's message is shown and the form stays filled in
				// for another try.
				if (responseInfo.code != 200) {
					ToastContent(responseInfo.msg);
					return;
				}
				ToastContent("感谢您的反馈!");
				AppManager.getAppManager().finishActivity(FeedbackActivity.this);
			}
		}
	};
}
