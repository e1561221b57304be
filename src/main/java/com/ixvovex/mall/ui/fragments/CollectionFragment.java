/*
 * Shows the user's collected products in a two-column paged grid. Pages are fetched on a thread
 * pool, and each answer goes to the handler as what 22 with its page number in arg1. onResume and
 * pull-to-refresh set page back to 1, and reaching the end of the grid asks for the next page. The
 * handler uses the page number to tell whether to replace or append the grid contents. When the
 * static isSelect flag is set, a tap toggles the product in the hosting RelevancyActivity's
 * product list instead of opening the detail screen.
 */
package com.ixvovex.mall.ui.fragments;

import android.content.Context;
import android.content.Intent;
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
import com.ixvovex.mall.ui.activity.CommodityDetailsActivity;
import com.ixvovex.mall.ui.activity.RelevancyActivity;
import com.ixvovex.mall.ui.adapters.CollectionAdapter;
import com.ixvovex.mall.utils.ToastUtil;
import com.ixvovex.mall.utils.YuyuService;
import com.ixvovex.mall.views.LoadingFooter;
import com.ixvovex.mall.views.PageStaggeredGridView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 收藏列表
 */
public class CollectionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnClickObjectListener, OnLoadNextListener {

    private Context context;
    @InjectView(R.id.page_grid_view)
    PageStaggeredGridView gridView;
    @InjectView(R.id.swipe_container)
    SwipeRefreshLayout swipeRefresh;
    private Intent intent;
    /**
     * Being static, this flag is shared by every instance. It must be set before onViewCreated,
     * which reads it when building the adapter and, if it is true, casts the host to
     * RelevancyActivity.
     */
    public static boolean isSelect = false; // true：点击商品切换其在 RelevancyActivity 中的选中状态
    /**
     * The last page requested. It is 1 after onResume or a refresh and is raised by onLoadNext.
     */
    private int page = 1;
    private CollectionAdapter adapter;
    private ExecutorService executorService;
    private List<ProductBean> listProduct = new ArrayList<>();
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 22:
                    // A page beyond the current one was asked before a refresh; its answer is dropped.
                    if (msg.arg1 > page)
                        break;
                    // Any answer for the current page or an earlier one stops the refresh spinner,
                    // whether it succeeded or not.
                    swipeRefresh.setRefreshing(false);
                    ResponseInfo responseInfo = (ResponseInfo) msg.obj;
                    // Only code 200 is success; otherwise the server's msg is shown and the grid
                    // is left unchanged.
                    if (responseInfo.code != 200)
                        ToastUtil.simpleToast(context, responseInfo.msg);
                    else {
                        // After this, listProduct holds only the page just received, not every row
                        // shown.
                        listProduct = (List<ProductBean>) responseInfo.data;
                        // Page 1 replaces the contents, even when it comes back empty; later pages append.
                        if (msg.arg1 == 1)
                            adapter.clear();
                        // With total 25 on page 3, 25 < 30, so the footer shows the end. On page
                        // 2, 25 < 20 is false, so it stays Idle for another load.
                        if (responseInfo.total < (msg.arg1 * 10)) {
                            gridView.setState(LoadingFooter.State.TheEnd);
                        } else {
                            gridView.setState(LoadingFooter.State.Idle);
                        }
                        // A null or empty page also ends paging, overriding the Idle set just
                        // above.
                        if (listProduct != null) {
                            if (listProduct.size() != 0) {
                                adapter.addAll(listProduct);
                                adapter.notifyDataSetChanged();
                            } else
                                gridView.setState(LoadingFooter.State.TheEnd);
                        } else
                            gridView.setState(LoadingFooter.State.TheEnd);
                    }
                    break;
            }
        }
    };
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_staggered_gridview_two_columns,container, false);
        ButterKnife.inject(this, view);
        context = getActivity();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new cached pool is made per created view. Requests can run on separate threads, so
        // pages may answer out of order.
        executorService = Executors.newCachedThreadPool();
        swipeRefresh.setColorSchemeResources(R.color.oranges,
                R.color.navigationbarcolor, R.color.pumpkin,
                R.color.pomegranate);
        swipeRefresh.setOnRefreshListener(this);
        adapter =new CollectionAdapter(context, R.layout.collection_item,listProduct, isSelect);
        adapter.setListener(this);
        // Passes the host's product list to the adapter so it can mark the products already
        // chosen.
        if(isSelect){
            adapter.setSelect(((RelevancyActivity)context).product);
        }
        gridView.setAdapter(adapter);
        gridView.setLoadNextListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1. isAdded keeps the request from being made while the
        // fragment is not attached.
        page = 1;
        if (isAdded())
            getCollectionList(page);
    }

    /**
     * The page parameter shadows the field, so the runnable uses the value passed at call time,
     * and the answer carries it (arg1) to the handler.
     */
    private void getCollectionList(final int page) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ResponseInfo info = YuyuService.getCollectionList(page);
                Message message = handler.obtainMessage();
                message.what = 22;
                message.arg1 = page;
                message.obj = info;
                handler.sendMessage(message);
            }
        });
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Resets the footer so paging works again after an earlier TheEnd.
        gridView.setState(LoadingFooter.State.Idle);
        getCollectionList(page);
    }

    @Override
    public void onItemClickListener(Object object) {
        ProductBean productBean = (ProductBean) object;
        if(isSelect){
            // 已选中则移除，否则添加
            Iterator<ProductBean> iterator = ((RelevancyActivity)context).product.iterator();
            while (iterator.hasNext()) {
                ProductBean bean = iterator.next();
                if (bean.getId() == productBean.getId()){
                    ((RelevancyActivity)context).product.remove(bean);
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
            ((RelevancyActivity)context).product.add(productBean);
            adapter.notifyDataSetChanged();
            return;
        }
        intent = new Intent(context, CommodityDetailsActivity.class);
        intent.putExtra("product_id", productBean.getId());
        context.startActivity(intent);
    }

    @Override
    public void onLoadNext() {
        // No next page is requested while a refresh is running, since that refresh restarts from
        // page 1.
        if (!swipeRefresh.isRefreshing()) {
            page++;
            getCollectionList(page);
        }
    }
}
