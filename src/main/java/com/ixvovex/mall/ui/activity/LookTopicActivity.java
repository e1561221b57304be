/*
 * Shows a paged grid of review posts for the item id passed in the intent, with pull-to-refresh
 * and a title button that opens the post editor or the login screen. initView wires the views and
 * adapter and then calls getLookTopic. That method fetches one page on a cached thread pool and
 * posts the ResponseInfo to the handler, which runs on the thread that built the activity. The
 * handler stops the refresh spinner, sets the grid footer state, and either replaces or appends
 * the adapter's topics. The page field is shared: onRefresh resets it to 1, onLoadNext increments
 * it, and both the worker and the handler read its current value.
 */
package com.ixvovex.mall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.ResponseInfo;
import com.ixvovex.mall.bean.Topic;
import com.ixvovex.mall.listener.OnLoadNextListener;
import com.ixvovex.mall.ui.adapters.UnderstandingAdapter;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.AppManager;
import com.ixvovex.mall.utils.SizeUtil;
import com.ixvovex.mall.utils.UserService;
import com.ixvovex.mall.views.LoadingFooter;
import com.ixvovex.mall.views.PageStaggeredGridView;
import com.ixvovex.mall.views.swipeback.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 查看评测贴
 */
public class LookTopicActivity extends SwipeBackActivity implements View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener, UnderstandingAdapter.FoundOnItemClickListener, OnLoadNextListener {
	@InjectView(R.id.navigationbar_left)
	LinearLayout back;
	@InjectView(R.id.navigationbar_title)
	TextView title;

	@InjectView(R.id.swipe_container)
	SwipeRefreshLayout swipeRefresh;
	@InjectView(R.id.page_grid_view)
	PageStaggeredGridView gridView;
	private UnderstandingAdapter adapter;
	/**
	 * One-based page index; requests read it when the worker runs, not when they are queued.
	 */
	private int page = 1;
	@InjectView(R.id.view_flipper)
	ViewFlipper viewFlipper;
	@InjectView(R.id.navigationbar_right)
	LinearLayout right;
	@InjectView(R.id.navigationbar_right_image)
	ImageView rightImg;
	@InjectView(R.id.navigationbar_right_text)
	TextView rightText;
	private ViewGroup.LayoutParams params;
	@InjectView(R.id.navigation_bar)
	RelativeLayout bar;

	private Intent intent;
	private ExecutorService executorService;
	private Handler handler;

	private int itemId;

