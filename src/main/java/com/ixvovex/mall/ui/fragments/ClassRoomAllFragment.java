/*
 * Lists the topics of one channel, which it takes from the host ClassDetailsActivity, in a
 * single-column grid with pull-to-refresh and load-more. An optional mode string, set through
 * setMode, shapes each request to the forum service. Requests run on a cached thread pool and post
 * a tagged message to handler. The handler sets the footer state, then clears and fills the
 * adapter for page 1 or appends to it for later pages. Taps open the topic or, for non-anonymous
 * posts by other users, that user's profile.
 */
package com.ixvovex.mall.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.Channel;
import com.ixvovex.mall.bean.ResponseInfo;
import com.ixvovex.mall.bean.Topic;
import com.ixvovex.mall.listener.OnLoadNextListener;
import com.ixvovex.mall.ui.activity.ClassDetailsActivity;
import com.ixvovex.mall.ui.activity.FoundDetailsActivity;
import com.ixvovex.mall.ui.activity.UserOtherActivity;
import com.ixvovex.mall.ui.adapters.UnderstandingAdapter;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.YuyuForumService;
import com.ixvovex.mall.views.LoadingFooter;
import com.ixvovex.mall.views.PageStaggeredGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClassRoomAllFragment extends BaseFragment implements OnLoadNextListener,
        SwipeRefreshLayout.OnRefreshListener, UnderstandingAdapter.FoundOnItemClickListener {
    @InjectView(R.id.page_grid_view)
    PageStaggeredGridView pageGrid;//页面中的gridView
    @InjectView(R.id.swipe_container)
    SwipeRefreshLayout swipeRefresh;
    private Context context;
    private YuyuForumService yuyuForumService;
    private ExecutorService executor;
    private UnderstandingAdapter adapter;
    private int page = 1;
    private Intent intent;
    /**
     * Empty means no mode; only the value "replied" turns on the two boolean arguments of
     * getTopicList.
     */
    private String mode = "";
    private List<Topic> topic = new ArrayList<Topic>();
    private Channel channel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_staggered_gridview, container, false);
        ButterKnife.inject(this, view);
        context = getActivity();
        return view;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }
    /**
     * The mode is read on the pool thread at each request, so it has to be set before
     * onViewCreated for the first page to use it.
     */
    public void setMode(String type){
        this.mode = type;
    }
             /*初始化*/
    private void initView(){
        // The host must be a ClassDetailsActivity or this cast throws; the channel it returns
        // supplies the id used by every request.
        channel = ((ClassDetailsActivity)getActivity()).getChannel();
             /*初始化适配器*/
        pageGrid.setColumnCount(1);
        pageGrid.setLoadNextListener(this); //加载下一页
        swipeRefresh.setOnRefreshListener(this);
        adapter = new UnderstandingAdapter(context,R.layout.find_item_layout,topic);
        adapter.setListener(this);
        pageGrid.setAdapter(adapter);
        pageGrid.setState(LoadingFooter.State.Idle);//设置gridview 状态
        swipeRefresh.setColorSchemeResources(R.color.oranges, R.color.navigationbarcolor, R.color.pumpkin, R.color.pomegranate);
        executor = Executors.newCachedThreadPool();
        yuyuForumService = new YuyuForumService(context);
        getList(page); //拿到频道的帖子
    }
    /*  cell的点击事件*/
    @Override
    public void OnItemClickListener(Topic topic) {
        intent = new Intent(context,FoundDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("topic", topic);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onLoadNext() {
        // The handler reads this field when the reply arrives, both for the footer state and to
        // decide whether to clear the adapter.
        page += 1;
        getList(page);
    }

    @Override
    public void onRefresh() {
        // Resetting the footer first undoes an earlier TheEnd state while page 1 is fetched.
        pageGrid.setState(LoadingFooter.State.Idle);
        page = 1;
        getList(page); //拿到频道的帖子
    }
    // 调用接口拿到帖子
    private void getList(final int page){
        executor.execute(new Runnable() {
            @Override
            public void run() {
                    // With mode "replied" the call gets the channel id, true, true, "replied",
                    // true, page, 10; with the default empty mode it gets the id, false, false,
                    // "", false, page, 10.
                    ResponseInfo info = yuyuForumService.getTopicList(channel.getId(),
                            mode.equals("replied"), mode.equals("replied"),
                            mode, !TextUtils.isEmpty(mode), page, 10);
                // The reply travels in the shared message field, tagged 404 so that handleMessage
                // recognises it.
                message = handler.obtainMessage();
                message.what = 404;
                message.obj = info;
                handler.sendMessage(message);
            }
        });
    }
    private Message message = new Message();
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 获取频道帖子
            if (msg.what == 404) {
                swipeRefresh.setRefreshing(false);
                ResponseInfo info = (ResponseInfo) msg.obj;
                pageGrid.setState(LoadingFooter.State.Idle);//设置gridview 状态
                // Only code 400 counts as failure; any other code is handled as success, and its
                // data and total are used.
                if (info.code == 400) {
                    toast("加载失败!请重新加载");
                } else {
                    topic = (List<Topic>) info.data;
                    int count = info.total;
                    // Here page is the field, not the request's argument: with a total of 15, page
                    // 2 gives 15 < 20 and the footer becomes TheEnd, while page 1 gives 15 < 10,
                    // which is false, so it stays Idle.
                    if (count < page * 10) {
                        pageGrid.setState(LoadingFooter.State.TheEnd);//设置gridview 状态
                    } else {
                        pageGrid.setState(LoadingFooter.State.Idle);//设置gridview 状态
                    }
                    // A null data list leaves the adapter unchanged.
                    if (topic != null) {
                        if(page == 1){
                            adapter.clear();
                        }
                        adapter.addAll(topic);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };
    /*头像的点击事件*/
    @Override
    public void avatarClickListener(Topic item) {
        // 匿名帖子或点击的是自己时什么也不干
        if(item.getIsAnonymous()  != 1 && item.getUser().getId() != AppConfig.account.dataVo.getUser().getId()){
            intent = new Intent(context,UserOtherActivity.class);
            intent.putExtra("userId",item.getUser().getId());
            context.startActivity(intent);
        }
    }
    /**
     * Like initView, this needs the host to be a ClassDetailsActivity.
     */
    private void toast(String info) {
        ((ClassDetailsActivity)getActivity()).ToastContent(info);
    }
}
