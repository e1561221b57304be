/*
 * Shows a paged feed of recommended forum topics under a banner header, and sends taps on topics,
 * avatars, banners, header buttons and video images to other screens. Each fetch runs on a cached
 * thread pool and posts its reply to a handler on the fragment's thread: what 101 carries a topic
 * page tagged with its page number, and what 1 carries the banner ads. The field page is the
 * shared cursor: onLoadNext advances it, onRefresh resets it to 1, and the handler discards
 * replies for any other page. A non-empty first-page reply clears the list and starts a new banner
 * fetch. The host activity must be a MainActivity for toasts to work.
 */
package com.ixvovex.mall.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.ixvovex.mall.bean.Advertise;
import com.ixvovex.mall.bean.ResponseInfo;
import com.ixvovex.mall.bean.Topic;
import com.ixvovex.mall.listener.OnLoadNextListener;
import com.ixvovex.mall.ui.activity.ClassRoomActivity;
import com.ixvovex.mall.ui.activity.CommodityDetailsActivity;
import com.ixvovex.mall.ui.activity.FoundDetailsActivity;
import com.ixvovex.mall.ui.activity.FourOneNightActivity;
import com.ixvovex.mall.ui.activity.FreeTrailActivity;
import com.ixvovex.mall.ui.activity.LoginActivity;
import com.ixvovex.mall.ui.activity.MainActivity;
import com.ixvovex.mall.ui.activity.PlayerActivity;
import com.ixvovex.mall.ui.activity.UserOtherActivity;
import com.ixvovex.mall.ui.activity.VideoListActivity;
import com.ixvovex.mall.ui.adapters.BannerPagerAdapter;
import com.ixvovex.mall.ui.adapters.FoundGridAdapter;
import com.ixvovex.mall.ui.adapters.UnderstandingAdapter;
import com.ixvovex.mall.ui.webview.WebViewActivity;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.LogUtils;
import com.ixvovex.mall.utils.YuyuForumService;
import com.ixvovex.mall.utils.YuyuService;
import com.ixvovex.mall.views.LoadingFooter;
import com.ixvovex.mall.views.PageStaggeredGridView;
import com.zanlabs.widget.infiniteviewpager.InfiniteViewPager;
import com.zanlabs.widget.infiniteviewpager.indicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SelectFoundFragment extends BaseFragment implements OnLoadNextListener,
                                                                 SwipeRefreshLayout.OnRefreshListener,
                                                                 UnderstandingAdapter.FoundOnItemClickListener,
                                                                 BannerPagerAdapter.BannerItemClickListener,
                                                                 View.OnClickListener,
                                                                 FoundGridAdapter.OnImgItemClickListener {
    @InjectView(R.id.swipe_container)               SwipeRefreshLayout  swipeRefresh;
    @InjectView(R.id.page_grid_view)                PageStaggeredGridView pageGrid;
    @InjectView(R.id.view_flipper)                  ViewFlipper         viewFlipper;
    @InjectView(R.id.hint_fragment)                 TextView            hintFragment;
    private Context                                 context;
    private ExecutorService                         executor;
    private YuyuService                             yuyuService;
    private UnderstandingAdapter                    adapter;
    private List<Object>                            banner           = new ArrayList<>();
    private Intent                                  intent;
    private int                                     page             = 1;
    private BannerPagerAdapter                      bannerAdapter;
    private InfiniteViewPager                       infiniteViewPager;
    private TextView                                trial;
    private CirclePageIndicator                     indicator;
    private YuyuForumService                        yuyuForumService;
    private List<Topic>                             topic            = new ArrayList<>();
    /**
     * Created when the fragment is constructed, so it delivers on that thread's looper; all view
     * and adapter changes happen here, never on the pool threads.
     */
    private Handler                                 handler          = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that arrives after the fragment has left its activity is dropped, so views
            // are not touched once the fragment is detached.
            if (getActivity() == null) return;
            switch (msg.what) {
            case 101 :
                // A reply for a page other than the current one (made before a refresh) is dropped.
                if (msg.arg1 != page) break;
                swipeRefresh.setRefreshing(false);
                ResponseInfo info = (ResponseInfo) msg.obj;
                if (info.code == 200) {
                    topic = (List<Topic>) info.data;
                    // Ten topics are requested per page, so a total below page*10 marks the last
                    // page: with page 2 and total 15, 15 < 20 gives TheEnd, while total 25 leaves
                    // the footer Idle for another load.
                    if (info.total < page * 10) {
                        pageGrid.setState(LoadingFooter.State.TheEnd);
                    } else {
                        pageGrid.setState(LoadingFooter.State.Idle);
                    }
                    if (topic != null) {
                        if (topic.size() != 0) {
                            // Only a non-empty first page replaces the list, so a refresh that
                            // returns nothing leaves the old topics shown; the banner is fetched
                            // again with each such first page.
                            if (page == 1) {
                                adapter.clear();
                                getBanner();
                            }
                            adapter.addAll(topic);
                            adapter.notifyDataSetChanged();
                        } else {
                            pageGrid.setState(LoadingFooter.State.TheEnd);
                        }
                    } else {
                        pageGrid.setState(LoadingFooter.State.TheEnd);
                    }
                } else if (!TextUtils.isEmpty(info.msg)) {
                    toast(info.msg);
                }
                break;
            case 1 :
                ResponseInfo bannerInfo = (ResponseInfo) msg.obj;
                // Only code 400 counts as a failure here, and a null or empty ad list leaves the
                // header as it was.
                if (bannerInfo.code == 400) {
                    toast("广告加载失败");
                    return;
                }
                banner = (List<Object>) bannerInfo.data;

                if (banner == null || banner.size() == 0) {
                    return;
                }

                int width = AppConfig.screen_width;
                Advertise advertise = (Advertise) banner.get(0);
                // The first ad's size sets the banner height for all ads, scaled to fill the
                // screen width: a screen width of 1080 and an ad of 720 by 300 give pro 1.5 and a
                // height of 450.
                double pro = (double) width / advertise.getWidth();
                int height = (int) (pro * advertise.getHigh());
                bannerAdapter = new BannerPagerAdapter(context, banner);
                bannerAdapter.setListener(SelectFoundFragment.this);
                bannerAdapter.setItemSize(width, height);
                infiniteViewPager.setAdapter(bannerAdapter);

                infiniteViewPager.setAutoScrollTime(3000);
                infiniteViewPager.startAutoScroll();// 开启轮播
                // The pager is resized to the same width and height the adapter was given, so the
                // items and the pager match.
                ViewGroup.LayoutParams params = infiniteViewPager.getLayoutParams();
                params.width = width;
                params.height = height;
                infiniteViewPager.setLayoutParams(params);
                indicator.setViewPager(infiniteViewPager);

                break;
            default :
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
        initView();
    }

    /**
     * Must run after injection because it uses the bound views; it wires the adapter over the
     * topic list, creates the executor and both services, adds the banner header, then requests
     * page 1.
     */
    private void initView() {
        pageGrid.setColumnCount(1);
        pageGrid.setLoadNextListener(this);
        swipeRefresh.setOnRefreshListener(this);
        adapter = new UnderstandingAdapter(context, R.layout.find_item_layout, topic);
        adapter.setListener(this);
        adapter.setImgListener(this);
        pageGrid.setAdapter(adapter);
        pageGrid.setState(LoadingFooter.State.Idle);
        swipeRefresh.setColorSchemeResources(R.color.oranges,
                R.color.navigationbarcolor,
                R.color.pumpkin,
                R.color.pomegranate);
        executor = Executors.newCachedThreadPool();
        yuyuForumService = YuyuForumService.getInstence(context);
        yuyuService = YuyuService.getInstance(context);

        // The header is inflated without a parent and added to the grid; the banner adapter made
        // here holds the empty list until the first banner reply replaces it.
        View view = LayoutInflater.from(context).inflate(R.layout.found_head_item, null);
        indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        infiniteViewPager = (InfiniteViewPager) view.findViewById(R.id.infinite_view);
        bannerAdapter = new BannerPagerAdapter(context, banner);
        bannerAdapter.setListener(this);
        pageGrid.addHeaderView(view);
        trial = (TextView) view.findViewById(R.id.trial);
        trial.setOnClickListener(this);
        view.findViewById(R.id.class_room_).setOnClickListener(this);
        view.findViewById(R.id.night_topic).setOnClickListener(this);
        view.findViewById(R.id.video).setOnClickListener(this);

        getFoundList(page);
    }

    @Override
    public void onLoadNext() {
        // The page is advanced before the request, so a late reply for the previous page no longer
        // matches and the handler drops it.
        page++;
        getFoundList(page);
    }

    private void toast(String text) {
        ((MainActivity) getActivity()).ToastContent(text);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes any reply still pending for a later page stale, and setting the
        // footer to Idle lets loading resume after TheEnd.
        page = 1;
        pageGrid.setState(LoadingFooter.State.Idle);
        getFoundList(page);
    }

    /* 分页获取帖子列表 */
    private void getFoundList(final int page) {
        // The page is passed by value, so each task reports the page it asked for in arg1,
        // whatever the field holds when the reply comes back.
        executor.execute(new Runnable() {

            @Override
            public void run() {
                Message message = handler.obtainMessage();
                // A blocking call on a pool thread that asks for ten topics per page.
                ResponseInfo response = yuyuForumService.getTopicRecommendTopics(page, 10);
                message.what = 101;
                message.arg1 = page;
                message.obj = response;
                handler.sendMessage(message);
            }

        });
    }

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
        // Anonymous topics and the user's own topics open no profile.
        if (topic.getIsAnonymous() == 1) {
            return;
        }
        // If reading either user id throws, the trace is printed and the other user's profile
        // still opens.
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

    private void getBanner() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ResponseInfo info = yuyuService.getAdvertiseList(5, 2);
                Message message = handler.obtainMessage();
                message.obj = info;
                message.what = 1;
                handler.sendMessage(message);
            }
        });
    }

    @Override
    public void onItemClickListener(Object object) {
        Advertise advertise = (Advertise) object;
        String url = advertise.getUrl();
        LogUtils.i("SelectFoundFragment 299 url == " + url);
        intent = null;
        if (url.contains("xy://item?")) {
            String[] parts = url.split("\\?");
            if (parts != null && parts.length != 0) {
                intent = new Intent(context, CommodityDetailsActivity.class);
                String[] keyValue = parts[1].split("=");
                int id = Integer.parseInt(keyValue[1]);
                intent.putExtra("product_id", id);
            }
        } else if (url.contains("http://")) {
            intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("name", advertise.getTitle());
            intent.putExtra("url", url);
        } else if (url.contains("xy://topic?channelId=")) {
            String[] parts = url.split("=");
            String[] itemParams = parts[2].contains("&") ? parts[2].split("&") : null;
            // 话题id
            int itemId = Integer.parseInt(itemParams != null ? itemParams[0] : parts[2]);
            // 频道id
            int channelId = Integer.parseInt(parts[1].split("&")[0]);
            intent = new Intent(context, FoundDetailsActivity.class);
            intent.putExtra("channelId", channelId);
            intent.putExtra("itemId", itemId);
        } else if (url.contains("xy://item.search?word=")) {
        }
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.class_room_:
            intent = new Intent(context, ClassRoomActivity.class);
            context.startActivity(intent);
            break;
        case R.id.night_topic:
            // The night topic screen needs a session, so without a session id the login screen
            // opens instead.
            if (!TextUtils.isEmpty(AppConfig.sessionId)) {
                intent = new Intent(context, FourOneNightActivity.class);
                context.startActivity(intent);
            } else {
                login();
            }
            break;
        case R.id.video:
            intent = new Intent(context, VideoListActivity.class);
            context.startActivity(intent);
            break;
        case R.id.trial:
            intent = new Intent(context, FreeTrailActivity.class);
            context.startActivity(intent);
            break;
        }
    }

    private void login() {
        intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onImgItemClickListener(int num, Object object) {
        String fileUrl = (String) object;
        // Only file URLs ending in mp4 open the player; other images do nothing here.
        if (fileUrl.endsWith("mp4")) {
            intent = new Intent(context, PlayerActivity.class).setData(Uri.parse(fileUrl)).putExtra("content_type", 0x03);
            context.startActivity(intent);
        }
    }
}