	/**
	 * topics must exist before initView hands the list to the adapter.
	 */
	public LookTopicActivity() {
		this.topics = new ArrayList<>();
		this.page = 1;
		this.handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// 4835 is the what value that getLookTopic stamps on every result message; any
				// other message is ignored.
				if (msg.what == 4835) {
					ResponseInfo info = (ResponseInfo) msg.obj;
					// initView shows child 0 until the first answer arrives; any answer, success
					// or failure, switches to child 1.
					viewFlipper.setDisplayedChild(1);
					swipeRefresh.setRefreshing(false);
					if (info.code == 200) {
						int total = info.total;
						// Assumes ten topics per page. For example, with total 23, page 2 gives 23
						// < 20, which is false, so the footer stays Idle; page 3 gives 23 < 30, so
						// it shows TheEnd.
						if (total < page * 10)
							gridView.setState(LoadingFooter.State.TheEnd);
						else
							gridView.setState(LoadingFooter.State.Idle);
						topics = (List<Topic>) info.data;
						// On page 1 the old topics are dropped, so a refresh replaces the list;
						// later pages append.
						if (page == 1)
							adapter.clear();
						adapter.addAll(topics);
						adapter.notifyDataSetChanged();
					} else {
						// On a non-200 code the server message is shown and the footer is set to
						// TheEnd.
						ToastContent(info.msg);
						gridView.setState(LoadingFooter.State.TheEnd);
					}
				}
			}
		};

	}

	private List<Topic> topics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivity(this);
		setContentView(R.layout.activity_look_topic);
		ButterKnife.inject(this);
		initView();
	}

	/**
	 * 初始化控件
	 */
	@SuppressWarnings("deprecation")
	private void initView() {
		// itemId falls back to 0 when the intent has no "itemId" extra.
		intent = getIntent();
		back.setOnClickListener(this);
		itemId = intent.getIntExtra("itemId", 0);
		bar.setBackgroundResource(R.color.btn_color);
		rightText.setVisibility(View.GONE);
		right.setVisibility(View.VISIBLE);
		right.setOnClickListener(this);
		title.setText("评测帖");
		// Sizes the right title icon to a 25dp square before setting its image.
		params = rightImg.getLayoutParams();
		params.width = SizeUtil.dp2px(25);
		params.height = params.width;
		rightImg.setLayoutParams(params);
		rightImg.setImageResource(R.drawable.yuyu_sy_zsbk_title_edit_normal);
		// The cached pool starts a new thread whenever no idle one exists, so overlapping requests
		// run in parallel.
		executorService = Executors.newCachedThreadPool();
		swipeRefresh.setColorSchemeResources(R.color.oranges, R.color.navigationbarcolor, R.color.pumpkin,
				R.color.pomegranate);
		swipeRefresh.setOnRefreshListener(this);
		adapter = new UnderstandingAdapter(LookTopicActivity.this, R.layout.find_item_layout, topics);
		adapter.setListener(this);
		gridView.setAdapter(adapter);
		gridView.setLoadNextListener(this);
		viewFlipper.setDisplayedChild(0);
		getLookTopic();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navigationbar_left:
			AppManager.getAppManager().finishActivity(LookTopicActivity.this);
			break;
		case R.id.navigationbar_right:// 发表评测贴
				// An empty sessionId counts as logged out and leads to the login screen; otherwise
				// the editor opens with type 25.
				if (TextUtils.isEmpty(AppConfig.sessionId))
					login();
				else {
					intent = new Intent(LookTopicActivity.this, EditorPostActivity.class);
					intent.putExtra("type", 25);
					startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 登录
	 */
	private void login() {
		intent = new Intent(LookTopicActivity.this, LoginActivity.class);
		startActivity(intent);
	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onLoadNext() {
		// While a refresh is running, the next-page request is skipped so that page is not moved
		// past the reset to 1.
		if (!swipeRefresh.isRefreshing()) {
			page++;
			getLookTopic();
		}
	}

	/**
	 * 刷新页面
	 */
	@Override
	public void onRefresh() {
		// Starting again from page 1 makes the handler clear the adapter before adding the new
		// data.
		page = 1;
		getLookTopic();

	}

	/**
	 * 获取评测贴数据
	 */
	private void getLookTopic() {
		executorService.execute(new Runnable() {
			@Override
			public void run() {
				// Runs on a pool thread; page and itemId are read here, so a page change made
				// after queueing still affects this request.
				ResponseInfo info = UserService.getLookTopic(page, itemId);
				// Each request sends its own message, so a refresh and a next page may answer together.
				Message message = handler.obtainMessage();
				message.obj = info;
				message.what = 4835;
				handler.sendMessage(message);
			}
		});
	}

	/**
	 * 列表Item点击监听
	 */
	@Override
	public void OnItemClickListener(Topic topic) {
		// The clicked topic goes to the details screen as a Serializable extra under "topic".
		intent = new Intent(LookTopicActivity.this, FoundDetailsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("topic", topic);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 列表头像点击监听
	 */
	@Override
	public void avatarClickListener(Topic topic) {
		// Opens the poster's profile only when the post is not anonymous (isAnonymous other than
		// 1) and the poster's id differs from the logged-in user's id.
		if (topic.getIsAnonymous() != 1&&topic.getUser().getId()!=AppConfig.account.dataVo.getUser().getId()) {

			intent = new Intent(LookTopicActivity.this,UserOtherActivity.class);
			intent.putExtra("userId",topic.getUser().getId());
			startActivity(intent);
		}

	}
}
