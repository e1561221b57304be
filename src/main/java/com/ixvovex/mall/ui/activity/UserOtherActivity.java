/*
 * Shows another user's profile page: a header with avatar, blurred backdrop, name, gender, level,
 * follow and fan counts and tags, a paged list of that user's topics, and follow, chat and report
 * actions. Every load runs on a cached thread pool through YuyuService, and its result comes back
 * to the UI thread through the handler as a Message keyed by its what code. The handler chains the
 * loads: the profile response starts the topic load, each topic response starts the friend-count
 * load, and that starts the score load. userId comes from the launching intent and is sent with
 * every request, while page drives topic paging and is advanced by onLoadNext. Actions that need a
 * signed-in user open LoginActivity when no session id is set.
 */
package com.ixvovex.mall.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.easemob.chat.EMChat;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.Channel;
import com.ixvovex.mall.bean.FeedBack;
import com.ixvovex.mall.bean.Head;
import com.ixvovex.mall.bean.PersonalData;
import com.ixvovex.mall.bean.ResponseData;
import com.ixvovex.mall.bean.ResponseInfo;
import com.ixvovex.mall.bean.Topic;
import com.ixvovex.mall.bean.User;
import com.ixvovex.mall.bean.UserLable;
import com.ixvovex.mall.easemob.chat.EAChatActivity;
import com.ixvovex.mall.easemob.db.InviteMessgeDao;
import com.ixvovex.mall.easemob.utils.UserName;
import com.ixvovex.mall.listener.OnLoadNextListener;
import com.ixvovex.mall.listener.YuyuLoginListener;
import com.ixvovex.mall.ui.MallApplication;
import com.ixvovex.mall.ui.adapters.PersonTopicListAdapter;
import com.ixvovex.mall.ui.adapters.UnderstandingAdapter.FoundOnItemClickListener;
import com.ixvovex.mall.utils.AgeUtils;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.AppManager;
import com.ixvovex.mall.utils.EMUtil;
import com.ixvovex.mall.utils.ImageUtil;
import com.ixvovex.mall.utils.LogUtils;
import com.ixvovex.mall.utils.SizeUtil;
import com.ixvovex.mall.utils.XTimer;
import com.ixvovex.mall.utils.YuyuService;
import com.ixvovex.mall.views.LoadingFooter;
import com.ixvovex.mall.views.PageListView;
import com.ixvovex.mall.views.PullScrollView;
import com.ixvovex.mall.views.swipeback.SwipeBackActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 其他用户详情页
 */
