/*
 * Shows a paged list of system notices and opens a detail screen for a tapped one. initView wires
 * the adapter and starts the first fetch. Each fetch runs on a cached thread pool, asks
 * YuyuForumService for page `page` with ten items, and posts the result to the main-thread handler
 * under what-code 97. The handler flips to the list, sets the footer state and replaces or appends
 * the adapter contents. Reaching the list end raises page and fetches again; tapping an unread
 * notice marks it read locally and calls UserService.readSystem on the pool.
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
import com.ixvovex.mall.bean.SystemMessage;
import com.ixvovex.mall.listener.OnClickObjectListener;
import com.ixvovex.mall.listener.OnLoadNextListener;
import com.ixvovex.mall.ui.adapters.SystemAdapter;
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

public class SystemActivity extends SwipeBackActivity implements
		View.OnClickListener, OnClickObjectListener, OnLoadNextListener {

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

	private Intent intent;
	private SystemAdapter adapter;
	/**
	 * One-based page number shared by the background task and the handler; only onLoadNext changes
	 * it, by incrementing.
	 */
	private int page = 1;
	private ExecutorService executorService;
	private Message message = new Message();
	private List<SystemMessage> systemMessages = new ArrayList<>();

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 97:
				ResponseInfo responseInfo = (ResponseInfo) msg.obj;
				// A non-200 code passes the server message to ToastContent and returns, leaving
				// the flipper and footer as they were.
				if (responseInfo.code != 200) {
					ToastContent(responseInfo.msg);
					return;
				}
				viewFlipper.setDisplayedChild(1);
				// Pages hold ten items. With page 2 and total 15, 15 < 20 marks the footer as the
				// end. With page 1 and total 10, 10 < 10 is false, so the footer stays idle for
				// another load.
				if (responseInfo.total < page * 10) {
					gridView.setState(LoadingFooter.State.TheEnd);
				} else
					gridView.setState(LoadingFooter.State.Idle);

				systemMessages = (List<SystemMessage>) responseInfo.data;
				if (systemMessages == null || systemMessages.size() == 0)
					return;
				// Page one replaces the adapter contents and later pages append; an empty or null
				// page has already returned, keeping what is shown.
				if (page == 1)
					adapter.clear();
				adapter.addAll(systemMessages);
				adapter.notifyDataSetChanged();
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
		navigation_bar.setBackgroundResource(R.color.btn_color);
		back.setOnClickListener(this);
		intent = this.getIntent();

		// Child 0 stays visible until the first 200 response switches to child 1.
		viewFlipper.setDisplayedChild(0);
		executorService = Executors.newCachedThreadPool();

		title.setText("系统通知");
		hint.setText("暂无通知");
		adapter = new SystemAdapter(this, R.layout.system_item, systemMessages);
		adapter.setListener(this);
		gridView.setAdapter(adapter);
		gridView.setLoadNextListener(this);

		getList();
	}

	private void getList() {
		executorService.execute(new Runnable() {
			@Override
			public void run() {
				// The page field is read when the task runs, not when it was queued.
				ResponseInfo responseInfo = YuyuForumService.getSystemMessages(
						page, 10);
				message = handler.obtainMessage();
				message.obj = responseInfo;
				message.what = 97;
				handler.sendMessage(message);
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.navigationbar_left:
			AppManager.getAppManager().finishActivity(this);
			break;
		}
	}

	@Override
	public void onItemClickListener(Object object) {
		SystemMessage systemMessage = (SystemMessage) object;
		int status = systemMessage.getStatus();
		// Only a status other than 1 triggers the local update and the readSystem call, so
		// reopening a read notice sends nothing.
		if (status != 1) {
			systemMessage.setStatus(1);
			adapter.notifyDataSetChanged();
			read(systemMessage.getId());
		}
		// The whole notice goes as an extra under "system", which SystemDetailsActivity reads back
		// with getSerializableExtra.
		intent = new Intent(SystemActivity.this, SystemDetailsActivity.class);
		intent.putExtra("system", systemMessage);
		startActivity(intent);
	}

	private void read(final long... id) {
		executorService.execute(new Runnable() {
			@Override
			public void run() {
				UserService.readSystem(id);
			}
		});
	}

	@Override
	public void onLoadNext() {
		page++;
		getList();
	}
}
