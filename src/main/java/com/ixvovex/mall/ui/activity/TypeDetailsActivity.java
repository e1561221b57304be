/*
 * Lists products of one category, ten per page, from either the category item list or the
 * active-items list, chosen by the boolean extra "active". Every load (initial, pull-to-refresh or
 * next page) runs on a cached thread pool and posts its ResponseInfo to the main-thread handler
 * under what-code 21. The handler stops the refresh indicator, sets the footer state and replaces
 * or appends the adapter contents. Tapping a product opens CommodityDetailsActivity with the
 * product's id.
 */
package com.ixvovex.mall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.ProductBean;
import com.ixvovex.mall.bean.ResponseInfo;
import com.ixvovex.mall.listener.OnLoadNextListener;
import com.ixvovex.mall.ui.adapters.TypeDetailsAdapter;
import com.ixvovex.mall.utils.AppManager;
import com.ixvovex.mall.utils.YuyuService;
import com.ixvovex.mall.views.LoadingFooter;
import com.ixvovex.mall.views.PageStaggeredGridView;
import com.ixvovex.mall.views.swipeback.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TypeDetailsActivity extends SwipeBackActivity implements
		View.OnClickListener, OnLoadNextListener,
		SwipeRefreshLayout.OnRefreshListener, TypeDetailsAdapter.TypeOnClickListener {

	@InjectView(R.id.navigationbar_title)
	TextView title;
	@InjectView(R.id.navigationbar_left)
	LinearLayout back;
	@InjectView(R.id.navigation_bar)
	RelativeLayout navigation_bar;
	@InjectView(R.id.swipe_container)
	SwipeRefreshLayout swipeRefresh;
	@InjectView(R.id.page_grid_view)
	PageStaggeredGridView pageGrid;

	private Intent intent;
	/**
	 * One-based page shared with the background tasks; onRefresh resets it to 1 and onLoadNext
	 * increments it before loading.
	 */
	private int page = 1;
	private String name = "";
	private List<ProductBean> products = new ArrayList<>();
	private ExecutorService executor;
	private Message message = new Message();
	private YuyuService yuyuService;
	/**
	 * Category id from the "catId" extra, 0 when absent, sent with every request.
	 */
	private int catId;
	private boolean isActive;
	private TypeDetailsAdapter adapter;

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 21:
				// dissDialog and setRefreshing(false) run before any check, so a failed response
				// still ends the refresh.
				dissDialog();
				swipeRefresh.setRefreshing(false);
				ResponseInfo responseInfo = (ResponseInfo) msg.obj;
				int total = responseInfo.total;
				// The footer is set from the total even for a failed response. With page 3 and
				// total 25, 25 < 30 ends paging; with total 30 it stays idle.
				if (total < page * 10) {
					pageGrid.setState(LoadingFooter.State.TheEnd);
				} else {
					pageGrid.setState(LoadingFooter.State.Idle);
				}
				// Only code 400 is treated as failure here; any other code goes on to read the
				// data.
				if (responseInfo.code == 400) {
					ToastContent(responseInfo.msg);
					return;
				}
				products = (List<ProductBean>) responseInfo.data;
				if (products == null || products.size() == 0)
					return;
				// After a refresh page is 1, so the old items are cleared before the first page is
				// added.
				if (page == 1) {
					adapter.clear();
				}
				adapter.addAll(products);
				adapter.notifyDataSetChanged();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivity(this);
		setContentView(R.layout.activity_twoce_grid_1);
		ButterKnife.inject(this);
		initView();
	}

	private void initView() {
		intent = this.getIntent();
		name = intent.getStringExtra("name");
		catId = intent.getIntExtra("catId", 0);
		// isActive chooses the data source for the initial load, the refresh and every next page
		// alike.
		isActive = intent.getBooleanExtra("active", false);

		title.setText(name);
		back.setOnClickListener(this);
		navigation_bar.setBackgroundResource(R.color.btn_color);
		pageGrid.setLoadNextListener(this);
		swipeRefresh.setOnRefreshListener(this);
		pageGrid.setState(LoadingFooter.State.Idle);
		swipeRefresh.setColorSchemeResources(R.color.oranges,
				R.color.navigationbarcolor, R.color.pumpkin, R.color.pomegranate);

		adapter = new TypeDetailsAdapter(TypeDetailsActivity.this,
				R.layout.pinterest_list_item, products);
		adapter.setListener(this);
		pageGrid.setAdapter(adapter);

		executor = Executors.newCachedThreadPool();
		yuyuService = YuyuService.getInstance(this);
		if (!isActive)
			getList(page);
		else
			getActiveList();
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
	public void onLoadNext() {
		page++;
		if (!isActive)
			getList(page);
		else
			getActiveList();
	}

	@Override
	public void onRefresh() {
		page = 1;
		if (!isActive)
			getList(page);
		else
			getActiveList();
	}

	/**
	 * The parameter shadows the page field, so the task uses the value passed at call time.
	 */
	private void getList(final int page) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				ResponseInfo responseInfo = yuyuService.getItemCatList(page,
						10, catId);
				message = handler.obtainMessage();
				message.what = 21;
				message.obj = responseInfo;
				handler.sendMessage(message);
			}
		});
	}

	/**
	 * Unlike getList, this reads the page field when the task runs, and it calls a static
	 * YuyuService method rather than the instance from getInstance.
	 */
	private void getActiveList() {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				ResponseInfo responseInfo = YuyuService.getActiveItemsList(
						page, 10, catId);
				message = handler.obtainMessage();
				message.what = 21;
				message.obj = responseInfo;
				handler.sendMessage(message);
			}
		});
	}

	@Override
	public void onItemClickListener(ProductBean productBean) {
		intent = new Intent(this, CommodityDetailsActivity.class);
		intent.putExtra("product_id", productBean.getId());
		startActivity(intent);
	}
}
