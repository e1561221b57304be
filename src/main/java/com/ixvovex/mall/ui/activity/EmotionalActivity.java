/*
 * Lets the user pick one of three relationship states (single, in love or married) and saves the
 * choice to the server. onCreate sets the layout and binds the views. initView then sizes the
 * three option images, reads a gender flag and the current label from the launching intent, and
 * marks the matching option through setSelect. setSelect keeps index and label in step. The save
 * button shows a progress dialog, and uploadEmotional sends index from a pool thread. The result
 * returns to handler on the main thread as message 21. On success handler stores index in the
 * cached account, hands the label back in the launching intent with result code EMOTIONAL_BACK,
 * and closes the screen.
 */
package com.ixvovex.mall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.ResponseInfo;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.AppManager;
import com.ixvovex.mall.utils.SizeUtil;
import com.ixvovex.mall.utils.UserService;
import com.ixvovex.mall.views.swipeback.SwipeBackActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 情感状态
 */
public class EmotionalActivity extends SwipeBackActivity implements
		View.OnClickListener {

	@InjectView(R.id.radio_emotional)
	RadioGroup radioGroup;
	@InjectView(R.id.single_item)
	RelativeLayout singleItem;
	@InjectView(R.id.madly_item)
	RelativeLayout madlyItem;
	@InjectView(R.id.married_item)
	RelativeLayout marriedItem;
	@InjectView(R.id.single)
	ImageView single;
	@InjectView(R.id.madly)
	ImageView madly;
	@InjectView(R.id.married)
	ImageView married;
	@InjectView(R.id.navigation_bar)
	RelativeLayout navigationBar;
	@InjectView(R.id.navigationbar_left)
	LinearLayout back;
	@InjectView(R.id.navigationbar_title)
	TextView title;
	@InjectView(R.id.navigationbar_right)
	LinearLayout right;
	@InjectView(R.id.navigationbar_right_text)
	TextView rightText;
	private ExecutorService executorService;
	private boolean sex;
	private ViewGroup.LayoutParams params;
	private String label = "";
	private int index;
	private Intent intent;
	/**
	 * Result code set only when the server accepts the change; the caller reads the new label from
	 * the "emotional" extra.
	 */
	public final static int EMOTIONAL_BACK = 22;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_emotional);
		setActivity(this);
		// Has to follow setContentView, since the required lookups search the layout that call
		// installed.
		ButterKnife.inject(this);
		initView();

	}

	private void initView() {
		intent = getIntent();
		title.setText("情感状态");
		executorService = Executors.newCachedThreadPool();
		// A missing extra defaults to false, which selects the man artwork for the single option.
		sex = intent.getBooleanExtra("sex", false);
		label = intent.getStringExtra("emotional");
		// 计算单选框大小
		int width = (AppConfig.screen_width - SizeUtil.dp2px(60)) / 3;
		// All three option images get the same square side from width. For example, a 1080 px
		// screen with dp2px(60) = 180 gives (1080 - 180) / 3 = 300 px.
		params = single.getLayoutParams();
		params.width = width;
		params.height = width;
		single.setLayoutParams(params);
		if (sex) {
			single.setBackgroundResource(R.drawable.selector_single_woman_img);
		} else {
			single.setBackgroundResource(R.drawable.selector_single_man_img);
		}
		params = madly.getLayoutParams();
		params.width = width;
		params.height = width;
		madly.setLayoutParams(params);

		params = married.getLayoutParams();
		params.width = width;
		params.height = width;
		married.setLayoutParams(params);

		singleItem.setOnClickListener(this);
		marriedItem.setOnClickListener(this);
		madlyItem.setOnClickListener(this);
		right.setOnClickListener(this);
		right.setVisibility(View.VISIBLE);
		rightText.setText("保存");
		navigationBar.setBackgroundResource(R.color.btn_color);
		back.setOnClickListener(this);

		// null or empty maps to 0, 已婚 to 2 and 热恋 to 1.
		if (TextUtils.isEmpty(label)) {
			index = 0;
		} else if (label.equals("已婚")) {
			index = 2;
		} else if (label.equals("热恋")) {
			index = 1;
		} else {
			index = 0;
		}
		// setSelect also rewrites label to the matching text, so an unrecognised incoming label
		// becomes 单身.
		setSelect(index);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.single_item:
			setSelect(0);
			break;
		case R.id.madly_item:
			setSelect(1);
			break;
		case R.id.married_item:
			setSelect(2);
			break;
		case R.id.navigationbar_left:
			AppManager.getAppManager().finishActivity(this);
			break;
		case R.id.navigationbar_right:
			// The progress dialog is hidden only in handler when message 21 arrives.
			showProgress("请稍候...");
			uploadEmotional();
			break;
		default:
			break;
		}

	}

	/**
	 * 选择
	 * 
	 * @param index
	 */

	private void setSelect(int index) {
		// index is stored before the switch, so a value outside 0..2 is kept while label and the
		// selection stay unchanged.
		this.index = index;
		switch (index) {
		case 0:
			label = "单身";
			singleItem.setSelected(true);
			madlyItem.setSelected(false);
			marriedItem.setSelected(false);
			break;
		case 1:
			label = "热恋";
			madlyItem.setSelected(true);
			singleItem.setSelected(false);
			marriedItem.setSelected(false);
			break;
		case 2:
			label = "已婚";
			marriedItem.setSelected(true);
			singleItem.setSelected(false);
			madlyItem.setSelected(false);
			break;
		default:
			break;
		}
	}

	private void uploadEmotional() {
		executorService.execute(new Runnable() {

			@Override
			public void run() {
				// Runs on a pool thread so the network call stays off the main thread. index is
				// sent as the state code: 0 single, 1 in love, 2 married.
				ResponseInfo responseInfo = UserService.uploadEmotional(
						AppConfig.userInfo.getUserInfo().getUser().getId(),
						index, 0L,
						2, "", "");
				// obtainMessage returns a message already targeted at handler. It is stored in the
				// shared message field before being sent.
				message = handler.obtainMessage();
				message.what = 21;
				message.obj = responseInfo;
				handler.sendMessage(message);
			}
		});

	}

	private Message message = new Message();
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so
	 * handleMessage runs on the main thread and can touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 21) {
				hideProgress();
				ResponseInfo responseInfo = (ResponseInfo) msg.obj;
				// A non-200 reply shows the server's message and leaves the screen open with the
				// current selection.
				if (responseInfo.code != 200) {
					ToastContent(responseInfo.msg);
					return;
				}
				
				AppConfig.account.dataVo.getUser().setEmotionState(index);
				// Reuses the launching intent, so the result carries its original extras with
				// "emotional" overwritten by the saved label.
				intent.putExtra("emotional", label);
				setResult(EMOTIONAL_BACK, intent);
				AppManager.getAppManager().finishActivity(EmotionalActivity.this);
			}
		}
	};

}
