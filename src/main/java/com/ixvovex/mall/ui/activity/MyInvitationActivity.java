/*
 * Lists forum topics from YuyuForumService.getUserTopicList, ten at a time. initView fetches page
 * 1 on one background executor. Each result reaches the main-thread handler as message 21, which
 * sets the footer's paging state, shows child 1 of the flipper and adds rows. onLoadNext raises
 * page and queues the next fetch. Tapping a row passes the whole Topic to FoundDetailsActivity.
 */
package com.ixvovex.mall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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
import com.ixvovex.mall.ui.adapters.PersonTopicListAdapter;
import com.ixvovex.mall.ui.adapters.UnderstandingAdapter;
import com.ixvovex.mall.utils.AppManager;
import com.ixvovex.mall.utils.YuyuForumService;
import com.ixvovex.mall.views.LoadingFooter;
import com.ixvovex.mall.views.PageStaggeredGridView;
import com.ixvovex.mall.views.swipeback.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyInvitationActivity extends SwipeBackActivity implements
		View.OnClickListener, OnLoadNextListener, UnderstandingAdapter.FoundOnItemClickListener{

	@InjectView(R.id.navigationbar_title)
	TextView title;
	@InjectView(R.id.navigationbar_left)
	LinearLayout back;
	@InjectView(R.id.navigation_bar)
	RelativeLayout navigation_bar;
	@InjectView(R.id.view_flipper)
	ViewFlipper viewFlipper;
	@InjectView(R.id.page_stagger_grid_view)
	PageStaggeredGridView gridView;
	@InjectView(R.id.hint_txt)
	TextView hint;
	private PersonTopicListAdapter topicAdapter;
	private ExecutorService executor;
	private int page = 1;
	private List<Topic> topics = new ArrayList<Topic>();
	private Message message = new Message();
	private Intent intent;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 21:
				ResponseInfo info = (ResponseInfo) msg.obj;
				// The footer is reset to Idle first, so a failed response leaves paging enabled
				// while the flipper shows child 2.
				gridView.setState(LoadingFooter.State.Idle);
				if (info.code != 200) {
					viewFlipper.setDisplayedChild(2);
				} else {
					int count = info.total;
					// Example: with a total of 10, page 1 stays Idle (10 < 10 is false) and page 2
					// reaches TheEnd.
					if (count < page * 10) {
						gridView.setState(LoadingFooter.State.TheEnd);
					} else {
						gridView.setState(LoadingFooter.State.Idle);
					}
					// The list child is shown for any 200 response, even when data is null or
					// empty. In that case the adapter keeps its current rows.
					viewFlipper.setDisplayedChild(1);
					topics = (List<Topic>) info.data;
					if (topics != null && topics.size() != 0) {
						// Page 1 replaces the rows and later pages append.
						if (page == 1) {
							topicAdapter.clear();
						}
						topicAdapter.addAll(topics);
						topicAdapter.notifyDataSetChanged();
					}
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivity(this);
		setContentView(R.layout.activity_attention_face);
		ButterKnife.inject(this);
		initView();
	}

	private void initView() {
		viewFlipper.setDisplayedChild(0);
		back.setOnClickListener(this);
		title.setText("我的帖子");
		executor = Executors.newSingleThreadExecutor();
		hint.setText("暂无订单");
		navigation_bar.setBackgroundResource(R.color.btn_color);
		topicAdapter = new PersonTopicListAdapter(this,
				R.layout.person_topic_item, topics, true);
		// Row and avatar taps come back through the FoundOnItemClickListener methods below.
		topicAdapter.setListener(this);
		gridView.setAdapter(topicAdapter);
		gridView.setLoadNextListener(this);
		getList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navigationbar_left:
			AppManager.getAppManager().finishActivity(this);
			break;
		default:
			break;
		}
	}

	private void getList() {
		executor.execute(new Runnable() {

			@Override
			public void run() {
				// This runs on the executor thread. page is read when the task runs.
				ResponseInfo info = YuyuForumService.getUserTopicList(page, 10);
				message = handler.obtainMessage();
				message.obj = info;
				message.what = 21;
				handler.sendMessage(message);
			}
		});
	}

	@Override
	public void onLoadNext() {
		page++;
		getList();
	}

	@Override
	public void avatarClickListener(Topic topic) {
	}

	@Override
	public void OnItemClickListener(Topic topic) {
		// The topic goes to the details screen as a Serializable extra under the key "topic".
		intent = new Intent(this, FoundDetailsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("topic", topic);
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
