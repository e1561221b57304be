/*
 * Shows one system notice passed from SystemActivity. The SystemMessage stored under the extra
 * "system" is rendered in a single text view as its title, a line break and its content, with only
 * the title tinted. When the extra is absent the content view is left untouched. The back button
 * closes the screen through AppManager.
 */
package com.ixvovex.mall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.SystemMessage;
import com.ixvovex.mall.utils.AppManager;
import com.ixvovex.mall.views.swipeback.SwipeBackActivity;

public class SystemDetailsActivity extends SwipeBackActivity implements
		View.OnClickListener {
	@InjectView(R.id.navigationbar_title)
	TextView title;
	@InjectView(R.id.content)
	TextView content;
	@InjectView(R.id.navigationbar_left)
	LinearLayout back;
	@InjectView(R.id.navigation_bar)
	RelativeLayout navigation_bar;

	private SystemMessage systemMessage;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivity(this);
		setContentView(R.layout.activity_system_details);
		ButterKnife.inject(this);
		initView();
	}

	private void initView() {
		intent = this.getIntent();
		title.setText("通知详情");
		back.setOnClickListener(this);
		navigation_bar.setBackgroundResource(R.color.btn_color);

		systemMessage = (SystemMessage) intent.getSerializableExtra("system");
		if (systemMessage != null) {
			String title = systemMessage.getTitle();
			String con = systemMessage.getContent();
			StringBuffer sb = new StringBuffer();
			sb.append(title).append("\n").append(con);
			SpannableStringBuilder stringBuilder = new SpannableStringBuilder(
					sb.toString());
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(
					getResources().getColor(R.color.black_80));
			// The span runs from index 0 to title.length(). For a six-character title, characters
			// 0 to 5 take the color, while the newline at index 6 and the content keep the
			// default. SPAN_EXCLUSIVE_INCLUSIVE also colors text inserted directly after the
			// title.
			stringBuilder.setSpan(colorSpan, 0, title.length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			content.setText(stringBuilder);
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.navigationbar_left:
			AppManager.getAppManager().finishActivity(this);
			break;
		}
	}
}
