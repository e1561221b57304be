/*
 * Shows the tonight-topic screen. get fetches the topic on a thread pool, handler stores it on
 * success, and setData compares the current time with the topic's lineDate, startDate and endDate.
 * With no topic or user, before lineDate, or after endDate, noLine shows a resting placeholder.
 * Between lineDate and startDate, a timer counts down and fills the progress bar. From startDate
 * to endDate, or when the countdown runs out, next opens the group chat and closes this screen; it
 * first logs into the chat service if needed.
 */
package com.ixvovex.mall.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.easemob.chat.EMChat;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.ResponseInfo;
import com.ixvovex.mall.bean.Tonight;
import com.ixvovex.mall.bean.Topic;
import com.ixvovex.mall.bean.User;
import com.ixvovex.mall.easemob.chat.EAChatActivity;
import com.ixvovex.mall.listener.YuyuLoginListener;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.AppManager;
import com.ixvovex.mall.utils.EMUtil;
import com.ixvovex.mall.utils.ImageUtil;
import com.ixvovex.mall.utils.LogUtils;
import com.ixvovex.mall.utils.RoundImageUtil;
import com.ixvovex.mall.utils.UserService;
import com.ixvovex.mall.utils.XTimer;
import com.ixvovex.mall.views.swipeback.SwipeBackActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 请求话题的接口以后 返回啊:
 * 话题名字 活动标题 主播头像 主播名字 
 * startDate活动开始时间 endDate活动结束时间，开始结束时间+活动标题 加入进聊天室 
 * lineDate 活动预告时间 未达到返回时间的才显示
 * 
 * */
public class FourOneNightActivity extends SwipeBackActivity implements View.OnClickListener, XTimer.OnTimerListener {

	@InjectView(R.id.navigationbar_left)
	LinearLayout back;
	@InjectView(R.id.navigationbar_title)
	TextView title;
	@InjectView(R.id.avatar)
	ImageView avatar;
	@InjectView(R.id.txt_title)
	TextView contentTitle;
	@InjectView(R.id.progress_bar)
	ProgressBar progressbar;
	@InjectView(R.id.time)
	TextView time;
	@InjectView(R.id.user_info)
	ViewFlipper viewFlipper;
	@InjectView(R.id.acht_name)
	TextView acht_name; 

