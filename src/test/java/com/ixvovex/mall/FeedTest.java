/*
 * Drives the community screens end to end under Robolectric. Each test starts or relaunches the
 * app through AppHost, waits for a screen's list to fill, then taps rows, tabs and buttons and
 * checks the Intent each tap starts or the texts that appear. The helpers at the bottom find
 * things by walking the view tree. shown and shownIn wait until a fragment is visible and has
 * rows. rows, row and footer reach into fixed child positions under the PageStaggeredGridView, and
 * texts gathers the shown TextViews that carry one id.
 */
package com.ixvovex.mall;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.ixvovex.mall.bean.Channel;
import com.ixvovex.mall.bean.Topic;
import com.ixvovex.mall.ui.activity.ClassDetailsActivity;
import com.ixvovex.mall.ui.activity.MainActivity;
import com.ixvovex.mall.ui.fragments.AttentionFragment;
import com.ixvovex.mall.ui.fragments.FoundFragment;
import com.ixvovex.mall.ui.fragments.GlobalFragment;
import com.ixvovex.mall.ui.fragments.LocalFragment;
import com.ixvovex.mall.ui.fragments.SelectFoundFragment;
import com.ixvovex.mall.ui.fragments.UnderstandingFragment;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.views.PageStaggeredGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Community feeds: the forum tabs, the discover page, the classroom, videos, evaluations, tonight's topic, web pages. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    // ------------------------------------------------------------------ the forum tab

    @Test
    public void forumChosenPostsPageRefreshAndOpenDetailsUserAndPictures() throws Exception {
        // Starts without a session, so the chosen-posts page loads as a guest and the forum's
        // right-hand button later leads to sign-in rather than to the post editor.
        MainActivity main = AppHost.start();
        SelectFoundFragment select = shown(main, SelectFoundFragment.class);
        View v = select.getView();
        // The first page holds ten rows; texts reads the shown R.id.content views in tree order,
        // so the first three are the first three posts.
        assertEquals(10, rows(v));
        assertEquals(Arrays.asList("春天的第一条碎花裙", "五支口红试色合集", "穿搭日记 1"), texts(v, R.id.content).subList(0, 3));

        // Scrolling to the bottom asks for the next page; twelve rows means two more arrived, and
        // the footer then reads the end-of-list text.
        scrollToEnd(v);
        AppHost.waitFor("the second page", () -> rows(v) == 12);
        assertEquals("已经到底了", footer(v));
        // Scrolls back to the top before the pull; the refresh then replaces the list with the
        // first page, so the count drops from twelve back to ten.
        grid(v).scrollTo(0, 0);
        pull(select, v);
        assertEquals(10, rows(v));

        // A tap on the whole row passes the post as a serialized Topic extra; a tap on the
        // author's picture passes only the user id.
        row(v, 0).performClick();
        assertEquals(401, ((Topic) next("FoundDetailsActivity").getSerializableExtra("topic")).getId());
        row(v, 1).findViewById(R.id.userImage).performClick();
        assertEquals(2L, next("UserOtherActivity").getLongExtra("userId", 0));

        // A tap on a picture lands on the row's picture strip, which opens the post; its picture opens the viewer.
        row(v, 0).findViewById(R.id.grid_linear).performClick();
        // followNextActivity starts the details screen from the last started Intent, so the
        // picture list below belongs to post 401.
        Activity details = AppHost.followNextActivity();
        ViewGroup pictures = details.findViewById(R.id.forumimagelist);
        AppHost.waitFor("the post's pictures", () -> pictures.getChildCount() == 3);
        pictures.getChildAt(2).findViewById(R.id.img).performClick();
        // The viewer gets every picture path and a position; the test expects position 1 after
        // tapping the third picture, with that path ending in the post's second picture name.
        Intent viewer = next("BigImgViewPager");
        List<String> path = viewer.getStringArrayListExtra("path");
        assertEquals(1, viewer.getIntExtra("position", -1));
        assertTrue(path.get(1).endsWith("/img/topic-401-b.png"));
        // The counter shows position plus one over the count, so position 1 of N reads "2/N".
        assertEquals("2/" + path.size(), text(AppHost.follow(viewer), R.id.big_img_count));

        // This shown call waits for the forum tab again, then the right-hand button, tapped
        // without a session, opens sign-in.
        shown(main, UnderstandingFragment.class).getView().findViewById(R.id.navigationbar_right).performClick();
        next("LoginActivity");
    }

    @Test
    public void forumWorldwideSameCityAndFollowedPostsSignedIn() throws Exception {
        // Each signedIn call relaunches the app, so this test sees a restored session from its
        // first screen.
        MainActivity main = signedIn("13800000001");
        // The tab strip's first child holds the tabs in order: 0 chosen, 1 worldwide, 2 same city,
        // 3 followed.
        View tabs = ((ViewGroup) shown(main, UnderstandingFragment.class).getView().findViewById(R.id.id_tab_layout)).getChildAt(0);

        ((ViewGroup) tabs).getChildAt(1).performClick();
        View global = shown(main, GlobalFragment.class).getView();
        assertEquals(10, rows(global));
        assertEquals("今夜话题：你的第一份工作", texts(global, R.id.content).get(0));

        ((ViewGroup) tabs).getChildAt(2).performClick();
        View local = shown(main, LocalFragment.class).getView();
        assertEquals(10, rows(local));
        assertEquals(Arrays.asList("春天的第一条碎花裙", "周末去哪儿"), texts(local, R.id.content).subList(0, 2));
        // Every shown location text on the same-city page must be the same city, not just the
        // first one.
        for (String city : texts(local, R.id.location)) assertEquals("杭州市", city);
        // Points the app at an address that refuses connections, so the next page request fails
        // and shows the failure toast.
        System.setProperty("mall.server", "http://127.0.0.1:1/hz");
        scrollToEnd(local);
        AppHost.waitFor("the failed second page", () -> ShadowToast.showedToast("请求失败"));
        // Restores the real server before scrolling again; reaching twelve rows shows the same
        // scroll can fetch the second page after a failure.
        System.setProperty("mall.server", AppHost.server().baseUrl());
        scrollToEnd(local);
        AppHost.waitFor("the second page, once the server answers", () -> rows(local) == 12);

        // 小鱼 follows 穿搭课堂, 美妆课堂 and 试用评测: thirteen posts, ten a page.
        ((ViewGroup) tabs).getChildAt(3).performClick();
        View followed = shown(main, AttentionFragment.class).getView();
        assertEquals(10, rows(followed));
        assertEquals("碎花裙试用报告", texts(followed, R.id.content).get(0));
        scrollToEnd(followed);
        // Ten plus the remaining three of the thirteen followed posts, after which the footer
        // shows the end.
        AppHost.waitFor("the followed posts' second page", () -> rows(followed) == 13);
        assertEquals("已经到底了", footer(followed));

        // With a session the same right-hand button opens the post editor instead of sign-in.
        shown(main, UnderstandingFragment.class).getView().findViewById(R.id.navigationbar_right).performClick();
        next("EditorPostActivity");
    }

    @Test
    public void withoutSessionFollowedPostsAskToSignInAndTonightOpensSignIn() throws Exception {
        MainActivity main = AppHost.start();
        View tabs = ((ViewGroup) shown(main, UnderstandingFragment.class).getView().findViewById(R.id.id_tab_layout)).getChildAt(0);
        ((ViewGroup) tabs).getChildAt(3).performClick();
        AttentionFragment followed = shown(main, AttentionFragment.class);
        // Without a session the followed page has no rows, which is why shown lets
        // AttentionFragment through when AppConfig.sessionId is empty; the hint view then carries
        // the sign-in prompt.
        AppHost.waitFor("the answer", () -> followed.getView().findViewById(R.id.hint_fragment).isShown());
        assertEquals("请先登录", text(followed.getView(), R.id.hint_fragment));

        View header = shown(main, SelectFoundFragment.class).getView();
        // The chosen page's header has the tonight's-topic entry; without a session it leads to
        // sign-in.
        header.findViewById(R.id.night_topic).performClick();
        next("LoginActivity");
    }

    // ------------------------------------------------------------------ discover, classroom, videos

    @Test
    public void discoverShortcutsOpenClassroomVideosTonightAndTrials() throws Exception {
        MainActivity main = signedIn("13800000002");
        // home_view switches to the discover tab.
        main.findViewById(R.id.home_view).performClick();
        View found = shown(main, FoundFragment.class).getView();
        assertEquals("发现", text(found, R.id.navigationbar_title));
        Map<Integer, String> titles = new HashMap<>();
        titles.put(R.id.class_room, "悟性社区");
        titles.put(R.id.video, "悟性");
        titles.put(R.id.night_topic, "今夜话题");
        titles.put(R.id.free_use, "免费大厅");
        // HashMap order is not fixed, but each pass clicks one shortcut and follows only that
        // activity, so the order does not matter.
        for (Map.Entry<Integer, String> e : titles.entrySet()) {
            found.findViewById(e.getKey()).performClick();
            assertEquals(e.getValue(), text(AppHost.followNextActivity(), R.id.navigationbar_title));
        }
    }

    @Test
    public void classroomChannelsThenAChannelsPostsInThreeTabs() throws Exception {
        MainActivity main = AppHost.start();
        main.findViewById(R.id.home_view).performClick();
        shown(main, FoundFragment.class).getView().findViewById(R.id.class_room).performClick();
        Activity room = AppHost.followNextActivity();
        ListView channels = room.findViewById(R.id.list_view);
        AppHost.waitFor("the channels", () -> channels.getChildCount() > 0);
        List<String> names = new ArrayList<>();
        // Names come from the adapter rather than the visible children, so channels scrolled off
        // screen are counted too.
        for (int i = 0; i < channels.getAdapter().getCount(); i++) names.add(((Channel) channels.getAdapter().getItem(i)).getName());
        assertEquals("the notices channel (type 9) is left out", Arrays.asList("穿搭课堂", "美妆课堂", "生活杂谈", "树洞", "视频课", "试用评测"), names);
        assertEquals("穿搭课堂", text(channels.getChildAt(0), R.id.title));

        channels.getChildAt(0).performClick();
        FragmentActivity details = AppHost.followNextActivity();
        assertEquals("穿搭课堂", text(details, R.id.navigationbar_title));
        // The three tab labels are joined with slashes to check them in one assertion.
        assertEquals("全部/最新/最热", text(details, R.id.forumNewsPost) + "/" + text(details, R.id.forumNews) + "/" + text(details, R.id.forumHots));
        View all = shownIn(details);
        assertEquals(10, rows(all));
        scrollToEnd(all);
        // Ten on the first page plus one on the second gives eleven for this channel.
        AppHost.waitFor("the channel's second page", () -> rows(all) == 11);

        details.findViewById(R.id.forumNews).performClick();
        // Each tab swap shows a different fragment, and shownIn waits for whichever visible one
        // has rows.
        View newest = shownIn(details);
        assertEquals(Arrays.asList("春天的第一条碎花裙", "穿搭日记 1"), texts(newest, R.id.content).subList(0, 2));
        details.findViewById(R.id.forumHots).performClick();
        View replied = shownIn(details);
        assertEquals(10, rows(replied));
        row(replied, 0).performClick();
        assertEquals("春天的第一条碎花裙", ((Topic) next("FoundDetailsActivity").getSerializableExtra("topic")).getTitle());

        channels.getChildAt(0).performClick();
        // Builds the details screen from the Intent the channel tap started, recreates it as a
        // rotation would, and lets it settle before counting fragments.
        ActivityController<ClassDetailsActivity> turned = Robolectric.buildActivity(ClassDetailsActivity.class, next("ClassDetailsActivity")).setup();
        turned.recreate();
        AppHost.idleFor(10);
        // A second fragment here would mean the recreated activity added its list again on top of
        // the one the fragment manager restored.
        assertEquals("one list after a rotation", 1, turned.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void videoPostsOpenThePlayerOnTheirUrl() throws Exception {
        MainActivity main = AppHost.start();
        main.findViewById(R.id.home_view).performClick();
        shown(main, FoundFragment.class).getView().findViewById(R.id.video).performClick();
        Activity videos = AppHost.followNextActivity();
        // The video screen's list is not reached through a fragment, so the decor view serves as
        // the root in which rows finds the grid.
        View list = videos.getWindow().getDecorView();
        AppHost.waitFor("the video posts", () -> rows(list) > 0);
        assertEquals(Arrays.asList("三分钟学会法式发髻"), texts(list, R.id.content));

        row(list, 0).findViewById(R.id.video).performClick();
        Intent play = next("PlayerActivity");
        // The player gets the post's file URL as the Intent data and content_type 3 as an extra.
        String url = AppHost.server().baseUrl() + "/f/video-405.mp4";
        assertEquals(url, play.getDataString());
        assertEquals(3, play.getIntExtra("content_type", 0));
        VideoView video = AppHost.follow(play).findViewById(R.id.video_view);
        // The shadow VideoView records the URI it was given, so the player is checked to load the
        // same URL and be playing.
        assertEquals(url, shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
    }

    // ------------------------------------------------------------------ evaluations, tonight's topic, web pages

    @Test
    public void evaluationListOfATrialShowsItsPostsAndItsRefreshEnds() throws Exception {
        MainActivity main = signedIn("13800000003");
        main.findViewById(R.id.home_view).performClick();
        shown(main, FoundFragment.class).getView().findViewById(R.id.free_use).performClick();
        Activity trials = AppHost.followNextActivity();
        trials.findViewById(R.id.my_free).performClick();
        // findViewById returns null until the applications list has drawn its button, so the wait
        // checks for null before isShown.
        AppHost.waitFor("my applications", () -> trials.findViewById(R.id.btn) != null && trials.findViewById(R.id.btn).isShown());
        assertEquals("查看评测帖", text(trials, R.id.btn));
        trials.findViewById(R.id.btn).performClick();
        Activity look = AppHost.followNextActivity();
        View list = look.getWindow().getDecorView();
        AppHost.waitFor("the evaluation posts", () -> rows(list) > 0);
        assertEquals("评测帖", text(look, R.id.navigationbar_title));
        assertEquals(Arrays.asList("碎花裙试用报告"), texts(list, R.id.content));

        // The evaluation screen itself is the refresh listener; after the pull the single post is
        // still there once, not doubled.
        pull((SwipeRefreshLayout.OnRefreshListener) look, list);
        assertEquals(1, rows(list));
        row(list, 0).performClick();
        assertEquals(406, ((Topic) next("FoundDetailsActivity").getSerializableExtra("topic")).getId());
    }

    @Test
    public void tonightsTopicCountsDownToItsStart() throws Exception {
        // Offsets are hours from the server's start: the line-up half an hour ago, the start half
        // an hour ahead, the end two hours ahead.
        MainActivity main = startWithTonight("-0.5", "0.5", "2");
        shown(main, SelectFoundFragment.class).getView().findViewById(R.id.night_topic).performClick();
        Activity night = AppHost.followNextActivity();
        AppHost.waitFor("tonight's topic", () -> text(night, R.id.acht_name).length() > 0);
        assertEquals("主播: 小鱼", text(night, R.id.acht_name));
        assertEquals("今夜话题：你的第一份工作", text(night, R.id.txt_title));
        // Idling one second lets the countdown tick before it is read.
        AppHost.idleFor(1000);
        String first = text(night, R.id.time);
        // Half an hour ahead shows as zero hours and 0 to 29 minutes, followed by the "starts in"
        // suffix.
        assertTrue(first, first.matches("00:[0-2]\\d:\\d\\d后开始"));
        ProgressBar bar = night.findViewById(R.id.progress_bar);
        // With the line-up half an hour past and the start half an hour ahead, the bar is expected
        // at least half full but not full.
        assertTrue(bar.isShown() && bar.getProgress() >= 50 && bar.getProgress() < 100);
        AppHost.idleFor(1000);
        // Another second later the countdown text must have changed, so it is running.
        assertFalse(first.equals(text(night, R.id.time)));
    }

    @Test
    public void tonightsTopicAfterItsEndRests() throws Exception {
        // Line-up, start and end are all in the past, so the screen shows the resting title and a
        // blank ended time.
        MainActivity main = startWithTonight("-3", "-2", "-1");
        main.findViewById(R.id.home_view).performClick();
        shown(main, FoundFragment.class).getView().findViewById(R.id.night_topic).performClick();
        Activity night = AppHost.followNextActivity();
        AppHost.waitFor("tonight's topic", () -> text(night, R.id.acht_name).length() > 0);
        assertEquals("主播正在休息", text(night, R.id.txt_title));
        assertEquals("--:--:--已结束", text(night, R.id.time));
    }

    @Test
    public void webPagesOfABannerTheAgreementAndTheTrialHelpOpenWithTheirTitle() throws Exception {
        MainActivity main = AppHost.start();
        View select = shown(main, SelectFoundFragment.class).getView();
        // R.id.photo appears only once the banner has built its pages.
        AppHost.waitFor("the banner", () -> select.findViewById(R.id.photo) != null);
        ViewGroup banner = select.findViewById(R.id.infinite_view);
        Map<String, Intent> opened = new HashMap<>();
        for (int i = 0; i < banner.getChildCount(); i++) {
            banner.getChildAt(i).performClick();
            Intent it = AppHost.app().getNextStartedActivity();
            // Intents are keyed by the bare class name, so if two pages opened the same screen
            // only the last one would be kept.
            opened.put(it.getComponent().getShortClassName().replaceAll(".*\\.", ""), it);
        }
        assertEquals(402, opened.get("FoundDetailsActivity").getIntExtra("itemId", 0));
        assertEquals(2, opened.get("CommodityDetailsActivity").getIntExtra("product_id", 0));
        // The help page's banner link opens the web screen on a picture URL under the server's
        // base URL.
        assertPage(AppHost.follow(opened.get("WebViewActivity")), "试用指南", AppHost.server().baseUrl() + "/img/guide_750x1200.png");

        shown(main, UnderstandingFragment.class).getView().findViewById(R.id.navigationbar_right).performClick();
        Activity login = AppHost.followNextActivity();
        login.findViewById(R.id.register).performClick();
        // The register screen's agreement link loads the packaged asset page.
        AppHost.followNextActivity().findViewById(R.id.agreement).performClick();
        assertPage(AppHost.followNextActivity(), "用户协议", "file:///android_asset/html/agreement.html");

        // The trial entry on the chosen page opens the trial hall, whose right-hand button opens
        // the packaged help page.
        select.findViewById(R.id.trial).performClick();
        AppHost.followNextActivity().findViewById(R.id.navigationbar_right).performClick();
        assertPage(AppHost.followNextActivity(), "试用流程", "file:///android_asset/html/apply_help.html");
    }

    // ------------------------------------------------------------------ helpers

    private static void assertPage(Activity web, String title, String url) {
        // Checks the simple class name first, so a wrong screen fails here rather than on a
        // missing view.
        assertEquals("WebViewActivity", web.getClass().getSimpleName());
        assertEquals(title, text(web, R.id.navigationbar_title));
        // The WebView shadow records the last URL passed to it.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** Signed in once, then the app started anew: it signs in by itself with the stored account. */
    private static MainActivity signedIn(String phone) throws Exception {
        AppHost.start();
        AppHost.signIn(phone, "123456");
        // newProcess and launch bring the app up again after sign-in, so the returned screen shows
        // the stored account's session.
        AppHost.newProcess();
        return AppHost.launch();
    }

    /** The start, with tonight's topic's line-up, start and end set to hours from the stand-in's start, signed in as 糖糖. */
    private static MainActivity startWithTonight(String line, String start, String end) throws Exception {
        // Swaps the fixed clock times in the seed for bare numbers, so they become JSON numbers of
        // hours; if that exact text is not found, the seed is written unchanged.
        String seed = new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")), StandardCharsets.UTF_8)
                .replace("\"line\": \"19:30\", \"start\": \"20:00\", \"end\": \"22:00\"", "\"line\": " + line + ", \"start\": " + start + ", \"end\": " + end);
        // The changed seed goes to a separate file so the shared seed file stays as it is.
        File file = new File("target/seed-tonight.json");
        Files.write(file.toPath(), seed.getBytes(StandardCharsets.UTF_8));
        System.setProperty("mall.seed", file.getPath());
        try {
            return signedIn("13800000003");
        } finally {
            // Cleared even if sign-in throws, so the changed seed does not carry over to other
            // tests in the same JVM.
            System.clearProperty("mall.seed");
        }
    }

    /** The shown fragment of the type (a tab, or a page inside the forum tab), once its list (if it has one of its own) has rows. */
    private static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        // found carries the fragment out of the lambda; List.add returns true, so recording the
        // match also ends the wait.
        List<T> found = new ArrayList<>();
        AppHost.waitFor(type.getSimpleName(), () -> {
            // Looks at the activity's own fragments and at the child fragments of every added tab,
            // since the forum pages live inside the forum tab.
            List<Fragment> all = new ArrayList<>(main.getSupportFragmentManager().getFragments());
            for (Fragment tab : main.getSupportFragmentManager().getFragments())
                if (tab.isAdded()) all.addAll(tab.getChildFragmentManager().getFragments());
            for (Fragment f : all)
                if (type.isInstance(f) && f.isVisible() && (grid(f.getView()) == null || type == AttentionFragment.class && TextUtils.isEmpty(AppConfig.sessionId) || rows(f.getView()) > 0))
                    return found.add(type.cast(f));
            return false;
        });
        // waitFor only returns after a match, so index 0 is present here.
        return found.get(0);
    }

    /** The view of the classroom tab shown now, once it has rows. */
    private static View shownIn(FragmentActivity details) {
        List<View> found = new ArrayList<>();
        AppHost.waitFor("the tab's posts", () -> {
            // Only the visible fragment with rows is taken, so a tab that was just swapped out is
            // skipped.
            for (Fragment f : details.getSupportFragmentManager().getFragments())
                if (f.isVisible() && rows(f.getView()) > 0) return found.add(f.getView());
            return false;
        });
        return found.get(0);
    }

    private static PageStaggeredGridView grid(View root) {
        // Every list helper below starts from this grid; on a view without it they get null.
        return root.findViewById(R.id.page_grid_view);
    }

    private static ViewGroup content(View root) {
        // The grid's first child is the content; in it, child 1 holds the rows and child 2 the
        // footer.
        return (ViewGroup) grid(root).getChildAt(0);
    }

    private static int rows(View root) {
        return ((ViewGroup) content(root).getChildAt(1)).getChildCount();
    }

    private static View row(View root, int i) {
        return ((ViewGroup) content(root).getChildAt(1)).getChildAt(i);
    }

    private static String footer(View root) {
        // The footer's second child is the text that changes to the end-of-list message.
        return ((TextView) ((ViewGroup) content(root).getChildAt(2)).getChildAt(1)).getText().toString();
    }

    private static void scrollToEnd(View root) {
        // Scrolls by the content's full height to reach the bottom, then idles 100 ms so the
        // next-page load can start.
        grid(root).scrollTo(0, content(root).getHeight());
        AppHost.idleFor(100);
    }

    /** A pull on the list: the spinner shows and the screen hears of it; returns once the spinner stops. */
    private static void pull(Object listener, View root) {
        SwipeRefreshLayout swipe = root.findViewById(R.id.swipe_container);
        // Showing the spinner first matches a real pull, so the wait below only ends once the
        // screen itself turns it off.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener).onRefresh();
        AppHost.waitFor("the refresh", () -> !swipe.isRefreshing());
    }

    private static Intent next(String activity) {
        Intent it = AppHost.app().getNextStartedActivity();
        // Compares the bare class name; when nothing was started it compares null, so the failure
        // names the expected screen.
        assertEquals(activity, it == null ? null : it.getComponent().getClassName().replaceAll(".*\\.", ""));
        return it;
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<String> out) {
        // Depth-first, so matches come out in view-tree order; hidden views and views without the
        // id are skipped, but their children are still searched.
        if (v.getId() == id && v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
    }
}
