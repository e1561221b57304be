/*
 * Shows a paged, single-column list of video topics with pull-to-refresh and load-more.
 * getVideoList fetches the current page through UserService on a cached thread pool and sends the
 * result as message 253 to a handler on the activity's thread. The handler switches the flipper to
 * the list, stops the refresh spinner, sets the footer state and then replaces or appends the
 * adapter's items. The shared page field drives every fetch: onRefresh resets it to 1 and
 * onLoadNext increments it. Clicks open the post editor or login, a topic's details, another
 * user's profile, or the video player.
 */
package com.ixvovex.mall.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.ResponseInfo;
import com.ixvovex.mall.bean.Topic;
import com.ixvovex.mall.listener.OnLoadNextListener;
import com.ixvovex.mall.ui.adapters.FoundGridAdapter;
import com.ixvovex.mall.ui.adapters.UnderstandingAdapter;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.AppManager;
import com.ixvovex.mall.utils.SizeUtil;
import com.ixvovex.mall.utils.UserService;
import com.ixvovex.mall.views.LoadingFooter;
import com.ixvovex.mall.views.PageStaggeredGridView;
import com.ixvovex.mall.views.swipeback.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoListActivity extends SwipeBackActivity implements OnLoadNextListener,
        SwipeRefreshLayout.OnRefreshListener,UnderstandingAdapter.FoundOnItemClickListener, View.OnClickListener,FoundGridAdapter.OnImgItemClickListener {

    @InjectView(R.id.navigationbar_left)
    LinearLayout back;
    @InjectView(R.id.navigationbar_title)
    TextView title;
    @InjectView(R.id.navigation_bar)
    RelativeLayout bar;
    @InjectView(R.id.navigationbar_right)
    LinearLayout right;
    @InjectView(R.id.navigationbar_right_image)
    ImageView rightImg;
    @InjectView(R.id.navigationbar_right_text)
    TextView rightText;

    @InjectView(R.id.view_flipper)
    ViewFlipper viewFlipper;
    @InjectView(R.id.swipe_container)
    SwipeRefreshLayout swipeRefresh;
    @InjectView(R.id.page_grid_view)
    PageStaggeredGridView pageGrid;

    private UnderstandingAdapter adapter;

    private ExecutorService executor;
    /**
     * 1-based page number, read by the worker when a fetch runs and by the handler when it decides
     * the footer state and whether to clear.
     */
    private int page = 1;
    /**
     * Replaced on every fetch by a message obtained from the handler.
     */
    private Message message = new Message();
    /**
     * Reassigned to each response's data by the handler, so after the first response it no longer
     * names the list given to the adapter.
     */
    private List<Topic> topics = new ArrayList<Topic>();
    private ViewGroup.LayoutParams params;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivity(this);
        setContentView(R.layout.activity_look_topic);
        ButterKnife.inject(this);
        initView();
    }

    private void initView(){
        bar.setBackgroundResource(R.color.btn_color);
        title.setText("悟性");
        back.setOnClickListener(this);
        rightText.setVisibility(View.GONE);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(this);
        // Reuses the icon's own layout params and makes it a square 25dp on each side.
        params = rightImg.getLayoutParams();
        params.width = SizeUtil.dp2px(25);
        params.height = params.width;
        rightImg.setLayoutParams(params);
        rightImg.setImageResource(R.drawable.yuyu_sy_zsbk_title_edit_normal);

        // Child 0 stays visible until the first response arrives, when the handler switches to
        // child 1.
        viewFlipper.setDisplayedChild(0);
        pageGrid.setColumnCount(1);
        pageGrid.setLoadNextListener(this);
        swipeRefresh.setOnRefreshListener(this);
        //适配器实例化
        adapter = new UnderstandingAdapter(this, R.layout.find_item_layout, topics);
        adapter.setListener(this);
        adapter.setImgListener(this);
        pageGrid.setAdapter(adapter);
        pageGrid.setState(LoadingFooter.State.Idle);

        swipeRefresh.setColorSchemeResources(R.color.oranges, R.color.navigationbarcolor, R.color.pumpkin, R.color.pomegranate);

        //线程池实例化
        executor = Executors.newCachedThreadPool();
        // Loads page 1 as soon as the views are ready.
        getVideoList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.navigationbar_left:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.navigationbar_right:
                // With no session id the right button sends the user to login instead of the post
                // editor.
                if (TextUtils.isEmpty(AppConfig.sessionId)) {
                    login();
                } else {
                    intent = new Intent(this, EditorPostActivity.class);
                    startActivity(intent);
                }

                break;
        }
    }
    private void login() {
        intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    //动态Item点击
    @Override
    public void OnItemClickListener(Topic topic) {
        intent = new Intent(this, FoundDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("topic", topic);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void avatarClickListener(Topic topic) {
        // Anonymous topics (isAnonymous 1) and topics whose author id matches the logged-in
        // account's user open nothing.
        if (topic.getIsAnonymous()!=1) {
            if (topic.getUser().getId()!=AppConfig.account.dataVo.getUser().getId())
            {
                intent = new Intent(this, UserOtherActivity.class);
                intent.putExtra("userId", topic.getUser().getId());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onImgItemClickListener(int position, Object path) {
        // Only URLs ending in "mp4" open the player, with content_type 3; any other path is
        // ignored.
        String url = (String) path;
        if (url.endsWith("mp4")) {
            Uri uri = Uri.parse(url);
            intent = new Intent(this, PlayerActivity.class).setData(uri).putExtra("content_type",3);
            startActivity(intent);

        }
    }



    @Override
    public void onLoadNext() {
        // Load-more is skipped while a refresh is in progress, so page is not advanced during a
        // reload of page 1.
        if (!swipeRefresh.isRefreshing()) {
            page++;
            getVideoList();
        }

    }

    @Override
    public void onRefresh() {
        // Resetting page and the footer lets load-more work again after a previous fetch marked
        // the end.
        page = 1;
        pageGrid.setState(LoadingFooter.State.Idle);
        getVideoList();
    }
    private void getVideoList() {

        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread and reads page when the task executes, not when it is
                // queued.
                ResponseInfo info = UserService.getVideoTopic(page);
                message = handler.obtainMessage();
                message.what = 253;
                message.obj = info;
                handler.sendMessage(message);
            }
        });
    }


    /**
     * Created during field initialisation on the activity's thread, so handleMessage runs there
     * and can touch the views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 253:
                    ResponseInfo info = (ResponseInfo) msg.obj;
                    // Shows the list and stops the spinner for every response, including failed
                    // ones.
                    viewFlipper.setDisplayedChild(1);
                    swipeRefresh.setRefreshing(false);
                    // A code of 400 only shows a toast and leaves the list and footer unchanged.
                    if (info.code == 400) {
                        ToastContent("请求失败");
                        return;
                    }
                    topics = (List<Topic>) info.data;

                    // Assumes ten items per page: with total 25, page 3 gives 25 < 30 and marks
                    // the end, while page 2 gives 25 < 20, which is false, and stays Idle.
                    if (info.total < page * 10) {
                        pageGrid.setState(LoadingFooter.State.TheEnd);
                    } else {
                        pageGrid.setState(LoadingFooter.State.Idle);
                    }
                    if (topics != null) {
                        if (topics.size() != 0) {
                            // Page 1 clears the old items first, so a refresh replaces the list
                            // instead of appending to it.
                            if (page == 1) {
                                adapter.clear();
                            }
                            adapter.addAll(topics);
                            adapter.notifyDataSetChanged();
                        } else {
                            // Empty or null data marks the end even when total suggested more
                            // pages.
                            pageGrid.setState(LoadingFooter.State.TheEnd);
                        }
                    } else {
                        pageGrid.setState(LoadingFooter.State.TheEnd);
                    }
                    break;
            }
        }
    };

}
