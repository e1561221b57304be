/*
 * Password-change screen. The done button checks three trimmed fields, hashes the old and new
 * password with MD5 and shows progress. UserService.changePassword then runs on a thread pool. The
 * result comes back to the main-thread handler as what 44, which hides progress and either shows
 * the server message or, on code 200, shows a success toast and closes the screen. ButterKnife
 * fills the view fields after the layout is set.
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
import com.ixvovex.mall.bean.ResponseInfo;
import com.ixvovex.mall.utils.AppManager;
import com.ixvovex.mall.utils.MD5Utils;
import com.ixvovex.mall.utils.UserService;
import com.ixvovex.mall.views.swipeback.SwipeBackActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChangePasswordActivity extends SwipeBackActivity implements View.OnClickListener {
	@InjectView(R.id.navigation_bar)
	RelativeLayout bar;
	@InjectView(R.id.navigationbar_left)
	LinearLayout back;
	@InjectView(R.id.navigationbar_right)
	LinearLayout right;
	@InjectView(R.id.navigationbar_title)
	TextView title;
	@InjectView(R.id.navigationbar_right_text)
	TextView rightText;
	@InjectView(R.id.original_password)
	EditText original_password;
	@InjectView(R.id.new_password)
	EditText new_password;
	@InjectView(R.id.complete_password)
	EditText complete_password;
	private ExecutorService executorService;
	private Message message = new Message();

	/**
	 * Handles the what 44 result from changePassword on the main thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 44) {
				ResponseInfo info = (ResponseInfo) msg.obj;
				hideProgress();
				// Any code other than 200 shows the server's msg text; 200 shows a toast and
				// finishes through AppManager.
				if (info.code != 200) {
					ToastContent(info.msg);
				} else {
					ToastContent("修改成功");
					AppManager.getAppManager().finishActivity(ChangePasswordActivity.this);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers with AppManager so that finishActivity calls and BaseActivity.onDestroy handle
		// this screen.
		setActivity(this);
		setContentView(R.layout.activity_change_password);
		// Must run after setContentView, because the fields are looked up in the inflated layout.
		ButterKnife.inject(this);
		initView();
	}

	private void initView() {
		right.setVisibility(View.VISIBLE);
		right.setOnClickListener(this);
		back.setOnClickListener(this);
		bar.setBackgroundResource(R.color.btn_color);
		title.setText("修改密码");
		rightText.setText("完成");
		executorService = Executors.newCachedThreadPool();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navigationbar_left:
			AppManager.getAppManager().finishActivity(this);
			break;
		case R.id.navigationbar_right:// 完成
			String completePass = complete_password.getText().toString().trim();
			String newPass = new_password.getText().toString().trim();
			String originalPass = original_password.getText().toString().trim();
			// Input is trimmed, so a field holding only spaces counts as empty and shows the
			// fill-in toast.
			if (!TextUtils.isEmpty(completePass) && !TextUtils.isEmpty(newPass) && !TextUtils.isEmpty(originalPass)) {
				// Only the new password and its confirmation are compared; the old password is
				// sent for the server to check.
				if (newPass.equals(completePass)) {
					showProgress("请稍候...");
					// Only MD5 digests of the passwords are passed to the service.
					String oldMd5 = MD5Utils.GetMD5Code(originalPass);
					String newMd5 = MD5Utils.GetMD5Code(newPass);
					changePassword(oldMd5, newMd5);
				} else {
					ToastContent("两次输入的密码不一致!");
				}
			} else {
				ToastContent("请填写完整!");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Runs the blocking service call off the main thread and posts its result as what 44.
	 */
	private void changePassword(final String oldMd5, final String newMd5) {
		executorService.execute(new Runnable() {

			@Override
			public void run() {
				ResponseInfo info = UserService.changePassword(oldMd5, newMd5);
				message = handler.obtainMessage();
				message.what = 44;
				message.obj = info;
				handler.sendMessage(message);
			}
		});
	}

}
