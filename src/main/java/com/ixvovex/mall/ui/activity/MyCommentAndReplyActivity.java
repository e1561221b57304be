/*
 * Shows a paged list of forum comments or replies, chosen by the boolean commentType extra.
 * Fetches run on one background executor, which posts each ResponseInfo to the main-thread
 * handler. The handler moves the flipper from its initial child to the list (child 1) or to child
 * 2, sets the footer's paging state, and replaces or appends adapter rows. The page field is
 * shared: onLoadNext raises it before queuing a fetch, and the handler reads it to decide on
 * clearing and on the end of the list. Tapping a row marks it read and opens its topic.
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
import com.ixvovex.mall.bean.FavForumComment;
import com.ixvovex.mall.bean.ResponseInfo;
import com.ixvovex.mall.listener.OnClickObjectListener;
import com.ixvovex.mall.listener.OnLoadNextListener;
import com.ixvovex.mall.ui.adapters.CommentReplyAdapter;
import com.ixvovex.mall.utils.AppManager;
import com.ixvovex.mall.utils.UserService;
import com.ixvovex.mall.utils.YuyuForumService;
import com.ixvovex.mall.views.LoadingFooter;
import com.ixvovex.mall.views.PageStaggeredGridView;
import com.ixvovex.mall.views.swipeback.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyCommentAndReplyActivity extends SwipeBackActivity implements
		View.OnClickListener, OnLoadNextListener, OnClickObjectListener {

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
	private CommentReplyAdapter adapter;
	private ExecutorService executor;
	/**
	 * 1-based page number. Each request asks for 10 rows of this page.
	 */
	private int page = 1;
	private boolean commentType;
	private List<FavForumComment> favForumCommentList = new ArrayList<FavForumComment>();
	private Message message = new Message();
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 404 is only the tag that commentOrReply puts on its message, not a status of the
			// response.
			if (msg.what == 404) {
				ResponseInfo info = (ResponseInfo) msg.obj;
				if (info.code != 200) {
					viewFlipper.setDisplayedChild(2);
				} else {
					favForumCommentList = (List<FavForumComment>) info.data;
					// Example: with a total of 25, pages 1 and 2 stay Idle (25 < 20 is false) and
					// page 3 reaches TheEnd (25 < 30).
					if (info.total < page * 10) {
						gridView.setState(LoadingFooter.State.TheEnd);
					} else {
						gridView.setState(LoadingFooter.State.Idle);
					}
					if (favForumCommentList != null) {
						if (favForumCommentList.size() != 0) {
							viewFlipper.setDisplayedChild(1);
							// Page 1 clears any existing rows and later pages append.
							if (page == 1) {
								adapter.clear();
							}
							adapter.addAll(favForumCommentList);
							adapter.notifyDataSetChanged();
						} else if (page == 1) {
							viewFlipper.setDisplayedChild(2);
						}
					} else {
						viewFlipper.setDisplayedChild(2);
					}
				}
			}
		}
	};
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivity(this);
		setContentView(R.layout.activity_attention_face);
		ButterKnife.inject(this);
		initView();
	}

	private void initView() {
		intent = getIntent();
		commentType = intent.getBooleanExtra("commentType", false);
		viewFlipper.setDisplayedChild(0);
		back.setOnClickListener(this);
		if (commentType) {
			title.setText("贴子评论");
			hint.setText("暂无评论");
		} else {
			title.setText("帖子回复");
			hint.setText("暂无回复");
		}
		executor = Executors.newSingleThreadExecutor();
		navigation_bar.setBackgroundResource(R.color.btn_color);
		adapter = new CommentReplyAdapter(this, R.layout.comment_or_reply_item,
				favForumCommentList, commentType);
		adapter.setListener(this);
		gridView.setAdapter(adapter);
		gridView.setLoadNextListener(this);
		commentOrReply();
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

	@Override
	public void onLoadNext() {
		page++;
		commentOrReply();
	}

	private void commentOrReply() {
		executor.execute(new Runnable() {

			@Override
			public void run() {
				ResponseInfo info = YuyuForumService.getTopicsComments(
						commentType ? 2 : 1, page, 10);
				message = handler.obtainMessage();
				message.what = 404;
				message.obj = info;
				handler.sendMessage(message);
			}
		});
	}

	@Override
	public void onItemClickListener(Object object) {
		FavForumComment fav = (FavForumComment) object;
		int status = fav.getStatus();
		// Only unread rows change. The status is set to 1 locally so the row redraws at once, and
		// the server call is queued on the same single-thread executor, behind any pending page
		// fetch.
		if (status != 1) {
			fav.setStatus(1);
			adapter.notifyDataSetChanged();
			readReply(fav.getId());
		}
		// The topic screen opens on every tap, read or not, using the reply's topic id.
		int itemId = fav.getReply().getTopicId();
		int channelId = fav.getChannelId();
		intent = new Intent(this, FoundDetailsActivity.class);
		intent.putExtra("channelId", channelId);
		intent.putExtra("itemId", itemId);
		startActivity(intent);
	}

	private void readReply(final int... id) {
		executor.execute(new Runnable() {

			@Override
			public void run() {
				UserService.readReply(id);
			}
		});
	}
}
