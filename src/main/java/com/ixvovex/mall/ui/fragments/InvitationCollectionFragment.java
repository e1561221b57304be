/*
 * Shows the user's favorite posts in a one-column staggered grid, ten per page, with
 * pull-to-refresh and load-more. onResume and onRefresh reset page to 1, and onLoadNext raises it.
 * Each load runs YuyuForumService.getFavoriteTopics on a cached pool, and the result returns to
 * the handler as message 55 with the requested page in arg1. The handler clears the adapter on
 * page 1, appends each page's items, and sets the grid footer to Idle or TheEnd. Tapping an item
 * opens FoundDetailsActivity with that topic.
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
import com.ixvovex.mall.bean.ResponseInfo;
import com.ixvovex.mall.bean.Topic;
import com.ixvovex.mall.bean.Topics;
import com.ixvovex.mall.listener.OnClickObjectListener;
import com.ixvovex.mall.listener.OnLoadNextListener;
import com.ixvovex.mall.ui.activity.FoundDetailsActivity;
import com.ixvovex.mall.ui.adapters.InvitationCollectionAdapter;
import com.ixvovex.mall.utils.YuyuForumService;
import com.ixvovex.mall.views.LoadingFooter;
import com.ixvovex.mall.views.PageStaggeredGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 收藏的帖子列表
 */
public class InvitationCollectionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnClickObjectListener, OnLoadNextListener {
    /**
     * One-based number of the page most recently requested. The handler accepts only a reply whose
     * arg1 equals it.
     */
    private int page = 1;

    @InjectView(R.id.swipe_container)
    SwipeRefreshLayout swipeRefresh;
    @InjectView(R.id.page_grid_view)
    PageStaggeredGridView gridView;
    private ExecutorService executorService;
    /**
     * The list handed to the adapter at creation. The handler later points this field at each
     * page's data, but the adapter receives those items through addAll.
     */
    private List<Topics> topicses = new ArrayList<>();

    private Intent intent;
    private Context context;
    private InvitationCollectionAdapter adapter;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 55 marks a page result from getInvitationCollectionList. A reply for a page other than
            // the current one (made before a refresh or resume) is dropped.
            if (msg.what == 55 && msg.arg1 == page) {
                ResponseInfo responseInfo = (ResponseInfo) msg.obj;
                swipeRefresh.setRefreshing(false);
                if (responseInfo.code != 200) {
                    // Any code other than 200 ends paging, as an empty page does; Idle would let the
                    // grid ask again at once. A refresh or resume starts again from page 1.
                    gridView.setState(LoadingFooter.State.TheEnd);
                } else {
                    topicses = (List<Topics>) responseInfo.data;
                    // For example, with total 25, page 2 gives 25 < 20, which is false, so the
                    // footer is Idle; page 3 gives 25 < 30, so it is TheEnd.
                    if (responseInfo.total < page * 10) {
                        gridView.setState(LoadingFooter.State.TheEnd);
                    } else {
                        gridView.setState(LoadingFooter.State.Idle);
                    }
                    // Clearing on page 1 makes a refresh or resume replace the list instead of
                    // appending to it.
                    if (page == 1) {
                        adapter.clear();
                    }
                    // An empty or null page sets TheEnd even after the total check chose Idle.
                    if (topicses != null && topicses.size() != 0) {
                        adapter.addAll(topicses);
                        adapter.notifyDataSetChanged();
                    } else {
                        gridView.setState(LoadingFooter.State.TheEnd);
                    }
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.page_staggered_gridview_2, container, false);
        ButterKnife.inject(this, view);
        context = getActivity();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The executor is created here, before onResume issues the first load through it.
        executorService = Executors.newCachedThreadPool();
        swipeRefresh.setColorSchemeResources(R.color.oranges, R.color.navigationbarcolor, R.color.pumpkin, R.color.pomegranate);
        swipeRefresh.setOnRefreshListener(this);
        adapter = new InvitationCollectionAdapter(context, R.layout.invitation_collection_item, topicses);
        adapter.setListener(this);
        gridView.setAdapter(adapter);
        // One column turns the staggered grid into a plain vertical list.
        gridView.setColumnCount(1);
        gridView.setLoadNextListener(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from the first page, including a return from the details screen.
        page = 1;
        getInvitationCollectionList();
    }
    @Override
    public void onRefresh() {
        page = 1;
        // Resetting to Idle lets the grid request pages again after TheEnd was reached.
        gridView.setState(LoadingFooter.State.Idle);
        getInvitationCollectionList();
    }
    private void getInvitationCollectionList() {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // page is read when the task runs, not when it was queued, and sent back in arg1.
                int page = InvitationCollectionFragment.this.page;
                ResponseInfo responseInfo = YuyuForumService.getFavoriteTopics(page, 10);
                Message message = handler.obtainMessage();
                message.arg1 = page;
                message.obj = responseInfo;
                message.what = 55;
                handler.sendMessage(message);
            }
        });
    }
    @Override
    public void onItemClickListener(Object source) {
        // The adapter's listener must pass a Topic. It is put in the extras under the key "topic",
        // which is where FoundDetailsActivity receives it.
        Topic topic = (Topic) source;
        intent = new Intent(context, FoundDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("topic", topic);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    @Override
    public void onLoadNext() {
        // page is raised before the request. A failed load ends paging until a refresh or resume.
        page++;
        // The handler drops any reply for an earlier page that is still in flight, because its
        // arg1 no longer matches page.
        getInvitationCollectionList();
    }
}