public class UserOtherActivity extends SwipeBackActivity implements
		OnClickListener, FoundOnItemClickListener, OnLoadNextListener {

	/**
	 * Message what codes used to route background results in the handler. The follow toggle and
	 * the report use the literal codes 79 and 505 instead of named constants.
	 */
	private final static int PERSIONAL = 11;

	private final static int TOPIC = 15;

	private final static int FRIEND = 20;

	private final static int SCORE = 16;

	@InjectView(R.id.navigationbar_left)
	LinearLayout back;

	@InjectView(R.id.navigationbar_title)
	TextView title;

	@InjectView(R.id.navigation_bar)
	RelativeLayout navigationBar;

	@InjectView(R.id.navigationbar_right)
	LinearLayout right;

	@InjectView(R.id.navigationbar_right_text)
	TextView rightText;

	@InjectView(R.id.navigationbar_right_image)
	ImageView rightImg;

	@InjectView(R.id.back)
	ImageView imgBack;

	@InjectView(R.id.avatar)
	ImageView avatar;

	@InjectView(R.id.name)
	TextView name;

	@InjectView(R.id.sex)
	ImageView sex;

	@InjectView(R.id.attention)
	TextView attention;

	@InjectView(R.id.face)
	TextView face;

	@InjectView(R.id.invitation)
	LinearLayout invitation;

	@InjectView(R.id.persional_data)
	LinearLayout persionalData;

	@InjectView(R.id.personal_grid)
	TagFlowLayout personalGrid;

	@InjectView(R.id.attention_topic_grid)
	TagFlowLayout attentionGrid;

	@InjectView(R.id.personal_topic)
	PageListView personalTopic;

	@InjectView(R.id.per)
	LinearLayout per;

	@InjectView(R.id.head_top)
	RelativeLayout head_top;

	@InjectView(R.id.pull_scroll_view)
	PullScrollView scrollView;

	@InjectView(R.id.attention_btn)
	LinearLayout attentionBtn;

	@InjectView(R.id.chat)
	LinearLayout chat;

	@InjectView(R.id.level)
	TextView level;

	@InjectView(R.id.add_icon)
	ImageView addIcon;

	@InjectView(R.id.attention_txt)
	TextView attentionTxt;

	private Intent intent;

	private LayoutInflater inflater;

	/**
	 * Refreshed from AppConfig on every onResume, so a login done in LoginActivity is seen by the
	 * checks in onClick once this screen resumes.
	 */
	private ResponseData userInfo;

	private ViewGroup.LayoutParams params;

	private ExecutorService executorService;

	private YuyuService yuyuService;

	private PersonalData personalData;

	/**
	 * One-based topic page number. Requests always ask for 10 topics, and the handler compares the
	 * server total with page * 10 to decide whether more pages remain.
	 */
	private int page = 1;

	/**
	 * Owner of the profile, read from the "userId" extra. It stays 0 if the extra is missing and
	 * is still sent with every request.
	 */
	private long userId = 0l;

	/**
	 * Created without a Looper argument while the activity is built, so it is bound to the main
	 * thread and handleMessage may touch views directly.
	 */
	private Handler handler = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case PERSIONAL:
				// The topics tab is reselected and the topic load starts before the response is
				// checked, so the load chain continues even when the profile request fails.
				setChild(1);
				getUserTopic();
				ResponseInfo response = (ResponseInfo) msg.obj;
				// 400 is the only failure code checked here; any other code treats data as
				// PersonalData.
				if (response.code == 400) {
					ToastContent(response.msg);
				} else {
					personalData = (PersonalData) response.data;
					setOtherData();
				}
				break;
			case TOPIC:
				// The friend-count load starts on every topic response, including later pages from
				// onLoadNext, so counts and level are reloaded with each page.
				getFriend();
				ResponseInfo topic = (ResponseInfo) msg.obj;
				if (topic.code == 400) {
					ToastContent(topic.msg);
				} else {
					List<Topic> topics = (List<Topic>) topic.data;
					int total = topic.total;
					// Example: on page 2 the threshold is 20. A total of 15 gives 15 < 20, so the
					// footer shows TheEnd; a total of 25 leaves it Idle so the list can ask for
					// page 3.
					if (total < page * 10) {
						personalTopic.setState(LoadingFooter.State.TheEnd);
					} else {
						personalTopic.setState(LoadingFooter.State.Idle);
					}
					setTopicList(topics);
				}
				break;

			case SCORE:
				ResponseInfo scoreInfo = (ResponseInfo) msg.obj;
				if (scoreInfo.code == 400) {
					ToastContent(scoreInfo.msg);
				} else {
					Map<String, Integer> integerMap = (Map<String, Integer>) scoreInfo.data;
					level.setText("L"
							+ String.valueOf(integerMap.get("level")));
				}
				break;
			case FRIEND:
				getScore();
				ResponseInfo friendInfo = (ResponseInfo) msg.obj;
				if (friendInfo.code == 400) {
					ToastContent(friendInfo.msg);
				} else {
					Map<String, Integer> map = (Map<String, Integer>) friendInfo.data;
					attention.setText("关注  "
							+ String.valueOf(map.get("attention")));
					face.setText("粉丝  " + String.valueOf(map.get("face")));
				}
				break;

			case 79:
				ResponseInfo attentionInfo = (ResponseInfo) msg.obj;
				// Only this case requires exactly 200 for success; the other cases reject only
				// 400.
				if (attentionInfo.code != 200) {
					ToastContent(attentionInfo.msg);
				} else {
					String attentionResult = (String) attentionInfo.data;
					if (TextUtils.isEmpty(attentionResult)) {
						ToastContent("未知错误");
					} else {
						// isFans is flipped locally rather than reloaded, so the button text
						// follows the last toggle while getFriend refreshes the counts. Before the
						// profile has loaded, its answer sets the button instead.
						getFriend();
						if (personalData == null) {
							break;
						}
						User user = personalData.getUser();
						if (user.getIsFans() == 1) {
							user.setIsFans(0);
							addIcon.setVisibility(View.VISIBLE);
							attentionTxt.setText("关注");
						} else {
							user.setIsFans(1);
							addIcon.setVisibility(View.GONE);
							attentionTxt.setText("已关注");
						}
					}
				}
				break;

			case 505:
				// Hides the progress shown when the report button was pressed.
				hideProgress();
				ResponseInfo reportInfo = (ResponseInfo) msg.obj;
				if (reportInfo.code == 400) {
					ToastContent(reportInfo.msg);
				} else {
					Head head = (Head) reportInfo.data;
					// A toast appears only when the status is "success"; any other status shows
					// nothing.
					if (head.getStatus().equals("success")) {
						ToastContent("感谢您的举报");
					}
				}
				break;

			default:
				break;
			}
		}
	};

	private List<String> personalList = new ArrayList<String>();

	private PersonTopicListAdapter topicAdapter;

	/**
	 * Only moveUp reacts; it switches the navigation bar between transparent and colored as the
	 * page scrolls.
	 */
	private PullScrollView.OnTurnListener onTurnListener = new PullScrollView.OnTurnListener() {
		@Override
		public void onTurn() {
		}

		@Override
		public void moveEvent(float dir, float value, float y) {

		}

		@Override
		public void moveUp(float y) {
			LogUtils.i("UserOtherActivity 491  float y == " + y);
			// Example: y = -300 gives -y = 300 > 260, so the bar gets btn_color with alpha 3.0. At
			// -y of 260 or less, or for any y of 0 or more, the bar turns transparent.
			if (y < 0) {
				if (-y > 260) {
					navigationBar.setAlpha((-y / 100));
					navigationBar.setBackgroundResource(R.color.btn_color);
				} else {
					navigationBar.setBackgroundResource(R.color.transparent);
				}

			} else {
				navigationBar.setBackgroundResource(R.color.transparent);
			}

		}
	};

	private PopupWindow pop;

	private Dialog dialog;

	/**
	 * Full-size parameters used when the report dialog's content view is set.
	 */
	private ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT);

	/**
	 * Used as the report reason when the user submits without choosing an option; each radio
	 * selection overwrites it.
	 */
	private String reportStr = "内容含有广告";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivity(this);
		setContentView(R.layout.activity_user_other);
		// Must follow setContentView, because the injected ids are looked up in the layout that
		// call sets.
		ButterKnife.inject(this);
		initView();
	}

	private void initView() {
		intent = getIntent();
		userId = intent.getLongExtra("userId", 0l);
		back.setOnClickListener(this);
		title.setVisibility(View.GONE);
		right.setVisibility(View.VISIBLE);
		right.setOnClickListener(this);
		inflater = getLayoutInflater();

		invitation.setOnClickListener(this);
		persionalData.setOnClickListener(this);
		// Header height is half the screen width, for example 540 for a width of 1080. The same
		// size goes to imgBack and to the scroll view's header height, so the pullable header and
		// its image match.
		params = head_top.getLayoutParams();
		params.width = AppConfig.screen_width;
		params.height = params.width / 2;
		head_top.setLayoutParams(params);

		params = imgBack.getLayoutParams();
		params.width = AppConfig.screen_width;
		params.height = params.width / 2;
		imgBack.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imgBack.setLayoutParams(params);
		scrollView.setHeaderHeight(AppConfig.screen_width / 2);
		scrollView.setHeader(imgBack);

		level.setTypeface(MallApplication.getInstance()
				.getFlorentine());
		scrollView.setOnTurnListener(onTurnListener);
		chat.setOnClickListener(this);
		attentionBtn.setOnClickListener(this);
		face.setOnClickListener(this);
		attention.setOnClickListener(this);
		// The text variant of the right button is hidden; the button shows only a 25dp square more
		// icon.
		rightText.setText("···");
		rightText.setTextSize(20);
		rightText.setVisibility(View.GONE);
		params = rightImg.getLayoutParams();
		params.width = SizeUtil.dp2px(25);
		params.height = params.width;
		rightImg.setLayoutParams(params);
		rightImg.setImageResource(R.drawable.user_more);
		// The topics tab is selected first, and the personal-data panel stays hidden until
		// setChild(2).
		setChild(1);
		// The executor must exist before getPersionalData, since every load method submits to it.
		executorService = Executors.newCachedThreadPool();
		yuyuService = YuyuService.getInstance(this);
		personalTopic.setLoadNextListener(this);
		getPersionalData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read here and not in onCreate, because onResume also runs after returning from
		// LoginActivity.
		userInfo = AppConfig.userInfo.getUserInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Attention and face both open AttentionAndFaceActivity for this userId; face adds
		// isFace=true. Both check only the session id, not userInfo.
		case R.id.attention:
			if (TextUtils.isEmpty(AppConfig.sessionId)) {
				login();
			} else {
				intent = new Intent(this, AttentionAndFaceActivity.class);
				intent.putExtra("userId", userId);
				startActivity(intent);
			}
			break;
		case R.id.face:
			if (TextUtils.isEmpty(AppConfig.sessionId)) {
				login();
			} else {
				intent = new Intent(this, AttentionAndFaceActivity.class);
				intent.putExtra("isFace", true);
				intent.putExtra("userId", userId);
				startActivity(intent);
			}
			break;
		case R.id.invitation:
			setChild(1);
			break;
		case R.id.persional_data:
			setChild(2);
			break;

		case R.id.attention_btn:
			if (userInfo == null || TextUtils.isEmpty(AppConfig.sessionId)) {
				login();
			} else {
				attention();
			}
			break;

		case R.id.chat:
			if (userInfo == null || TextUtils.isEmpty(AppConfig.sessionId)) {
				login();
			} else {
				// When the chat SDK is already logged in, the chat opens at once. Otherwise a
				// progress dialog is shown and EMUtil logs in, and listener then hides the
				// progress and calls next().
				if (EMChat.getInstance().isLoggedIn()) {
					next();
				} else {
					showProgress("请稍候···");
					EMUtil.getInstence().logEM(this, listener);
				}
			}

			break;

		case R.id.navigationbar_left:
			// Closes this screen through AppManager instead of calling finish directly.
			AppManager.getAppManager().finishActivity(this);
			break;

		case R.id.navigationbar_right:
			if (userInfo == null || TextUtils.isEmpty(AppConfig.sessionId)) {
				login();
			} else {
				showPop(v);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Does nothing until personalData has loaded, because it reads the user from it. The chat peer
	 * is saved locally before opening the chat, with userId as the chat name.
	 */
	private void next() {
		if (personalData == null) {
			return;
		}
		UserName uname = new UserName();
		uname.user_id = userId;
		User user = personalData.getUser();
		uname.name = user.getName();
		uname.sex = String.valueOf(user.getGender());
		uname.em_name = String.valueOf(userId);
		uname.avatar = user.getAvatar();
		InviteMessgeDao invite = new InviteMessgeDao(UserOtherActivity.this);
		invite.saveChatUserInfo(uname);
		intent = new Intent(this, EAChatActivity.class);
		intent.putExtra("userId", userId);
		intent.putExtra("name", user.getName());
		intent.putExtra("avatar_path", user.getAvatar());
		intent.putExtra("chatType", 1);
		startActivity(intent);
	}

	/**
	 * Both callbacks hide the progress shown by the chat click. A success goes on to next(), which
	 * still does nothing until the profile has loaded.
	 */
	private YuyuLoginListener listener = new YuyuLoginListener() {

		@Override
		public void loginSuccess() {
			hideProgress();
			next();
		}

		@Override
		public void loginFailure(String msg) {
			hideProgress();
			ToastContent(msg);
		}
	};

	private void login() {
		intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
	}

	/**
	 * Builds a new full-screen popup below the right button on each call. A tap anywhere on its
	 * root or on cancel dismisses it. Report dismisses it and then opens the report dialog.
	 */
	private void showPop(View v) {
		View view = LayoutInflater.from(this).inflate(R.layout.report_item,
				null);
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pop.isShowing()) {
					pop.dismiss();
				}
			}
		});
		view.findViewById(R.id.report).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pop.isShowing()) {
					pop.dismiss();
				}
				showDialog();
			}
		});
		view.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (pop.isShowing()) {
					pop.dismiss();
				}
			}
		});
		pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		pop.setTouchable(true);
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.showAsDropDown(v);
	}

	private void getPersionalData() {
		// The service call runs on a pool thread and only the Message crosses back; obtainMessage
		// takes the Message from the handler's pool with the handler as its target.
		executorService.execute(new Runnable() {
			@Override
			public void run() {
				ResponseInfo info = yuyuService.getPersionalData(userId);
				Message message = handler.obtainMessage();
				message.obj = info;
				message.what = PERSIONAL;
				handler.sendMessage(message);
			}
		});
	}

	private void getUserTopic() {
		executorService.execute(new Runnable() {
			@Override
			public void run() {

				// page is read when the task runs, so the page++ done by onLoadNext before
				// submitting is what gets requested.
				ResponseInfo info = yuyuService.getUserTopic(page, 10, userId);
				Message message = handler.obtainMessage();
				message.what = TOPIC;
				message.obj = info;
				handler.sendMessage(message);
			}
		});
	}

	/**
	 * Page 1 builds a new adapter that replaces the list content, and later pages append to the
	 * existing adapter. A null list leaves the view unchanged and still lets the footer state set
	 * by the handler stand.
	 */
	private void setTopicList(List<Topic> topics) {
		if (topics != null) {
			LogUtils.i("UserOtherActivity 284 topics === " + topics.size());
			if (page == 1) {
				topicAdapter = new PersonTopicListAdapter(this,
						R.layout.person_topic_item, topics, false);
				personalTopic.setAdapter(topicAdapter);
				topicAdapter.setListener(this);
			} else {
				topicAdapter.addAll(topics);
				topicAdapter.notifyDataSetChanged();
			}
		}

	}

	/**
	 * Fills the profile part of the page from personalData. The channel grid is filled first, then
	 * the header views, then personalList, which is built in order: emotion state, age and
	 * constellation when a birthday is set, then the user's labels.
	 */
	private void setOtherData() {
		List<Channel> channel = personalData.getChannels();
		if (channel != null && channel.size() > 0) {
			// Up to 3 channel tags can be selected in the channel grid. The grid is left as it was
			// when there are no channels.
			attentionGrid.setMaxSelectCount(3);
			LogUtils.i("UserOtherActivity 295 setOtherData === "
					+ channel.size());
			attentionGrid.setAdapter(new TagAdapter<Channel>(channel) {

				@Override
				public View getView(FlowLayout parent, int position,
						Channel channel) {
					TextView txt = (TextView) inflater.inflate(
							R.layout.text_view_item, parent, false);
					txt.setText(channel.getName());
					return txt;
				}
			});
		}
		User user = personalData.getUser();
		// Cleared before rebuilding so a second profile load does not duplicate tags.
		personalList.clear();
		if (user != null) {
			// The avatar loads with ic_yuyu as default and a rounded displayer of radius 120. When
			// the load finishes, a blurred copy of the bitmap becomes the header backdrop; a
			// failed load leaves the backdrop unchanged.
			ImageLoader.getInstance().displayImage(

			user.getAvatar(), avatar,
					ImageUtil.getOptions(R.drawable.ic_yuyu,
							new RoundedBitmapDisplayer(120)),
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {

						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							imgBack.setImageBitmap(ImageUtil
									.blurImageAmeliorate(loadedImage));
						}

						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {

						}
					});
			name.setText(user.getName());
			// Follow-button state comes from isFans: 1 hides the plus icon and shows the followed
			// label, any other value shows the icon and the follow label.
			if (user.getIsFans() == 1) {
				addIcon.setVisibility(View.GONE);
				attentionTxt.setText("已关注");
			} else {
				addIcon.setVisibility(View.VISIBLE);
				attentionTxt.setText("关注");
			}

			// Gender 1 selects the female icon; any other value, including 0, selects the male
			// icon.
			if (user.getGender() == 1) {
				sex.setImageResource(R.drawable.icon_gender_female);
			} else {
				sex.setImageResource(R.drawable.icon_gender_male);
			}

			int emotion = user.getEmotionState();

			String emotionState;

			// Emotion codes 0, 1 and 2 map to three fixed labels; any other value maps to the
			// unknown label.
			if (emotion == 0) {
				emotionState = "单身";
			} else if (emotion == 1) {
				emotionState = "热恋";
			} else if (emotion == 2) {
				emotionState = "已婚";
			} else {
				emotionState = "未知";
			}
			personalList.add(emotionState);
			long time = user.getBirthDay();
			// A birthDay of 0 means no birthday, and both age and constellation are skipped.
			// Otherwise the formatted date is split on "-", and the parts are read as year, month
			// and day: the year gives the age, and the month and day give the constellation.
			if (time != 0) {
				String[] date = XTimer.dateFromat(time).split("-");
				String age = AgeUtils.getAge(Integer.parseInt(date[0]));
				personalList.add(age);
				String constellation = AgeUtils.getConstellation(
						Integer.parseInt(date[1]), Integer.parseInt(date[2]));
				personalList.add(constellation);
			}

		}
		List<UserLable> userLables = personalData.getUserLables();
		if (userLables != null) {
			for (int i = 0; i < userLables.size(); i++) {
				personalList.add(userLables.get(i).getLableName());
			}
		}

		// Tags here are display only, so selection is set to 0. When the list is empty the grid
		// keeps whatever adapter it had before.
		if (personalList.size() != 0) {
			personalGrid.setMaxSelectCount(0);
			personalGrid.setAdapter(new TagAdapter<String>(personalList) {

				@Override
				public View getView(FlowLayout parent, int position,
						String string) {
					TextView txt = (TextView) inflater.inflate(
							R.layout.text_view_item, parent, false);
					txt.setText(string);
					return txt;
				}
			});
		}
	}

	private void getScore() {
		executorService.execute(new Runnable() {

			@Override
			public void run() {
				ResponseInfo info = YuyuService.getScore(userId);
				Message message = handler.obtainMessage();
				message.what = SCORE;
				message.obj = info;
				handler.sendMessage(message);
			}
		});
	}

	private void getFriend() {
		executorService.execute(new Runnable() {

			@Override
			public void run() {
				// Returns the attention and fan counts for this user. The handler then starts the
				// score load, so these two loads always run in sequence.
				ResponseInfo info = YuyuService.getFriend(userId);
				Message message = handler.obtainMessage();
				message.what = FRIEND;
				message.obj = info;
				handler.sendMessage(message);
			}
		});
	}

	/**
	 * 1 shows the topic list and marks the invitation tab selected, 2 shows the personal-data
	 * panel and marks that tab selected; any other value changes nothing.
	 */
	private void setChild(int child) {
		if (child == 1) {
			persionalData.setSelected(false);
			invitation.setSelected(true);
			per.setVisibility(View.GONE);
			personalTopic.setVisibility(View.VISIBLE);
		} else if (child == 2) {
			persionalData.setSelected(true);
			per.setVisibility(View.VISIBLE);
			personalTopic.setVisibility(View.GONE);
			invitation.setSelected(false);
		}
	}

	@Override
	public void OnItemClickListener(Topic topic) {
		// Opens the topic's detail screen, passing the whole Topic as a Serializable extra under
		// "topic".
		intent = new Intent(this, FoundDetailsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("topic", topic);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void avatarClickListener(Topic topic) {

	}

	private void attention() {

		executorService.execute(new Runnable() {

			@Override
			public void run() {
				// Sends the profile owner's id and the signed-in user's id. The server decides
				// whether this follows or unfollows, and case 79 then flips the local state to
				// match.
				ResponseInfo info = YuyuService.attention(userId,
						AppConfig.userInfo.getUserInfo().getUser().getId());
				Message message = handler.obtainMessage();
				message.what = 79;
				message.obj = info;
				handler.sendMessage(message);
			}
		});
	}

	private void showDialog() {
		// The dialog is created once and reused; its content view is inflated again on every call
		// and replaces the last one.
		if (dialog == null) {
			dialog = new AlertDialog.Builder(UserOtherActivity.this).create();
		}
		View view = getLayoutInflater().inflate(R.layout.report_content_item,
				null);
		((RadioButton) view.findViewById(R.id.report_content_advertising))
				.setText("色情信息");
		((RadioButton) view.findViewById(R.id.report_content_political))
				.setText("骚扰广告");
		((RadioButton) view.findViewById(R.id.report_content_political_1))
				.setText("政治敏感");
		((RadioButton) view.findViewById(R.id.report_content_porn))
				.setText("诈骗骗钱");
		((RadioButton) view.findViewById(R.id.report_content_all))
				.setText("其他原因");
		((RadioButton) view.findViewById(R.id.report_content_porn_1))
				.setText("盗用他人帐号");
		RadioGroup radioGroup = (RadioGroup) view
				.findViewById(R.id.radio_report);

		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.report_content_advertising:
					reportStr = "色情信息";
					break;

				case R.id.report_content_political:
					reportStr = "骚扰广告";
					break;

				case R.id.report_content_porn:
					reportStr = "诈骗骗钱";
					break;

				case R.id.report_content_political_1:
					reportStr = "政治敏感";
					break;

				case R.id.report_content_porn_1:
					reportStr = "盗用他人帐号";
					break;

				case R.id.report_content_all:
					reportStr = "其他原因";
					break;

				default:
					break;
				}

			}
		});
		final TextView cancel = (TextView) view.findViewById(R.id.cancel);
		TextView report = (TextView) view.findViewById(R.id.report);
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}

			}
		});
		report.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				// Progress stays up until the 505 response arrives in the handler.
				showProgress("请稍候...");
				executorService.execute(new Runnable() {

					@Override
					public void run() {
						FeedBack feedBack = new FeedBack();
						feedBack.setFeedback(reportStr);
						feedBack.setFeedbackType(2);
						// The reporter is taken from AppConfig.account, the reported user is this
						// profile's owner, and the feedback type is fixed at 2.
						feedBack.setUserId(AppConfig.account.dataVo.getUser()
								.getId());
						feedBack.setBadUserId(userId);
						ResponseInfo feedBackInfo = YuyuService
								.submitFeedBack(feedBack);
						Message message = handler.obtainMessage();
						message.what = 505;
						message.obj = feedBackInfo;
						handler.sendMessage(message);
					}
				});

			}
		});
		// The inflated view is set as the content after show(), replacing the dialog's own layout,
		// and is sized by the full-size layoutParams.
		dialog.show();
		dialog.setContentView(view, layoutParams);
		dialog.setCancelable(true);

	}

	/**
	 * Called by the topic list when it wants more. page is raised before the request so the next
	 * page is fetched, and its response again triggers the friend-count and score loads.
	 */
	@Override
	public void onLoadNext() {
		page++;
		getUserTopic();

	}
}
