/*
 * Shows the shop tab: a title bar with a search box, then rows of activity tiles, an advert strip
 * and an auto-scrolling banner, filled from three requests made off the UI thread. doList runs
 * each blocking service call on a cached thread pool and posts the ResponseInfo to the handler
 * under a request code. The handler builds the views on its own thread and then queues the next
 * request, so loading moves through a fixed sequence started by initView. Activity entries are
 * sorted by type into four lists, each backed by a ShopAdapter whose rows are either added by hand
 * to a LinearLayout or shown in an ExpandGridView. Taps on tiles, banner pages and the search box
 * open detail, web or search screens.
 */
package com.ixvovex.mall.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.Active;
import com.ixvovex.mall.bean.Advertise;
import com.ixvovex.mall.bean.ResponseInfo;
import com.ixvovex.mall.easemob.widget.ExpandGridView;
import com.ixvovex.mall.ui.activity.CommodityDetailsActivity;
import com.ixvovex.mall.ui.activity.FoundDetailsActivity;
import com.ixvovex.mall.ui.activity.MainActivity;
import com.ixvovex.mall.ui.activity.SearchActivity;
import com.ixvovex.mall.ui.activity.TypeDetailsActivity;
import com.ixvovex.mall.ui.adapters.BannerPagerAdapter;
import com.ixvovex.mall.ui.adapters.ShopAdapter;
import com.ixvovex.mall.ui.webview.WebViewActivity;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.LogUtils;
import com.ixvovex.mall.utils.SizeUtil;
import com.ixvovex.mall.utils.YuyuService;
import com.zanlabs.widget.infiniteviewpager.InfiniteViewPager;
import com.zanlabs.widget.infiniteviewpager.indicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements three listener interfaces so the adapters, the banner pager and plain views all
 * report taps to this one object.
 */
