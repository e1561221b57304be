/*
 * Shows orders from YuyuService.getOrderList as a paged list and sends a tapped order to payment
 * or to its detail screen. initView only sets up views. onResume resets page to 1 and fetches, so
 * the list reloads from the first page each time the activity comes back to the foreground.
 * Fetches run on one background executor and reach the main-thread handler as message 34. The
 * handler sets the footer state, switches the flipper between the list (child 1) and child 2, and
 * clears or appends adapter rows.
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

import com.alibaba.fastjson.JSON;
import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.Order;
import com.ixvovex.mall.bean.OrderItem;
import com.ixvovex.mall.bean.ProductBean;
import com.ixvovex.mall.bean.ResponseInfo;
import com.ixvovex.mall.listener.OnClickObjectListener;
import com.ixvovex.mall.listener.OnLoadNextListener;
import com.ixvovex.mall.ui.adapters.MyOrderAdapter;
import com.ixvovex.mall.utils.AppManager;
import com.ixvovex.mall.utils.LogUtils;
import com.ixvovex.mall.utils.YuyuService;
import com.ixvovex.mall.views.LoadingFooter;
import com.ixvovex.mall.views.PageStaggeredGridView;
import com.ixvovex.mall.views.swipeback.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyOrderActivity extends SwipeBackActivity implements
		View.OnClickListener, OnClickObjectListener, OnLoadNextListener{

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
	private MyOrderAdapter adapter;
	private ExecutorService executor;
	private Intent intent;
	private List<Order> orderList = new ArrayList<Order>();
	/**
	 * 1-based page, reset in onResume and raised in onLoadNext.
	 */
	private int page = 1;
	private Message message = new Message();
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 34) {
				ResponseInfo info = (ResponseInfo) msg.obj;
				if (info.code != 200) {
					// A non-200 response ends the load: paging stops, and a first page shows the
					// hint as an empty answer does.
					gridView.setState(LoadingFooter.State.TheEnd);
					if (page == 1) {
						viewFlipper.setDisplayedChild(2);
					}
				} else {
					orderList = (List<Order>) info.data;
					int count = info.total;
					// Example: with a total of 12, page 1 stays Idle (12 < 10 is false) and page 2
					// reaches TheEnd (12 < 20).
					if (count < page * 10) {
						gridView.setState(LoadingFooter.State.TheEnd);
					} else {
						gridView.setState(LoadingFooter.State.Idle);
					}
					if (orderList != null) {
						if (orderList.size() != 0) {
							viewFlipper.setDisplayedChild(1);
							// Clearing on page 1 keeps the reload in onResume from duplicating
							// rows already shown.
							if (page == 1) {
								adapter.clear();
							}
							adapter.addAll(orderList);
							adapter.notifyDataSetChanged();
						} else if (page == 1) {
							viewFlipper.setDisplayedChild(2);
						}
					} else {
						// A null data list shows child 2 on any page.
						viewFlipper.setDisplayedChild(2);
					}
				}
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
		navigation_bar.setBackgroundResource(R.color.btn_color);
		title.setText("我的订单");
		executor = Executors.newSingleThreadExecutor();
		adapter = new MyOrderAdapter(this, R.layout.my_order_item, orderList);
		adapter.setListener(this);
		gridView.setAdapter(adapter);
		gridView.setLoadNextListener(this);
		hint.setText("暂无订单");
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

	private void getOrderList() {
		executor.execute(new Runnable() {

			@Override
			public void run() {
				// page is read when this task runs on the executor thread, so it sees the value
				// set by onResume or onLoadNext.
				ResponseInfo info = YuyuService.getOrderList(page, 10);
				message = handler.obtainMessage();
				message.obj = info;
				message.what = 34;
				handler.sendMessage(message);
			}
		});
	}

	@Override
	public void onItemClickListener(Object object) {
		Order order = (Order) object;
		LogUtils.i("MyOrderActivity 154 object == "+JSON.toJSONString(object));
		// Nothing opens when the order is null, has no items, or its first item has no product.
		if(order != null){
			List<OrderItem> orderItem = order.getOrderItemList();
			if(orderItem != null && orderItem.size() != 0){
				ProductBean  productBean = orderItem.get(0).getItem();
				if(productBean != null){
					// Status 0 opens SelectPaymentActivity with the first item's quantity, its
					// product, the order and a delete flag of true. Any other status opens
					// PayDetailActivity with only the order id.
					if (order.getStatus() == 0) {
						intent = new Intent(this, SelectPaymentActivity.class);
						LogUtils.i("MyOrderActivity 155 count = "+orderItem.get(0).getNum()+" bundle == "+productBean.getNum());
						intent.putExtra("count", orderItem.get(0).getNum());
						intent.putExtra("bundle", productBean);
						intent.putExtra("order", order);
						intent.putExtra("delete", true);
						startActivity(intent);
					} else {
						intent = new Intent(this, PayDetailActivity.class);
						intent.putExtra("orderId", order.getId());
						startActivity(intent);
					}
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Coming back from either of those screens therefore refreshes the list from page 1.
		page = 1;
		getOrderList();
	}
	
	@Override
	public void onLoadNext() {
		page++;
		getOrderList();
	}
}
