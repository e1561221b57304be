/*
 * Shows a paged, single-column list of recommended topics, with pull to refresh and load more at
 * the end. Requests run on a cached thread pool through the forum service, ten topics per page.
 * Each comes back as message 101 to a main-thread handler, with the page number in arg1. The
 * handler ignores replies for a page that is no longer current or that arrive after the fragment
 * is detached, then appends to or replaces the adapter contents and sets the footer to end or idle
 * from the reported total. Item taps open topic details and avatar taps open another user's
 * profile.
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
import com.ixvovex.mall.utils.LogUtils;
import com.ixvovex.mall.utils.YuyuForumService;
import com.ixvovex.mall.views.LoadingFooter;
import com.ixvovex.mall.views.PageStaggeredGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 大家碎片
 */
public class GlobalFragment extends BaseFragment implements OnLoadNextListener,
        SwipeRefreshLayout.OnRefreshListener,
        UnderstandingAdapter.FoundOnItemClickListener {

    @InjectView(R.id.swipe_container)
    SwipeRefreshLayout swipeRefresh;//刷新控件
    @InjectView(R.id.page_grid_view)
    PageStaggeredGridView pageGrid;//新的瀑布流效果
    @InjectView(R.id.view_flipper)
    ViewFlipper viewFlipper;
    @InjectView(R.id.hint_fragment)
    TextView hintFragment;

    private Context context;
    private Intent intent;
    private ExecutorService executor;//线程池控制类
    private YuyuForumService yuyuForumService;//网络接口
    private UnderstandingAdapter adapter;//自定义适配器
    private List<Topic> topic = new ArrayList<Topic>();//用于装载所有的返回的对象
    /**
     * Starts at 1; onLoadNext raises it before requesting and onRefresh resets it to 1, so it
     * always names the last page asked for.
     */
    private int page = 1;//当前页码

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item, container, false);
        ButterKnife.inject(this, view);
        context = getActivity();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView(){
        pageGrid.setColumnCount(1);//设置列表的列数
        pageGrid.setLoadNextListener(this);//加载更多事件
        swipeRefresh.setOnRefreshListener(this);//刷新事件

        adapter = new UnderstandingAdapter(context, R.layout.find_item_layout, topic);
        adapter.setListener(this);
        pageGrid.setAdapter(adapter);
        pageGrid.setState(LoadingFooter.State.Idle);
        swipeRefresh.setColorSchemeResources(R.color.oranges, R.color.navigationbarcolor, R.color.pumpkin, R.color.pomegranate);

        executor = Executors.newCachedThreadPool();//线程池控制类
        yuyuForumService = YuyuForumService.getInstence(context);//网络接口

        getFoundList(page);
    }

    @Override
    public void onLoadNext() {//加载更多时触发的事件
        // Raised before the reply arrives. A second load-next while a request is pending moves on
        // to the next page, and the handler then drops the earlier reply.
        page ++;
        getFoundList(page);
    }

    private void toast(String str){
        ((MainActivity)getActivity()).ToastContent(str);
    }

    @Override
    public void onRefresh() {//刷新时触发的事件
        page = 1;
        // The footer is reset so that loading more works again after an earlier end state.
        pageGrid.setState(LoadingFooter.State.Idle);
        getFoundList(page);
    }

    /**
     * The parameter shadows the field. The request uses the page value at submit time and sends it
     * back in arg1; the handler drops a reply for any page but the field's.
     */
    private void getFoundList(final int page){
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Message message = handler.obtainMessage();
                // Requests 10 per page. The handler's end test uses the same 10, so both must
                // change together.
                ResponseInfo item = yuyuForumService.getTopicRecommendTopics(page, 10, 0, "");
                message.what = 101;
                message.arg1 = page;
                message.obj = item;
                handler.sendMessage(message);
            }
        });
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies that arrive after the fragment has left its activity are dropped before any
            // view is touched.
            if (getActivity() == null) return;
            switch (msg.what){
                case 101:
                    // A reply for a page other than the current one (made before a refresh) is
                    // dropped.
                    if (msg.arg1 != page) break;
                    swipeRefresh.setRefreshing(false);//停止显示正在刷新图标
                    ResponseInfo info = (ResponseInfo) msg.obj;
                    // Only 400 counts as an error. Any other code is treated as success and its
                    // data is read as a topic list.
                    if (info.code == 400){//非正常返回
                        toast(info.msg);
                    }else {
                        //正常返回
                        topic = (List<Topic>) info.data;
                        try {
                            LogUtils.i("topic . size () ===== 174 ====== " + topic.size());
                        }catch (Exception e) {
                            e.printStackTrace();
                        }


                        // The end is reached when the total is below the number of items requested
                        // so far. A total of 25 on page 3 gives 25 < 30, so end; on page 2, 25 <
                        // 20 is false, so idle.
                        if (info.total < page * 10) {//全部加载完毕
                            pageGrid.setState(LoadingFooter.State.TheEnd);
                        }else {
                            pageGrid.setState(LoadingFooter.State.Idle);
                        }

                        if (topic != null && topic.size() != 0){
                            // Page 1 replaces the list and later pages append. An empty or null
                            // page changes nothing, so a refresh that returns no topics leaves the
                            // old ones shown.
                            if (page == 1) {
                                adapter.clear();
                            }
                            adapter.addAll(topic);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    };
    //pager的item点击的时候需要跳转到帖子详情界面
    @Override
    public void OnItemClickListener(Topic topic) {//点击事件触发的方法
        intent = new Intent(context, FoundDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("topic", topic);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void avatarClickListener(Topic topic) {//点击头像触发的事件
        // When the anonymous flag is 1, the tap is ignored.
        if (topic.getIsAnonymous() != 1){
            try {
                // Tapping one's own avatar does nothing. If the account or user chain throws, the
                // error is printed and the profile opens anyway.
                if (topic.getUser().getId() == AppConfig.account.dataVo.getUser().getId()){
                    return;
                }
            }catch (Exception e) {
                e.printStackTrace ();
            }
            intent = new Intent(context, UserOtherActivity.class);//跳转到用户信息界面
            intent.putExtra("userId", topic.getUser().getId());
            context.startActivity(intent);
        }
    }
}