	/**
	 * get replaces this with handler.obtainMessage() before each send, so the initial Message is
	 * never sent.
	 */
	private Message message = new Message();
	private ExecutorService executorService;
	private Intent intent;
	// 距活动开始的剩余时间
	private long timeToStart;
	private XTimer xTimer;
	private Topic topic;
	/**
	 * Milliseconds from lineDate to startDate, used as the 100% mark of the progress bar.
	 */
	private long countdownLength;
	long lineDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivity(this);
		setContentView(R.layout.activity_four_one_night);
		ButterKnife.inject(this);
		initView();
	}

	private void initView() {
		executorService = Executors.newCachedThreadPool();
		progressbar.setVisibility(View.INVISIBLE);
		get();
		title.setText("今夜话题");
		back.setOnClickListener(this);
	}

	private void setData() {
		// If a user is present but the tonight subject is missing, only the avatar, host name and
		// title are filled, and the flipper and time text stay unchanged.
		if (topic == null) 
			noLine();
		else {
			User user = topic.getUser();
			StringBuffer sb = new StringBuffer();
			if (user != null) {
				ImageLoader.getInstance().displayImage(user.getAvatar(),
						avatar, ImageUtil.getOptions(new RoundedBitmapDisplayer(200)), new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
					}
					
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap bitmap) {
						Bitmap b = RoundImageUtil.toRoundCorner(bitmap, 4);
						avatar.setImageBitmap(b);
					}
					
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						
					}
				});
				
				
				
				sb.append("主播: ");
				sb.append(user.getName());
				acht_name.setText(sb);
				contentTitle.setText(topic.getTitle());
				Tonight tonight = topic.getTonightSubject();
				if (tonight != null) {
					lineDate = tonight.getLineDate();
					long startDate = tonight.getStartDate();
					long endDate = tonight.getEndDate();
					long now = System.currentTimeMillis();
					// Example with lineDate 1000, startDate 601000 and endDate 901000. A now of
					// 500 gives noLine. 151000 gives countdownLength 600000, timeToStart 450000
					// and a running timer. 700000 opens the chat, and 950000 gives noLine.
					if (now < lineDate) {
						noLine();
					} else {
						countdownLength = startDate - lineDate;
						if (now < startDate) {
							timeToStart = startDate - now;
							// Since now is below startDate, timeToStart is positive here, so this
							// branch always creates and starts xTimer.
							if (timeToStart > 0) {
								xTimer = new XTimer(this, 1000, 1000);
								xTimer.start();
							}
							viewFlipper.setDisplayedChild(1);
							progressbar.setVisibility(View.VISIBLE);
						} else if (now < endDate) {
							viewFlipper.setDisplayedChild(0);
							progressbar.setProgress(100);
							// When not logged in, listener calls next after a successful login and
							// does nothing on failure.
							if (EMChat.getInstance().isLoggedIn()) {
								next();
							} else {
								EMUtil.getInstence().logEM(this, listener);
							}
						} else {
							noLine();
						}
					}
				}
			} else {
				noLine();
			}
		}
	}

	private void noLine() {
		avatar.setImageResource(R.drawable.four_one_night);
		contentTitle.setText("主播正在休息");
		viewFlipper.setDisplayedChild(1);
		time.setText("--:--:--" + "已结束");
	}

	private void get() {
		executorService.execute(new Runnable() {

			@Override
			public void run() {
				ResponseInfo info = UserService.getFourOneNight();
				message = handler.obtainMessage();
				message.what = 70;
				message.obj = info;
				handler.sendMessage(message);
			}
		});
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 70:
				ResponseInfo info = (ResponseInfo) msg.obj;
				// Any code other than 200 calls get again, which issues a new request at once.
				if (info.code == 200) {
					topic = (Topic) info.data;
					setData();
				} else {
					get();
				}
				break;
			}
		}
	};
	
	private void next() {
		// next needs topic and its tonight subject. Each of its callers reaches it only through
		// the branch of setData where both are set. It also reads the signed-in user from
		// AppConfig.userInfo.
		User user = AppConfig.userInfo.getUserInfo().getUser();
		intent = new Intent(this, EAChatActivity.class);
		intent.putExtra("userId", user.getId());
		intent.putExtra("name", user.getName());
		intent.putExtra("avatar_path", user.getAvatar());
		String groupId = topic.getTonightSubject().getGroupId();
		intent.putExtra("groupId", groupId);
		intent.putExtra("user", topic.getUser());
		intent.putExtra("chatType", 2);
        intent.putExtra("title", topic.getTitle());
        intent.putExtra("endDate", topic.getTonightSubject().getEndDate());
		startActivity(intent);
		AppManager.getAppManager().finishActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navigationbar_left:
			AppManager.getAppManager().finishActivity(this);
			break;
		default:break;	
		}
	}

	private YuyuLoginListener listener = new YuyuLoginListener() {

		@Override
		public void loginSuccess() {
			next();
		}

		@Override
		public void loginFailure(String message) {}

	};
	
	@Override
	public void onTimer(XTimer timer) {
		// timeToStart drops 1000 per tick, e.g. 90000 becomes 89000.
		if (timeToStart > 0) {
			timeToStart -= 1000;
			LogUtils.i("FourOneNightActivity 246 System.currentTimeMillis() - lineDate == "+(System.currentTimeMillis() - lineDate));
			// Progress is measured from the clock rather than from timeToStart. For example, with
			// countdownLength 600000 and 150000 ms past lineDate, percent is 150000 / 600000 * 100
			// = 25.
			int percent = (int) (((double)(System.currentTimeMillis() - lineDate) / countdownLength)*100);
			LogUtils.i("FourOneNightActivity percent == "+percent);
			progressbar.setProgress(percent);
			time.setText(XTimer.toTime(timeToStart) + "后开始");
		} else {
			progressbar.setProgress(100);
			next();
			xTimer.stop();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// xTimer is created only in the countdown branch of setData, so it can be null here.
		if (xTimer != null) {
			xTimer.stop();
		}
	}
}
