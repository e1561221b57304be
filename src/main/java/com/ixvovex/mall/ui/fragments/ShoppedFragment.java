/*
 * Shows a two-column grid of products from YuyuService.getShoppedList, page by page, with
 * pull-to-refresh and load-next. Fetches run on a thread pool and post their response, tagged with
 * the page asked, to a handler that updates the adapter and the grid's footer state. onRefresh
 * goes back to page 1 and onLoadNext moves to the next page; page 1 replaces the list and later
 * pages append to it. When isSelect is set, taps toggle products in the host RelevancyActivity's
 * product list.
 */
package com.ixvovex.mall.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.ProductBean;
import com.ixvovex.mall.bean.ResponseInfo;
import com.ixvovex.mall.listener.OnClickObjectListener;
import com.ixvovex.mall.listener.OnLoadNextListener;
import com.ixvovex.mall.ui.activity.RelevancyActivity;
import com.ixvovex.mall.ui.adapters.CollectionAdapter;
import com.ixvovex.mall.utils.YuyuService;
import com.ixvovex.mall.views.LoadingFooter;
import com.ixvovex.mall.views.PageStaggeredGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ShoppedFragment extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener, OnClickObjectListener, OnLoadNextListener {
	/**
	 * Static, so it is shared by every instance and read when the view is created; when true the
	 * host must be a RelevancyActivity, since the context is cast to it to reach its product list.
	 */
	public static boolean isSelect = false;
	@InjectView(R.id.swipe_container)
	SwipeRefreshLayout swipeRefresh;
	@InjectView(R.id.page_grid_view)
	PageStaggeredGridView gridView;
	/**
	 * Page number last asked for, starting at 1; the handler drops answers for any higher page.
	 */
	private int page = 1;
	private Context context;
	private List<ProductBean> listProduct = new ArrayList<ProductBean>();
	private ExecutorService executorService;
	private CollectionAdapter adapter;
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.page_staggered_gridview_two_columns, container, false);
		ButterKnife.inject(this, view);
		context = getActivity();
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A cached pool, so concurrent fetches each get a thread rather than waiting in a queue.
		executorService = Executors.newCachedThreadPool();
		swipeRefresh.setColorSchemeResources(R.color.oranges,
				R.color.navigationbarcolor, R.color.pumpkin,
				R.color.pomegranate);
		swipeRefresh.setOnRefreshListener(this);
		gridView.setLoadNextListener(this);
		adapter = new CollectionAdapter(context,
				R.layout.collection_item, listProduct, isSelect);
		adapter.setListener(this);
		// In select mode the adapter is given the activity's current selection list.
		if(isSelect){
			adapter.setSelect(((RelevancyActivity)context).product);
		}
		gridView.setAdapter(adapter);
		getList();
	}
	@Override
	public void onItemClickListener(Object object) {
		ProductBean productBean = (ProductBean) object;
		// Toggles by id: a product already in the selection is removed, otherwise it is added;
		// outside select mode a tap does nothing.
		if (isSelect) {
			for (int i = 0; i < ((RelevancyActivity)context).product.size(); i++) {
				ProductBean p =  ((RelevancyActivity)context).product.get(i);
				if(p.getId()==productBean.getId()){
					((RelevancyActivity)context).product.remove(p);
					adapter.notifyDataSetChanged();
					return;
				}
			}
				((RelevancyActivity)context).product.add(productBean);
				adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onLoadNext() {
		// The page is bumped before the fetch; the task takes the page as it is when queued.
		page++;
		getList();
	}

	@Override
	public void onRefresh() {
		page = 1;
		// Clears an end state left by an earlier last page, so loading more works again after the
		// refresh.
		gridView.setState(LoadingFooter.State.Idle);
		getList();
	}

	private void getList() {
		// The page asked for goes with the answer (arg1), so a refresh or another page asked
		// meanwhile does not change which page the answer is taken for.
		final int page = this.page;
		executorService.execute(new Runnable() {
			@Override
			public void run() {
				ResponseInfo info = YuyuService.getShoppedList(page);
				Message message = handler.obtainMessage();
				message.what = 88;
				message.arg1 = page;
				message.obj = info;
				handler.sendMessage(message);
			}
		});
	}

	/**
	 * Created with no looper argument, so it runs on the thread that constructs the fragment; only
	 * what 88 is acted on.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 88:
				// A page beyond the current one was asked before a refresh; its answer is dropped.
				if (msg.arg1 > page) {
					break;
				}
				swipeRefresh.setRefreshing(false);
				ResponseInfo info = (ResponseInfo) msg.obj;
				if (info.code != 200) {
					gridView.setState(LoadingFooter.State.TheEnd);
				} else {
					int count = info.total;
					// Assumes ten items per page: with total 25, page 2 gives 25 < 20, false, so
					// Idle; page 3 gives 25 < 30, so TheEnd.
					if (count < (msg.arg1 * 10)) {
						gridView.setState(LoadingFooter.State.TheEnd);
					} else {
						gridView.setState(LoadingFooter.State.Idle);
					}
					listProduct = (List<ProductBean>) info.data;
					if (listProduct != null) {
						if (listProduct.size() != 0) {
							// A first page clears the adapter, so a refresh replaces the list
							// rather than appending to it.
							if (msg.arg1 == 1) {
								adapter.clear();
							}
							adapter.addAll(listProduct);
							adapter.notifyDataSetChanged();
						} else {
							gridView.setState(LoadingFooter.State.TheEnd);
						}
					} else
						gridView.setState(LoadingFooter.State.TheEnd);
				}
				break;
			default:
				break;
			}
		};
	};
}
