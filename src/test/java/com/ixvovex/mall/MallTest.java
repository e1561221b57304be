/*
 * Exercises the mall screens end to end under Robolectric: the mall home, categories, product
 * lists, product details and favourites, each started through AppHost and waited on until its data
 * appears. Most checks read a screen as the flat, depth-first list of shown TextView texts under
 * its decor view and wait until a given text is in it. Taps are checked through the Intent they
 * start: next reads it from one activity's shadow, and AppHost follows it into the opened screen.
 * tapEachPage walks the banner pager to reach pages it has not yet built, and pull fires a
 * SwipeRefreshLayout's listener by reflection.
 */
package com.ixvovex.mall;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixvovex.mall.ui.activity.CollectionActivity;
import com.ixvovex.mall.ui.activity.CommodityDetailsActivity;
import com.ixvovex.mall.ui.activity.MainActivity;
import com.ixvovex.mall.ui.activity.SearchActivity;
import com.ixvovex.mall.ui.activity.TypeDetailsActivity;
import com.ixvovex.mall.ui.fragments.ShopFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mall jobs: the mall home, categories, a product list, product details and favourites. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {

    /** The texts shown under the view, in order. */
    private static List<String> texts(View v) {
        // Hidden TextViews are left out, but the children of any group are still searched, so
        // order follows the view tree.
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static List<String> shown(Activity a) {
        // Reads the whole window, dialogs excepted, through the decor view.
        return texts(a.getWindow().getDecorView());
    }

    private static void waitForText(Activity a, String text) {
        // The label names the text and the screen for the wait's failure message.
        AppHost.waitFor("\"" + text + "\" on " + a.getClass().getSimpleName(), () -> shown(a).contains(text));
    }

    private static List<ShopFragment> shops(MainActivity main) {
        List<ShopFragment> out = new ArrayList<>();
        // Only the activity's top-level fragments are searched; tabs sit directly in its manager.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopFragment) {
                out.add((ShopFragment) f);
            }
        }
        return out;
    }

    /** The app from its start, on the mall tab once its sections and banner have loaded. */
    private static View mallHome(MainActivity main) {
        main.findViewById(R.id.mall_view).performClick();
        // The ShopFragment exists only after the mall tab was first chosen, so the wait is on its
        // presence.
        AppHost.waitFor("the mall tab", () -> !shops(main).isEmpty());
        View shop = shops(main).get(0).getView();
        ViewGroup banner = shop.findViewById(R.id.infinite_view);
        // Banner pages are added once the banner's data arrives; an empty pager means it has not
        // loaded yet.
        AppHost.waitFor("the mall's banner", () -> banner.getChildCount() > 0);
        return shop;
    }

    /** The pager holds only the pages beside the shown one: pages on four times, tapping each page it holds, and describes what each tap opens. */
    private static Set<String> tapEachPage(MainActivity main, ViewPager banner, Function<Intent, String> describe) {
        // A TreeSet keeps each description once and in sorted order, since the same page is
        // reached on several steps.
        Set<String> opened = new TreeSet<>();
        for (int step = 0; step < 4; step++) {
            // false moves the pager without smooth scrolling, so the page change takes effect at
            // once.
            banner.setCurrentItem(banner.getCurrentItem() + 1, false);
            // Only the pages the pager holds are children, so each step reaches pages the earlier
            // steps did not.
            for (int i = 0; i < banner.getChildCount(); i++) {
                banner.getChildAt(i).performClick();
                // Reads the Intent from the main activity's shadow, so each tap must start exactly
                // one screen from it.
                opened.add(describe.apply(next(main)));
            }
        }
        return opened;
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static void pull(SwipeRefreshLayout swipe) throws Exception {
        // mListener is a private field of SwipeRefreshLayout; it is read by reflection so the
        // screen's own listener can be called.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // Calls onRefresh directly without showing the spinner, so the caller waits on the list
        // instead of on the spinner.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void mallHomeShowsItsSectionsAndOpensWhatIsTapped() throws Exception {
        MainActivity main = AppHost.start();
        View shop = mallHome(main);
        ViewGroup news = shop.findViewById(R.id.news);
        AppHost.waitFor("the ad strip", () -> ((ViewGroup) shop.findViewById(R.id.mall_qblLayout)).getChildCount() > 0);
        // The new-products strip is expected to show three items, with no item added twice.
        assertEquals("three new products, each once", 3, news.getChildCount());
        assertEquals(1, ((ViewGroup) shop.findViewById(R.id.mallThemeLayout)).getChildCount());
        assertEquals(2, ((AdapterView<?>) shop.findViewById(R.id.gridBrand)).getCount());
        assertEquals(2, ((AdapterView<?>) shop.findViewById(R.id.gridType)).getCount());
        assertEquals(2, ((ViewGroup) shop.findViewById(R.id.mall_qblLayout)).getChildCount());

        // The second new product opens product details for product 6.
        news.getChildAt(1).performClick();
        Intent intent = next(main);
        assertEquals(CommodityDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(6, intent.getIntExtra("product_id", 0));

        ((ViewGroup) shop.findViewById(R.id.mallThemeLayout)).getChildAt(0).performClick();
        // The theme entry opens a product list whose title and products are checked together with
        // the end-of-list footer.
        TypeDetailsActivity theme = AppHost.followNextActivity();
        waitForText(theme, "薄款针织开衫");
        assertTrue(shown(theme).containsAll(List.of("春日出游穿搭", "法式碎花连衣裙", "纯棉圆领T恤", "已经到底了")));
    }

    @Test
    public void mallBannerScrollsAndOpensWhatItsLinkNames() throws Exception {
        MainActivity main = AppHost.start();
        ViewPager banner = mallHome(main).findViewById(R.id.infinite_view);
        int first = banner.getCurrentItem();
        // Idling three seconds lets the banner's own timer move it on by exactly one page.
        AppHost.idleFor(3000);
        assertEquals("the banner moves on by itself", first + 1, banner.getCurrentItem());

        Set<String> opened = tapEachPage(main, banner, intent -> {
            String name = intent.getComponent().getShortClassName();
            // A product page is described by its product_id, an item page falls back to itemId,
            // and a web page adds its name, so a web link reads as its screen name, 0 and the page
            // name.
            return name.substring(name.lastIndexOf('.') + 1) + " " + intent.getIntExtra("product_id",
                    intent.getIntExtra("itemId", 0)) + (intent.hasExtra("url") ? " " + intent.getStringExtra("name") : "");
        });
        assertEquals(Set.of("CommodityDetailsActivity 1", "CommodityDetailsActivity 5",
                "FoundDetailsActivity 401", "WebViewActivity 0 春季穿搭指南"), opened);
    }

    @Test
    public void mallBannerWithoutAdStripAndLinksWithHttpsOrMoreParameters() throws Exception {
        // The changed seed moves the ad strip to another position, adds a parameter to the first
        // product link and gives the guide page an https address.
        MainActivity main = AppHost.startWithSeed(seed -> seed.replace("\"positionId\": 5,", "\"positionId\": 6,")
                .replace("xy://item?id=1\"", "xy://item?id=1&from=banner\"")
                .replace("${base}/page/spring-guide.html", "https://mall.example/spring-guide.html"));
        ViewPager banner = mallHome(main).findViewById(R.id.infinite_view);
        Set<String> opened = tapEachPage(main, banner, intent -> intent.getIntExtra("product_id", 0) + " " + intent.getStringExtra("url"));
        // The product link with an extra parameter still opens product 1 with no url extra; the
        // https link opens a page with the address unchanged and no product.
        assertTrue(opened.containsAll(Set.of("1 null", "0 https://mall.example/spring-guide.html")));
    }

    @Test
    public void mallHomeFailedLoadGivesItsMessage() throws Exception {
        MainActivity main = AppHost.start();
        // Set before the mall tab is first opened, so its first load fails and shows the
        // load-failure toast.
        System.setProperty("mall.server", "http://127.0.0.1:1/hz");
        main.findViewById(R.id.mall_view).performClick();
        AppHost.waitFor("the failure message", () -> ShadowToast.showedToast("加载失败!"));
        main.findViewById(R.id.search_content).performClick();
        SearchActivity search = AppHost.followNextActivity();
        // The categories screen fails on its own request, with its own toast text.
        AppHost.waitFor("the categories' failure", () -> ShadowToast.showedToast("请求失败!"));
        search.findViewById(R.id.all).performClick();
        // With no categories loaded, the all button has no root to open and starts nothing.
        assertNull("no root to open", shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void categoriesShowRootsThenChildrenAndOpenTheirProductLists() throws Exception {
        MainActivity main = AppHost.start();
        mallHome(main).findViewById(R.id.search_content).performClick();
        SearchActivity search = AppHost.followNextActivity();
        // The first root's children are shown once loaded, so waiting for one child confirms both
        // lists filled.
        waitForText(search, "上衣");
        assertTrue(shown(search).containsAll(List.of("女装", "男装", "美妆", "连衣裙")));

        ((AdapterView<?>) search.findViewById(R.id.list_group)).getChildAt(1).performClick();
        waitForText(search, "裤装");
        assertFalse(shown(search).contains("上衣"));
        // The all button opens the product list of the selected root, here the second one.
        search.findViewById(R.id.all).performClick();
        TypeDetailsActivity all = AppHost.follow(next(search));
        waitForText(all, "直筒休闲裤");
        assertTrue(shown(all).containsAll(List.of("男装", "牛津纺长袖衬衫")));

        ((AdapterView<?>) search.findViewById(R.id.list_child)).getChildAt(0).performClick();
        TypeDetailsActivity shirts = AppHost.followNextActivity();
        waitForText(shirts, "牛津纺长袖衬衫");
        assertEquals("衬衫", ((TextView) shirts.findViewById(R.id.navigationbar_title)).getText().toString());
        assertFalse(shown(shirts).contains("直筒休闲裤"));
    }

    @Test
    public void productListPagesByTenRefreshesAndShowsTheEnd() throws Exception {
        MainActivity main = AppHost.start();
        mallHome(main).findViewById(R.id.search_content).performClick();
        SearchActivity search = AppHost.followNextActivity();
        waitForText(search, "上衣");
        ((AdapterView<?>) search.findViewById(R.id.list_child)).getChildAt(1).performClick();
        TypeDetailsActivity tops = AppHost.followNextActivity();
        waitForText(tops, "纯色打底T恤");
        // A short idle after the first page lets the list finish laying out before counting.
        AppHost.idleFor(100);
        // Each product card carries one bought-count text, so the count of those texts is the
        // number of products shown.
        assertEquals("ten at a time", 10, countBought(tops).size());
        assertFalse(shown(tops).contains("已经到底了"));

        ((ScrollView) tops.findViewById(R.id.page_grid_view)).scrollTo(0, 100000);
        waitForText(tops, "已经到底了");
        assertEquals(12, countBought(tops).size());
        assertTrue(shown(tops).containsAll(List.of("刺绣白衬衫", "短款牛仔外套", "¥199.00", "100人购买")));

        ((ScrollView) tops.findViewById(R.id.page_grid_view)).scrollTo(0, 0);
        pull(tops.findViewById(R.id.swipe_container));
        // After the pull the list holds the first ten again, each product once, and no end footer.
        AppHost.waitFor("the first ten again", () -> countBought(tops).size() == 10);
        assertEquals("each product once after the refresh", 1, Collections.frequency(shown(tops), "纯棉圆领T恤"));
        assertFalse(shown(tops).contains("已经到底了"));
    }

    private static List<String> countBought(Activity a) {
        List<String> out = new ArrayList<>();
        for (String s : shown(a)) {
            // Matches the "people bought" suffix of each product card's count text.
            if (s.endsWith("人购买")) {
                out.add(s);
            }
        }
        return out;
    }

    @Test
    public void productDetailsShowPicturesPricesDescriptionCommentsAndRelated() throws Exception {
        MainActivity main = AppHost.start();
        ((ViewGroup) mallHome(main).findViewById(R.id.news)).getChildAt(0).performClick();
        CommodityDetailsActivity details = AppHost.followNextActivity();
        // The description text loads last of the details' parts, so waiting for it is followed by
        // one check of the rest.
        waitForText(details, "轻薄雪纺面料，法式小碎花，收腰显瘦。");
        assertTrue(shown(details).containsAll(List.of("法式碎花连衣裙", "¥129.00", "¥199.0", "6.50折", "销量312件",
                "薄款针织开衫", "¥159.0元", "纯棉圆领T恤", "¥49.0元")));
        // The related-products section is visible when the product has related items.
        assertEquals(View.VISIBLE, details.findViewById(R.id.xggm_layout).getVisibility());

        // The comment tab replaces the description with the product's comments.
        details.findViewById(R.id.comment).performClick();
        waitForText(details, "面料很舒服，颜色和图片一样。");
        assertTrue(shown(details).containsAll(List.of("阿杰", "糖糖", "M 码刚好，物流很快。")));
        assertFalse(shown(details).contains("轻薄雪纺面料，法式小碎花，收腰显瘦。"));
        details.findViewById(R.id.privacy).performClick();
        waitForText(details, "隐私包装");

        details.findViewById(R.id.details).performClick();
        ((ViewGroup) ((ViewGroup) details.findViewById(R.id.shop_list_view)).getChildAt(0)).getChildAt(0).performClick();
        CommodityDetailsActivity related = AppHost.followNextActivity();
        waitForText(related, "细针织，空调房必备。");
        assertTrue(shown(related).contains("薄款针织开衫"));
    }

    @Test
    public void unknownProductGivesItsMessageAndCloses() throws Exception {
        MainActivity main = AppHost.start();
        CommodityDetailsActivity details = AppHost.follow(
                new Intent(main, CommodityDetailsActivity.class).putExtra("product_id", 999));
        AppHost.waitFor("the screen to close", details::isFinishing);
        assertEquals("商品不存在或已下架", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteAProductThenTakeItBack() throws Exception {
        MainActivity main = AppHost.start();
        // Favourites need a session, so the account signs in before the product is opened.
        AppHost.signIn("13800000002", "123456");
        ((ViewGroup) mallHome(main).findViewById(R.id.news)).getChildAt(0).performClick();
        CommodityDetailsActivity details = AppHost.followNextActivity();
        waitForText(details, "法式碎花连衣裙");

        // The same middle button adds the product, then removes it; each toast confirms one of the
        // two.
        details.findViewById(R.id.navigationbar_middle).performClick();
        AppHost.waitFor("收藏成功", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("法式碎花连衣裙"), favourites(main));

        details.findViewById(R.id.navigationbar_middle).performClick();
        AppHost.waitFor("取消收藏", () -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of(), favourites(main));
    }

    /** The titles in the product favourites, opened from the "me" tab. */
    private static List<String> favourites(MainActivity main) throws Exception {
        main.findViewById(R.id.own_view).performClick();
        // The me tab's favourites entry exists only once that tab has been built.
        AppHost.waitFor("the me tab", () -> main.findViewById(R.id.user_collect_product) != null);
        main.findViewById(R.id.user_collect_product).performClick();
        CollectionActivity list = AppHost.followNextActivity();
        // The footer appears once the list has loaded, even when the list is empty.
        AppHost.waitFor("the favourites", () -> shown(list).contains("已经到底了"));
        List<String> titles = new ArrayList<>();
        collectTitles(list.getWindow().getDecorView(), titles);
        // Finishing the list lets the next call open a fresh one and read it again.
        list.finish();
        return titles;
    }

    private static void collectTitles(View v, List<String> out) {
        // Only shown views with the title id are kept, in tree order.
        if (v.getId() == R.id.title && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTitles(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void rebuiltTabsLeaveOneMallScreenInTheContainer() throws Exception {
        MainActivity main = AppHost.start();
        mallHome(main);
        // Only one mall fragment is in the manager after the tab is built, so no earlier build was
        // left behind.
        assertEquals("one mall screen, the first build's gone", 1, shops(main).size());
        main.findViewById(R.id.fand_view).performClick();
        // Switching to the forum tab hides the mall fragment rather than removing it.
        AppHost.waitFor("the forum tab", () -> shops(main).get(0).isHidden());
        List<String> shownTabs = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only fragments in the tab container that are not hidden are counted, so exactly one
            // tab must be showing.
            if (f.getId() == R.id.fragment && !f.isHidden()) {
                shownTabs.add(f.getClass().getSimpleName());
            }
        }
        assertEquals(List.of("UnderstandingFragment"), shownTabs);
    }
}
