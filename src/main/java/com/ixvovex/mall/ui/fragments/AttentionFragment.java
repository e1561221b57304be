/*
 * Shows a paged, single-column feed of followed topics, with pull-to-refresh, load-more, and taps
 * that open a topic or another user's profile. Each fetch runs on a cached thread pool and posts
 * its ResponseInfo back through handler, which updates the grid, its footer state and a two-child
 * ViewFlipper. The page field is shared by both sides: onRefresh and onLoadNext change it before
 * fetching, and the handler matches replies against it. Page 1 replaces the adapter contents;
 * later pages append to them.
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
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.ResponseInfo;
import com.ixvovex.mall.bean.Topic;
import com.ixvovex.mall.listener.OnLoadNextListener;
import com.ixvovex.mall.ui.activity.FoundDetailsActivity;
import com.ixvovex.mall.ui.activity.MainActivity;
import com.ixvovex.mall.ui.activity.UserOtherActivity;
import com.ixvovex.mall.ui.adapters.UnderstandingAdapter;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.YuyuForumService;
import com.ixvovex.mall.utils.YuyuService;
import com.ixvovex.mall.views.LoadingFooter;
import com.ixvovex.mall.views.PageStaggeredGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AttentionFragment extends BaseFragment implements OnLoadNextListener,SwipeRefreshLayout.OnRefreshListener, UnderstandingAdapter.FoundOnItemClickListener {

    @InjectView(R.id.swipe_container)
    SwipeRefreshLayout swipeRefresh;
    @InjectView(R.id.page_grid_view)
    PageStaggeredGridView pageGrid;//页面中的gridView
    @InjectView(R.id.view_flipper)
    ViewFlipper viewFlipper;
    @InjectView(R.id.hint_fragment)
    TextView hintFragment;
    private Context context;
    private YuyuForumService yuyuForumService;
    private ExecutorService executor;
    private UnderstandingAdapter adapter;
    private int page = 1;
    private Intent intent;
    private YuyuService yuyuService;
    private List<Topic> topic = new ArrayList<Topic>();
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound and initView runs before the view is returned, so the listeners are
        // attached and the request for page 1 is already running when onCreateView finishes.
        View view = inflater.inflate(R.layout.fragment_item, container, false);
        ButterKnife.inject(this, view);
        context = getActivity();
        initView();
        return view;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
     /*初始化*/
    private void initView(){
     /*初始化适配器*/
        pageGrid.setColumnCount(1);
        pageGrid.setLoadNextListener(this); //加载下一页
        swipeRefresh.setOnRefreshListener(this);
        adapter = new UnderstandingAdapter(context,R.layout.find_item_layout,topic);
        adapter.setListener(this);
        pageGrid.setAdapter(adapter);
        pageGrid.setState(LoadingFooter.State.Idle);//设置gridview 状态
        swipeRefresh.setColorSchemeResources(R.color.oranges, R.color.navigationbarcolor, R.color.pumpkin, R.color.pomegranate);
         // A cached pool starts threads as needed, so a refresh issued while a load-more is
         // pending runs alongside it rather than waiting behind it.
         executor = Executors.newCachedThreadPool();
        yuyuForumService = YuyuForumService.getInstence(context);
        yuyuService = YuyuService.getInstance(context);
        getFoundList(page); //拿到关注的帖子
    }

    @Override
    public void onLoadNext() {
        // The page moves before the request, so the handler compares each reply against the page
        // just asked for.
        page += 1;
        getFoundList(page);
    }

    private void toast(String info) {
        ((MainActivity) getActivity()).ToastContent(info);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes any reply still pending for a later page stale, and the reply for
        // page 1 clears the adapter before filling it.
        page = 1;
        pageGrid.setState(LoadingFooter.State.Idle);//设置gridview 状态
        getFoundList(page); //拿到关注的帖子
    }
    // 调用接口拿到关注信息
    private void getFoundList(final int page){
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The blocking service call runs on the pool thread and asks for 10 topics; arg1
                // carries the requested page for the handler's check, and 101 is the tag the
                // handler switches on.
                Message message = handler.obtainMessage();
                ResponseInfo info = yuyuForumService.getAttentionTopic(page ,10);
                message.what = 101;
                message.arg1 = page;
                message.obj = info;
                handler.sendMessage(message);
            }
        });
    }
    /**
     * A Handler built with no arguments is bound to the looper of the thread that constructs the
     * fragment, so handleMessage touches the views on that thread rather than on the pool thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that arrives after the fragment has left its activity is discarded before
            // any view is touched.
            if (getActivity() == null) return;
            switch (msg.what){
                // 加载关注信息
                case 101:
                    // A reply for a page other than the current one (made before a refresh) is
                    // dropped.
                    if (msg.arg1 != page) break;
                    swipeRefresh.setRefreshing(false);
                    viewFlipper.setDisplayedChild(0);
                    ResponseInfo info = (ResponseInfo) msg.obj;
                    pageGrid.setState(LoadingFooter.State.Idle);//设置gridview 状态
                    if(info.code != 200){
                        toast(info.msg);
                        hintFragment.setText(info.msg);
                        viewFlipper.setDisplayedChild(1);
                    }else{
                        topic = (List<Topic>) info.data;
                        // With 10 per page, a total of 25 at page 3 gives 25 < 30, so the footer
                        // becomes TheEnd; at page 2, 25 < 20 is false and the footer stays Idle.
                        if(info.total < page * 10){
                            pageGrid.setState(LoadingFooter.State.TheEnd);
                        }else{
                            pageGrid.setState(LoadingFooter.State.Idle);//设置gridview 状态
                        }
                        if(page == 1){
                            adapter.clear();
                        }
                        adapter.addAll(topic);
                        adapter.notifyDataSetChanged();
                    }
                break;
            }
        }
    };

    /*  cell的点击事件*/
    @Override
    public void OnItemClickListener(Topic topic) {
        // The tapped Topic reaches FoundDetailsActivity as a Serializable extra under the key
        // "topic".
        intent = new Intent(context,FoundDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("topic", topic);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    /*头像的点击事件*/
    @Override
    public void avatarClickListener(Topic item) {
        // Posts whose getIsAnonymous value is 1 open no profile.
        if(item.getIsAnonymous() != 1){
            try{
                if(item.getUser().getId() == AppConfig.account.dataVo.getUser().getId()){ //如果id不相等说明点击的不是自己，如果点击的是自己什么也不干
                    return;
                }
            }catch(Exception e){
                // If reading either id throws, the trace is printed and execution falls through to
                // open the profile.
                e.printStackTrace();
            }
            intent = new Intent(context,UserOtherActivity.class);
            intent.putExtra("userId",item.getUser().getId());
            context.startActivity(intent);
        }
    }
}
