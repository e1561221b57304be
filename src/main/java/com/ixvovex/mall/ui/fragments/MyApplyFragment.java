/*
 * Shows the list returned by UserService.getMyApply, ten rows per page, with pull-to-refresh and
 * load-more. The list reloads from page 1 on each onResume and each refresh, and moves ahead one
 * page on load-next. getFreeList runs the request on a cached thread pool and posts the
 * ResponseInfo to the handler. A 200 reply sets the footer from the total and replaces or appends
 * rows; any other code ends the list and toasts the server message. A row tap opens product
 * details, and the row button opens either a topic view or the editor, depending on the apply
 * status.
 */
package com.ixvovex.mall.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.FreeFetchItem;
import com.ixvovex.mall.bean.ResponseInfo;
import com.ixvovex.mall.listener.OnLoadNextListener;
import com.ixvovex.mall.ui.activity.CommodityDetailsActivity;
import com.ixvovex.mall.ui.activity.EditorPostActivity;
import com.ixvovex.mall.ui.activity.LookTopicActivity;
import com.ixvovex.mall.ui.adapters.FreeAdapter;
import com.ixvovex.mall.ui.adapters.MyApplyAdapter;
import com.ixvovex.mall.utils.ToastUtil;
import com.ixvovex.mall.utils.UserService;
import com.ixvovex.mall.views.LoadingFooter;
import com.ixvovex.mall.views.PageStaggeredGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyApplyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadNextListener, FreeAdapter.OnFreeClickListener {

    @InjectView(R.id.swipe_container)
    SwipeRefreshLayout swipeRefresh;
    @InjectView(R.id.page_grid_view)
    PageStaggeredGridView gridView;
    @InjectView(R.id.hint_no_msg)
    TextView hintMsg;
    @InjectView(R.id.view_flipper)
    ViewFlipper viewFlipper;
    private List<FreeFetchItem> freeFetchItems = new ArrayList<>();
    private MyApplyAdapter adapter;
    private Context context;
    private int page = 1;
    private Message message = new Message();
    private ExecutorService executorService;//线程池
    private Intent intent;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is cast before the switch, and only what 234 is handled.
            ResponseInfo responseInfo = (ResponseInfo) msg.obj;
            switch (msg.what) {
                case 234://获取列表数据
                    // Every code other than 200 counts as failure.
                    if (responseInfo.code == 200) {
                        freeFetchItems = (List<FreeFetchItem>) responseInfo.data;
                        swipeRefresh.setRefreshing(false);//结束刷新
                        int count = responseInfo.total;   //获取到服务器返回过来的数据的总数
                        if (count < page * 10) {          //当总条数为57，如第六页 6*10>57 表示没有下一页
                            gridView.setState(LoadingFooter.State.TheEnd);
                        } else {
                            gridView.setState(LoadingFooter.State.Idle);
                        }
                        // A null list leaves the rows unchanged, but an empty first page still
                        // clears the adapter and adds nothing, so the list shows empty.
                        if (freeFetchItems != null) {
                            if (page == 1) {
                                adapter.clear();
                            }
                            adapter.addAll(freeFetchItems);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // The page counter is not rolled back on failure, so a later load goes on
                        // from the next page, and a success sets the footer from the total again.
                        swipeRefresh.setRefreshing(false);//结束刷新
                        gridView.setState(LoadingFooter.State.TheEnd);
                        String errorMsg = responseInfo.msg;
                        if (!TextUtils.isEmpty(errorMsg)) {
                            ToastUtil.simpleToast(context, errorMsg);
                        }
                    }
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        initView();
    }

    /**
     * Sets up views and the executor but requests nothing; the first load comes from onResume,
     * which runs after this.
     */
    private void initView() {
        context = getActivity();
        executorService = Executors.newCachedThreadPool();//建立线程池
        swipeRefresh.setColorSchemeResources(R.color.oranges, R.color.navigationbarcolor, R.color.pumpkin, R.color.pomegranate);
        swipeRefresh.setOnRefreshListener(this);//设置刷新事件
        adapter = new MyApplyAdapter(context, R.layout.my_apply_item, freeFetchItems);
        adapter.setListener(this);
        gridView.setAdapter(adapter);//初始化我的申请列表
        gridView.setLoadNextListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen resets to page 1, so the list is replaced rather than appended
        // to.
        if (isAdded()) {
            page = 1;
            getFreeList();
        }
    }

    /**
     * The runnable reads the page field when it runs, not when it is scheduled, and the message
     * carries no page. The handler therefore checks the total against whatever page is current
     * when the reply is handled.
     */
    private void getFreeList() {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ResponseInfo responseInfo = UserService.getMyApply(page);
                // Each run replaces the shared message field with a fresh one from the handler
                // before sending.
                message = handler.obtainMessage();
                message.what = 234;
                message.obj = responseInfo;
                handler.sendMessage(message);
            }
        });
    }

    @Override
    public void onRefresh() {
        page = 1;
        getFreeList();
    }

    @Override
    public void onLoadNext() {
        // Raises the page that the next request will read.
        page++;
        getFreeList();
    }

    @Override
    public void onItemClickListener(FreeFetchItem freeFetchItem) {
        intent = new Intent(context, CommodityDetailsActivity.class);
        intent.putExtra("product_id", freeFetchItem.getItemId());
        context.startActivity(intent);
    }

    @Override
    public void onBtnClickListener(FreeFetchItem freeFetchItem) {
        // Status 2 opens LookTopicActivity for the item id. Every other status opens the editor
        // with type "18", isAdd true and the whole item, which compiles only because FreeFetchItem
        // is Serializable or Parcelable.
        if (freeFetchItem.getApplyStatus() == 2) {
            intent = new Intent(context, LookTopicActivity.class);
            intent.putExtra("itemId", freeFetchItem.getItemId());
            context.startActivity(intent);
        } else {
            intent = new Intent(context, EditorPostActivity.class);
            intent.putExtra("type", "18");
            intent.putExtra("isAdd", true);
            intent.putExtra("freeFetchItem", freeFetchItem);
            context.startActivity(intent);
        }
    }
}
