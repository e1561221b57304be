/*
 * Shows a one-column, pull-to-refresh list of recommended topics for a fixed city, fetched ten per
 * page. initView wires the grid, adapter and refresh listener and requests page 1; onRefresh
 * resets the page to 1 and onLoadNext raises it. Each getFoundList call runs the request on a
 * cached thread pool and posts the reply, tagged with its page, to the handler. The handler drops
 * stale replies, sets the footer from the server total, and replaces the rows on page 1 or appends
 * them on later pages. Item taps open topic details, and avatar taps may open another user's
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
import com.ixvovex.mall.utils.YuyuForumService;
import com.ixvovex.mall.views.LoadingFooter;
import com.ixvovex.mall.views.PageStaggeredGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocalFragment extends BaseFragment implements OnLoadNextListener, SwipeRefreshLayout.OnRefreshListener, UnderstandingAdapter.FoundOnItemClickListener {
    @InjectView(R.id.swipe_container)
    SwipeRefreshLayout swipeRefresh;
    @InjectView(R.id.page_grid_view)
    PageStaggeredGridView pageGrid;
    @InjectView(R.id.view_flipper)
    ViewFlipper viewFlipper;
    @InjectView(R.id.hint_fragment)
    TextView hintFragment;
    private int page = 1;
    private Context context;
    private YuyuForumService yuyuForumService;
    private ExecutorService executor;
    private List<Topic> topic = new ArrayList<>();
    private UnderstandingAdapter adapter;
    private Intent intent;

    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that creates the fragment, and worker threads reach the views only through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies arriving after the fragment has left its activity are ignored, because the
            // views and toast below need one.
            if (getActivity() == null) return;
            switch (msg.what) {
                case 101:
                    // A reply for a page other than the current one (made before a refresh) is
                    // dropped.
                    if (msg.arg1 != page) break;
                    swipeRefresh.setRefreshing(false);
                    ResponseInfo info = (ResponseInfo) msg.obj;
                    // Idle is set before the code check so that the failure path also leaves the
                    // footer ready for another load.
                    pageGrid.setState(LoadingFooter.State.Idle);
                    if (info.code == 400) {
                        toast("请求失败");
                        // A failed next page is asked for again by the next load.
                        if (page > 1) page--;
                        return;
                    }
                    topic = (List<Topic>) info.data;
                    int count = info.total;               //获取服务器返回过来的数据量
                    if (count < page * 10) {              //当总条数为57，如第六页 6*10>57 表示没有下一页
                        pageGrid.setState(LoadingFooter.State.TheEnd);
                    } else {
                        pageGrid.setState(LoadingFooter.State.Idle);
                    }
                    // A null or empty page leaves the adapter untouched, so a refresh that returns
                    // nothing keeps the old rows on screen.
                    if (topic != null && topic.size() != 0) {
                        if (page == 1) {
                            adapter.clear();
                        }
                        adapter.addAll(topic);
                        adapter.notifyDataSetChanged();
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
        context = getActivity();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //初始化控件和变量
        initView();
    }

    /**
     * Must run after ButterKnife.inject, because every view field is used here, and it creates the
     * executor and service before the first getFoundList, which needs both.
     */
    private void initView() {
        pageGrid.setColumnCount(1);             //设置成一列一列布局
        pageGrid.setLoadNextListener(this);     //上拉加载更多使用
        swipeRefresh.setOnRefreshListener(this); //下拉刷新
        adapter = new UnderstandingAdapter(context, R.layout.find_item_layout, topic);
        adapter.setListener(this);
        pageGrid.setAdapter(adapter);
        pageGrid.setState(LoadingFooter.State.Idle);
        swipeRefresh.setColorSchemeResources(R.color.oranges, R.color.navigationbarcolor, R.color.pumpkin, R.color.pomegranate);
        executor = Executors.newCachedThreadPool();
        yuyuForumService = YuyuForumService.getInstence(context);
        getFoundList(page);
    }

    @Override
    public void onLoadNext() {
        // The page is raised before the request; the handler lowers it again if that page fails.
        page++;
        getFoundList(page);
    }

    /**
     * Requires the host activity to be a MainActivity; any other host makes the cast throw
     * ClassCastException.
     */
    private void toast(String content) {
        ((MainActivity) getActivity()).ToastContent(content);
    }

    @Override
    public void onRefresh() {
        // Resetting the page makes the handler drop any pending reply for a later page and clear
        // the adapter when page 1 arrives.
        page = 1;
        pageGrid.setState(LoadingFooter.State.Idle);
        getFoundList(page);
    }

    /**
     * The parameter shadows the field, so the runnable requests and tags the page that was current
     * when it was scheduled. Ten rows per page here matches the page * 10 check in the handler.
     */
    private void getFoundList(final int page) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Message message = handler.obtainMessage();
                ResponseInfo responseInfo = yuyuForumService.getTopicRecommendTopics(page, 10, 1, "杭州市");//进行网络请求
                message.what = 101;
                message.arg1 = page;
                message.obj = responseInfo;
                handler.sendMessage(message);
            }
        });

    }

    /**
     * The topic travels as a Serializable extra under "topic".
     */
    @Override
    public void OnItemClickListener(Topic topic) {
        intent = new Intent(context, FoundDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("topic", topic);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void avatarClickListener(Topic topic) {
        // Only non-anonymous topics open a profile, and tapping one's own avatar does nothing. If
        // reading either user id throws, the error is printed and the profile opens anyway.
        if (topic.getIsAnonymous() != 1) {
            try {
                if (topic.getUser().getId() == AppConfig.account.dataVo.getUser().getId()) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            intent = new Intent(context, UserOtherActivity.class);
            intent.putExtra("userId", topic.getUser().getId());
            context.startActivity(intent);
        }
    }
}