public class ShopFragment extends BaseFragment implements ShopAdapter.OnItemClickListener,
        BannerPagerAdapter.BannerItemClickListener, View.OnClickListener {

    @InjectView(R.id.search_content)
    TextView search_content;
    /**
     * 导航条标题、返回、选项按钮
     */
    @InjectView(R.id.navigationbar_title)
    TextView title;
    @InjectView(R.id.navigationbar_left)
    LinearLayout back;
    @InjectView(R.id.navigationbar_right)
    LinearLayout right;
    @InjectView(R.id.navigationbar_right_image)
    ImageView rightImg;
    @InjectView(R.id.navigationbar_right_text)
    TextView rightText;
    @InjectView(R.id.navigation_bar)
    RelativeLayout navigationBar;
    /**
     * banner layout
     */
    @InjectView(R.id.infinite_view)
    InfiniteViewPager infiniteViewPager;
    @InjectView(R.id.indicator)
    CirclePageIndicator indicator;
    /**
     * 新品
     */
    @InjectView(R.id.news)
    LinearLayout news;
    /**
     * 主题
     */
    @InjectView(R.id.mallThemeLayout)
    LinearLayout mallTheme;
    /**
     * 热门品牌
     */
    @InjectView(R.id.gridBrand)
    ExpandGridView gridBrand;
    /**
     * 热门分类
     */
    @InjectView(R.id.gridType)
    ExpandGridView hotsType;
    @InjectView(R.id.mall_qblLayout)
    LinearLayout qblMall;
    @InjectView(R.id.scroll_view)
    ScrollView scroll_view;
    /**
     * 上下文
     */
    private Context context;
    //新品	主题活动	热门品牌	热门分类
    private List<Object> newsList = new ArrayList<Object>();
    private List<Object> mallThemeList = new ArrayList<Object>();
    private List<Object> brandList = new ArrayList<Object>();
    private List<Object> hotsTypeList = new ArrayList<Object>();
    /**
     * Handed to qblAdapter in initView, but the QBLMALL case reassigns this field to the response
     * list and pushes that list into the adapter with addAll.
     */
    private List<Object> qblMallList = new ArrayList<Object>();
    private List<Object> banner = new ArrayList<Object>();
    //适配器
    private ShopAdapter newAdapter, mallThemeAdapter, brandAdapter, hotsTypeAdapter, qblAdapter;
    /**
     * Created in initView; each doList call submits one Runnable, and the cached pool reuses an
     * idle thread or starts a new one for it.
     */
    private ExecutorService executor;
    private Intent intent;
    /**
     * These request codes are also used as Message.what, so doList, the three fetch methods and
     * handleMessage must agree on them.
     */
    private static final int BANNER = 101;
    private static final int LIST = 102;
    private static final int QBLMALL = 103;
    private ViewGroup.LayoutParams params;
    private YuyuService yuyuService;
    private Message message = new Message();
    private BannerPagerAdapter bannerPagerAdapter;

    // Loading runs as a chain: LIST, then QBLMALL, then BANNER
    private Handler handler = new Handler() {
        // Runs on the looper of the thread that created the fragment, so all view updates for the
        // three responses happen here and not on the pool threads.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A fragment removed from its activity (MainActivity rebuilt its tabs) ends its chain.
            if (!isAdded()) {
                return;
            }
            switch (msg.what) {
                case BANNER:
                    // Resets the scroll position to the top when the final response of the chain
                    // arrives, whatever its result.
                    scroll_view.scrollTo(0, 0);
                    ResponseInfo response = (ResponseInfo) msg.obj;
                    // Only code 400 counts as failure; any other code is taken as success and data
                    // is cast to a list.
                    if (response.code == 400) {
                        toast("加载失败!");
                    } else {
                        banner = (List<Object>) response.data;
                        LogUtils.i("ShopFragment 236 banner == " + (banner == null ? null : banner.size()));
                        if (banner != null && banner.size() != 0) {
                            int width = AppConfig.screen_width;
                            Advertise mAdvertise = (Advertise) banner.get(0);
                            // A null or empty list leaves the pager untouched. Otherwise the
                            // height follows the first advert's ratio: a 1080 px screen and a 750
                            // x 300 advert give scale 1.44 and height 432, and the adapter gets
                            // that one size for all pages.
                            double width_scale = (double) width / mAdvertise.getWidth();
                            int height = (int) (width_scale * mAdvertise.getHigh());
                            bannerPagerAdapter = new BannerPagerAdapter(context, banner);
                            bannerPagerAdapter.setListener(ShopFragment.this);
                            bannerPagerAdapter.setItemSize(width, height);
                            infiniteViewPager.setAdapter(bannerPagerAdapter);
                            // Auto-scroll advances every 3000 ms once the adapter is set.
                            infiniteViewPager.setAutoScrollTime(3000);
                            infiniteViewPager.startAutoScroll();
                            // The pager itself is resized to the computed size so the whole banner
                            // keeps the advert's ratio.
                            ViewGroup.LayoutParams mParams = infiniteViewPager.getLayoutParams();
                            mParams.width = width;
                            mParams.height = height;
                            infiniteViewPager.setLayoutParams(mParams);
                            indicator.setViewPager(infiniteViewPager);
                        }
                    }

                    break;
                case LIST:
                    LogUtils.i("ShopFragment 256 ======================");
                    ResponseInfo listInfo = (ResponseInfo) msg.obj;
                    if (listInfo.code == 400) {
                        toast("加载失败!");
                    } else {
                        List<Active> objects = (List<Active>) listInfo.data;
                        // The four lists are cleared first so a repeated response does not
                        // duplicate rows; entries are then split by getType: 0 new arrivals, 1
                        // themes, 2 brands, 3 hot categories, and any other type is dropped.
                        newsList.clear();
                        mallThemeList.clear();
                        brandList.clear();
                        hotsTypeList.clear();
                        for (int i = 0; i < objects.size(); i++) {
                            switch (objects.get(i).getType()) {
                                case 0:
                                    newsList.add(objects.get(i));
                                    break;
                                case 1:
                                    mallThemeList.add(objects.get(i));
                                    break;
                                case 2:
                                    brandList.add(objects.get(i));
                                    break;
                                case 3:
                                    hotsTypeList.add(objects.get(i));
                                    break;
                            }
                        }
                        if (newsList.size() != 0) {
                            Active active = (Active) newsList.get(0);
                            newAdapter.notifyDataSetChanged();
                            // Three tiles per row with 1 dp gaps: if dp2px(1) is 3 on a 1080 px
                            // screen, width is (1080 - 6) / 3 = 358, and height scales the first
                            // item's ratio; every tile shares that size.
                            int wid = (AppConfig.screen_width - SizeUtil.dp2px(1) * 2) / 3;
                            double scale_w = (double) wid / (double) active.getWidth();
                            int hig = (int) (scale_w * active.getHigh());
                            newAdapter.setItemSize(wid, hig);
                            int count = newAdapter.getCount();
                            // Rows are built by calling getView directly with no recycled view and
                            // added to the LinearLayout, which is emptied first so reloads do not
                            // stack duplicates.
                            news.removeAllViews();
                            for (int i = 0; i < count; i++) {
                                View view = newAdapter.getView(i, null, news);
                                view.setPadding(SizeUtil.dp2px(1), 0, 0, 0);
                                news.addView(view);
                            }
                        }
                        if (mallThemeList.size() != 0) {
                            mallThemeAdapter.notifyDataSetChanged();
                            Active active = (Active) mallThemeList.get(0);
                            // Themes take the full screen width, one per row, with the height
                            // scaled from the first theme's ratio.
                            double scale_h = (double) AppConfig.screen_width / active.getWidth();
                            int itemHight = (int) (scale_h * active.getHigh());
                            mallThemeAdapter.setItemSize(AppConfig.screen_width, itemHight);
                            int count = mallThemeAdapter.getCount();
                            LogUtils.i("ShopFragment 303 count === " + count);
                            mallTheme.removeAllViews();
                            for (int i = 0; i < count; i++) {
                                View view = mallThemeAdapter.getView(i, null, mallTheme);
                                view.setPadding(0, 0, 0, SizeUtil.dp2px(2));
                                mallTheme.addView(view);
                            }
                        }
                        if (brandList.size() != 0) {
                            Active active = (Active) brandList.get(0);
                            brandAdapter.notifyDataSetChanged();
                            // Two brand tiles per row with a 5 dp gap; unlike the rows above, the
                            // grid receives the adapter through setAdapter and creates its own
                            // item views.
                            int wid = (AppConfig.screen_width - SizeUtil.dp2px(5)) / 2;
                            double scale_w = (double) wid / (double) active.getWidth();
                            int hig = (int) (scale_w * active.getHigh());
                            brandAdapter.setItemSize(wid, hig);
                            gridBrand.setAdapter(brandAdapter);
                        }
                        LogUtils.i("ShopFragment 317 hotsTypeList.size() === " + hotsTypeList.size());
                        if (hotsTypeList.size() != 0) {
                            Active active = (Active) hotsTypeList.get(0);
                            hotsTypeAdapter.notifyDataSetChanged();
                            // Same two-column sizing with a 2 dp gap, for example (1080 - 6) / 2 =
                            // 537 if dp2px(2) is 6.
                            int wid = (AppConfig.screen_width - SizeUtil.dp2px(2)) / 2;
                            double scale_w = (double) wid / (double) active.getWidth();
                            int hig = (int) (scale_w * active.getHigh());
                            hotsTypeAdapter.setItemSize(wid, hig);
                            hotsType.setAdapter(hotsTypeAdapter);
                        }
                    }
                    // Reached after both success and failure, so a failed activity list still
                    // moves on to the strip request.
                    doList(QBLMALL);

                    break;
                case QBLMALL:
                    ResponseInfo qblInfo = (ResponseInfo) msg.obj;
                    if (qblInfo.code == 400) {
                        toast("加载失败!");
                    } else {
                        qblMallList = (List<Object>) qblInfo.data;
                        if (qblMallList == null || qblMallList.size() == 0) {
                            // No strip to show; the banner is still requested.
                            doList(BANNER);
                            break;
                        }
                        // The first advert fixes the size of every strip row: full screen width,
                        // with the height scaled by that advert's ratio.
                        Advertise advertise = (Advertise) qblMallList.get(0);
                        // Type QBL marks these rows so that onItemClickListener ignores taps on
                        // them.
                        qblAdapter.setType(ShopAdapter.Type.QBL);
                        qblAdapter.addAll(qblMallList);
                        if (qblMallList.size() != 0) {
                            double height_w = (double) AppConfig.screen_width / advertise.getWidth();
                            int newHeight = (int) (height_w * advertise.getHigh());
                            qblAdapter.setItemSize(AppConfig.screen_width, newHeight);
                            int count = qblAdapter.getCount();
                            qblMall.removeAllViews();
                            for (int i = 0; i < count; i++) {
                                View view = qblAdapter.getView(i, null, qblMall);
                                view.setPadding(0, 0, 0, SizeUtil.dp2px(2));
                                qblMall.addView(view);
                            }
                        }
                    }
                    // Reached after success and failure alike, and the empty case above also
                    // requests it, so the banner request follows every strip response.
                    doList(BANNER);
                    break;
            }
        }
    };


    /**
     * Inflates the layout and binds the fields before onViewCreated runs initView, which depends
     * on them; context is the host activity and serves all later adapters and intents.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.malllayout, container, false);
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
     * 初始化控件
     */
    private void initView() {
        title.setText("商城");
        back.setVisibility(View.GONE);
        navigationBar.setBackgroundResource(R.color.btn_color);
        right.setVisibility(View.GONE);
        right.setOnClickListener(this);
        rightImg.setBackgroundResource(R.drawable.selector_shop_cart_img);
        // Sizes the cart icon to a 25 dp square, although the right button that holds it is hidden
        // above.
        params = rightImg.getLayoutParams();
        params.width = SizeUtil.dp2px(25);
        params.height = params.width;
        rightImg.setLayoutParams(params);
        rightText.setVisibility(View.GONE);
        //新品
        newAdapter = new ShopAdapter(context, R.layout.mall_qqbl_item, newsList);
        newAdapter.setListener(this);
        newAdapter.setType(ShopAdapter.Type.HOLDER_NEWS);
        //主题活动
        mallThemeAdapter = new ShopAdapter(context, R.layout.mall_qqbl_item, mallThemeList);
        mallThemeAdapter.setListener(this);
        mallThemeAdapter.setType(ShopAdapter.Type.HOLDER_THEME);
        //热门品牌
        brandAdapter = new ShopAdapter(context, R.layout.mall_qqbl_item, brandList);
        brandAdapter.setListener(this);
        brandAdapter.setType(ShopAdapter.Type.BRAND);
        //热门分类
        hotsTypeAdapter = new ShopAdapter(context, R.layout.mall_qqbl_item, hotsTypeList);
        hotsTypeAdapter.setListener(this);
        hotsTypeAdapter.setType(ShopAdapter.Type.HOTS_TYPE);
        // All five adapters share one item layout and use this fragment as click listener;
        // qblAdapter gets its type only when the strip data arrives.
        qblAdapter = new ShopAdapter(context, R.layout.mall_qqbl_item, qblMallList);
        qblAdapter.setListener(this);
        //搜索
        search_content.setOnClickListener(this);
        // The executor and service must exist before the first doList, and the adapters before any
        // response reaches the handler, so the first request is sent last.
        executor = Executors.newCachedThreadPool();
        this.yuyuService = YuyuService.getInstance(context);
        //请求网络
        doList(LIST);
    }

    /**
     * Submits the blocking service call for the given request code to the pool, and an unknown
     * code does nothing; each fetch method posts its result back to the handler, which queues the
     * next step.
     */
    private void doList(final int request) {
        executor.execute(new Runnable() {

            public void run() {
                switch (request) {
                    case BANNER:
                        getAdvertiseMallList(5, 3);
                        break;
                    case LIST:
                        getActiveList();
                        break;
                    case QBLMALL:
                        getAdvertiseQblList(5, 5);
                        break;
                }
            }
        });
    }


    /**
     * Requires the host activity to be MainActivity, otherwise the cast fails.
     */
    private void toast(String text) {
        ((MainActivity) this.getActivity()).ToastContent(text);
    }

    /**
     * Runs on a pool thread where the service call blocks, then hands the response to the handler
     * as a BANNER message.
     */
    private void getAdvertiseMallList(int no, int positionId) {
        ResponseInfo response = yuyuService.getAdvertiseList(no, positionId);
        message = handler.obtainMessage();
        message.what = BANNER;
        message.obj = response;
        handler.sendMessage(message);
    }


    /**
     * Fetches the activity list that opens the loading chain and posts it as LIST.
     */
    private void getActiveList() {
        ResponseInfo response = yuyuService.getActiveList();
        message = handler.obtainMessage();
        message.obj = response;
        message.what = LIST;
        handler.sendMessage(message);
    }

    /**
     * Uses the same service call as the banner with other arguments; posting it as QBLMALL sends
     * the result to the strip code.
     */
    private void getAdvertiseQblList(int no, int position) {
        ResponseInfo response = yuyuService.getAdvertiseList(no, position);
        message = handler.obtainMessage();
        message.what = QBLMALL;
        message.obj = response;
        handler.sendMessage(message);
    }

    /**
     * Tile taps from the five adapters: strip rows of type QBL are ignored, new arrivals open
     * product details using their linked item's id, and theme, brand and category tiles open the
     * type detail screen with title, id and an active flag set to true.
     */
    @Override
    public void onItemClickListener(Object object, ShopAdapter.Type type, int position) {
        Active active = null;
        switch (type) {
            case QBL:
                return;
            case HOLDER_NEWS:
                intent = new Intent(context, CommodityDetailsActivity.class);
                intent.putExtra("product_id", ((Active) object).getActiveItem().getItemId());
                context.startActivity(intent);
                break;
            default:
                active = (Active) object;
                intent = new Intent(context, TypeDetailsActivity.class);
                intent.putExtra("name", active.getTitle());
                intent.putExtra("catId", active.getId());
                intent.putExtra("active", true);
                context.startActivity(intent);
                break;
        }
    }


    /**
     * Routes a banner tap by its advert URL; the first matching pattern wins, so a URL that
     * contains both an item link and http is handled as an item.
     */
    @Override
    public void onItemClickListener(Object object) {
        Advertise advertise = (Advertise) object;
        String url = advertise.getUrl();
        LogUtils.i("ShopFragment 448 url == " + url);
        // Cleared so that a URL matching no branch, or only the search pattern, starts nothing.
        intent = null;
        if (url.contains("xy://item?")) {
            //商品详情
            String[] parts = url.split("\\?");
            if (parts != null && parts.length != 0) {
                intent = new Intent(context, CommodityDetailsActivity.class);
                intent.putExtra("product_id", Integer.parseInt(parts[1].split("&")[0].split("=")[1]));
            }

        } else if (url.contains("http://") || url.contains("https://")) {
            //跳转到网页
            intent = new Intent(context, WebViewActivity.class);
            // The advert title and the full URL go to the web screen unchanged.
            intent.putExtra("name", advertise.getTitle());
            intent.putExtra("url", url);

        } else if (url.contains("xy://topic?channelId=")) {
            int channelId;
            int itemId;
            //xy://topic?channelId=12&itemId=21
            String[] parts = url.split("=");
            itemId = Integer.parseInt(parts[2].contains("&") ? parts[2].split("&")[0] : parts[2]);
            channelId = Integer.parseInt(parts[1].split("&")[0]);
            intent = new Intent(context, FoundDetailsActivity.class);
            intent.putExtra("channelId", channelId);
            intent.putExtra("itemId", itemId);

        } else if (url.contains("xy://item.search?word=")) {
            //搜索
        }

        if (intent != null) {
            context.startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {

        // Only the search box id has a case here; clicks from other registered views, such as the
        // right button, fall through.
        switch (v.getId()) {
            case R.id.search_content:
                intent = new Intent(context, SearchActivity.class);
                context.startActivity(intent);
                break;
        }
    }
}
