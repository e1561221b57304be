/*
 * Drives the forum's post screens end to end under Robolectric, so the app's own activities,
 * fragments and requests run in the JVM. Each test starts the app through AppHost, usually signs
 * in, opens a post from the feed and acts on it through clicks on views found by their shown text
 * or resource id, then waits on toasts or view states. The helpers share one pattern: collect the
 * shown TextViews of a view tree, click the nearest clickable ancestor of a match, and run the
 * looper. Screens started by a click are followed into real activities, while screens started for
 * a result are built by hand and their results fed back with receiveResult. The tests rely on the
 * data AppHost's server holds, and several restart that server mid-test so the session is lost.
 */
package com.ixvovex.mall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvovex.mall.bean.EmotionKeyVal;
import com.ixvovex.mall.ui.activity.BigImgViewPager;
import com.ixvovex.mall.ui.activity.CollectionActivity;
import com.ixvovex.mall.ui.activity.EditorPostActivity;
import com.ixvovex.mall.ui.activity.FoundDetailsActivity;
import com.ixvovex.mall.ui.activity.LoginActivity;
import com.ixvovex.mall.ui.activity.MainActivity;
import com.ixvovex.mall.ui.activity.MultiImageSelectorActivity;
import com.ixvovex.mall.ui.activity.MyInvitationActivity;
import com.ixvovex.mall.ui.activity.RelevancyActivity;
import com.ixvovex.mall.ui.activity.ShowSelectImageViewPagerActivity;
import com.ixvovex.mall.ui.activity.SingleImgActivity;
import com.ixvovex.mall.ui.fragments.GlobalFragment;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Posts: a post's details with comments and replies, favourites, reports, writing a post, viewing pictures. */
@RunWith(RobolectricTestRunner.class)
public class PostTest {
    /**
     * The title of the seeded post that most tests open; matching compares whole texts with
     * equals, so the feed must show exactly this string.
     */
    static final String POST = "春天的第一条碎花裙";

    // ------------------------------------------------------------------ helpers

    static List<TextView> texts(View v, List<TextView> out) {
        // Only views that are shown count, so hidden tabs or rows holding the same text do not
        // match; isShown also needs every ancestor to be visible.
        if (v instanceof TextView && v.isShown()) out.add((TextView) v);
        // Children are walked depth-first in order, so the list follows layout order and text()
        // returns the first match in that order.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    static TextView text(View root, String s) {
        // Returns the first shown TextView whose whole text equals s, or null when none does;
        // partial matches are not accepted.
        for (TextView t : texts(root, new ArrayList<>())) if (s.equals(t.getText().toString())) return t;
        return null;
    }

    static View root(Activity a) {
        // Only the activity's own window is searched; popups and dialogs have their own windows,
        // which is why chooseType and the menu tests pass a popup's content view instead.
        return a.getWindow().getDecorView();
    }

    /** Taps the text: the nearest view around it that takes taps. */
    static void tap(View root, String s) {
        View v = text(root, s);
        // Fails with a message naming the text, rather than a NullPointerException, when the text
        // is not on screen.
        assertNotNull("shows " + s, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // The loop above climbs parents until one has a click listener, so a precondition is that
        // some ancestor of the text takes taps; otherwise the climb reaches the window root, whose
        // parent is not a View.
        v.performClick();
        // Runs the looper for a while so work posted by the click, such as started activities or
        // requests, can run before the caller checks anything.
        AppHost.idleFor(10);
    }

    static void toast(String s) {
        // Polls until the latest toast reads s; an earlier toast with the same text also satisfies
        // it, which is why tests that need a new toast also compare shownToastCount.
        AppHost.waitFor("the toast " + s, () -> s.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The rows of a PageStaggeredGridView (under its headers). */
    static ViewGroup rows(Activity a, int gridId) {
        // Relies on the grid's first child being a container whose second child (index 1) holds
        // the comment rows, the first holding the headers; a changed layout makes a cast fail
        // here.
        return (ViewGroup) ((ViewGroup) ((ViewGroup) a.findViewById(gridId)).getChildAt(0)).getChildAt(1);
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> next() throws Exception {
        // Takes and removes the oldest queued start, so no other call may have consumed it first.
        Intent i = AppHost.app().getNextStartedActivity();
        assertNotNull("an activity was started", i);
        // setup() runs the activity through create, start and resume; the controller is returned
        // so a test can pause and resume the screen later, as the favourites test does.
        ActivityController<T> c = Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup();
        AppHost.idleFor(10);
        return c;
    }

    /** The activity that a screen started for a result (also taken off the app's list). */
    static ShadowActivity.IntentForResult forResult(Activity a, Class<?> type) {
        // The start for a result is also recorded on the application's list, so it is popped there
        // too; otherwise a later next() or followNextActivity would open this screen again.
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        AppHost.app().getNextStartedActivity();
        assertEquals(type.getName(), r.intent.getComponent().getClassName());
        return r;
    }

    /** Pictures on the device, as the gallery would hold them. */
    static ArrayList<String> pictures(String... names) throws Exception {
        ArrayList<String> out = new ArrayList<>();
        // The folder is relative to the working directory; mkdirs is a no-op when it already
        // exists, and an existing file with the same name is overwritten.
        File dir = new File("target/pictures");
        dir.mkdirs();
        for (String n : names) {
            File f = new File(dir, n + ".png");
            Bitmap b = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
            // OR-ing with 0xff000000 forces full alpha whatever the hash is, e.g. a hash of
            // 0x00123456 gives the opaque colour 0xff123456; names with different hashes give
            // pictures of different colours.
            b.eraseColor(0xff000000 | n.hashCode());
            try (FileOutputStream o = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, o);
            }
            // Absolute paths are returned, as a picker would hand back under "select_result".
            out.add(f.getAbsolutePath());
        }
        return out;
    }

    /** The intent as another activity receives it: a copy, as Android hands it over. */
    static Intent parcel(Intent i) {
        android.os.Parcel p = android.os.Parcel.obtain();
        // Writing to a Parcel and reading it back gives the receiver fresh extras, so a screen
        // that edits its picture list cannot change the caller's intent through a shared object.
        i.writeToParcel(p, 0);
        // Rewinds to the start before reading; without it the read would begin at the end of what
        // was written.
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return copy;
    }

    static Intent picked(ArrayList<String> paths) {
        // The list is copied so later changes to paths do not reach the result intent.
        return new Intent().putStringArrayListExtra("select_result", new ArrayList<>(paths));
    }

    /** The forum feed's post with this title, opened. */
    static FoundDetailsActivity open(MainActivity main, String title) throws Exception {
        // Opens the forum tab, waits until the feed shows the title and taps it.
        main.findViewById(R.id.fand_view).performClick();
        AppHost.waitFor("the feed", () -> text(root(main), title) != null);
        tap(root(main), title);
        FoundDetailsActivity d = AppHost.followNextActivity();
        // Waits for at least one comment row as well as the title, so callers can index rows(d,
        // ...) straight away.
        AppHost.waitFor("the post", () -> text(root(d), title) != null && rows(d, R.id.grid_view).getChildCount() > 0);
        return d;
    }

    static MainActivity signedIn(String phone) throws Exception {
        MainActivity main = AppHost.start();
        // Every account in these tests signs in with this password.
        AppHost.signIn(phone, "123456");
        return main;
    }

    /** Taps an entry of the "me" tab. */
    static void me(MainActivity main, int id) {
        main.findViewById(R.id.own_view).performClick();
        // The entry may appear only after the tab has loaded, so the wait checks both that it
        // exists and that it is shown before the click.
        AppHost.waitFor("the me tab", () -> main.findViewById(id) != null && main.findViewById(id).isShown());
        main.findViewById(id).performClick();
    }

    /** Opens the post type chooser (again, until the types have come) and picks the type. */
    static void chooseType(EditorPostActivity e, String type) {
        AppHost.waitFor("the post types", () -> {
            // The chooser is opened again on every poll: while the types have not arrived the
            // popup lacks them, and reopening after they arrive shows the full list.
            e.findViewById(R.id.top_head).performClick();
            PopupWindow p = AppHost.app().getLatestPopupWindow();
            return p != null && p.isShowing() && text(p.getContentView(), type) != null;
        });
        // Taps inside the latest popup's own view tree, since it is not part of the activity's
        // decor view.
        tap(AppHost.app().getLatestPopupWindow().getContentView(), type);
    }

    static PopupWindow menu(FoundDetailsActivity d) {
        d.findViewById(R.id.navigationbar_right).performClick();
        // Assumes the click shows the menu popup right away, so the latest popup is that menu.
        return AppHost.app().getLatestPopupWindow();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void postDetailsShowPicturesProductsCommentsWithRepliesPagedAndTheAuthorsOnly() throws Exception {
        // This account writes the post's author comments; the later texts read 小鱼 for it.
        MainActivity main = signedIn("13800000001");
        // Ten comments are posted straight over HTTP with the signed-in session for topic 401, so
        // the post has more comments than one page holds before it is opened.
        for (int i = 1; i <= 10; i++) // the author answers ten times (made through the stand-in)
            HttpUtils.httpPost("/forum/comment/post", "{\"channelId\":1,\"toUserId\":1,\"topicId\":401,\"content\":{\"contents\":[{\"type\":\"text\",\"content\":\"楼主说" + i + "\"}]}}", AppConfig.sessionId);
        FoundDetailsActivity d = open(main, POST);
        View root = root(d);
        for (String s : new String[]{"穿搭课堂", "小鱼", "配一双小白鞋就很好看，分享一下我的春日穿搭。", "法式碎花连衣裙", "好看！链接在哪？", "小鱼回复阿杰:帖子下面的商品就是哦", "沙发", "板凳"})
            assertNotNull(s, text(root, s));
        // The picture list holds one child besides the pictures, so subtracting one gives the
        // post's two pictures.
        assertEquals(2, ((ViewGroup) d.findViewById(R.id.forumimagelist)).getChildCount() - 1);
        // The count 12 is the ten comments just posted plus the comments the post already had.
        assertEquals("12", ((TextView) d.findViewById(R.id.forumNum1)).getText().toString());
        // Only the first page is shown at first: 10 of the 12 rows.
        assertEquals(10, rows(d, R.id.grid_view).getChildCount());

        // Lets layout finish so the scroll below reaches the grid's end.
        AppHost.idleFor(100);
        View grid = d.findViewById(R.id.grid_view);
        // 1 << 20 is 1048576 pixels, far past any end, so the grid hits its bottom and asks for
        // the next page; the remaining 2 rows make 12.
        grid.scrollTo(0, 1 << 20);
        AppHost.waitFor("page 2", () -> rows(d, R.id.grid_view).getChildCount() == 12);
        assertNotNull(text(root, "楼主说10"));

        // The title's right button switches the list to the author's comments only.
        d.findViewById(R.id.title_right).performClick();
        AppHost.waitFor("the author's comments only", () -> text(root, "好看！链接在哪？") == null);
        // After the switch the rows are exactly the ten comments the author posted, and the
        // counter shows 10 instead of 12.
        assertEquals(10, rows(d, R.id.grid_view).getChildCount());
        assertEquals("10", ((TextView) d.findViewById(R.id.forumNum1)).getText().toString());
    }

    @Test
    public void commentWithPicturesAndReplyShowAndStayAfterReopening() throws Exception {
        MainActivity main = signedIn("13800000002");
        FoundDetailsActivity d = open(main, POST);
        EditText edit = d.findViewById(R.id.commentEdit);
        // The count before the whitespace-only comment; the later check proves that sending "   "
        // showed no toast at all.
        int toasts = ShadowToast.shownToastCount();
        d.findViewById(R.id.comment).performClick();
        edit.setText("   ");
        d.findViewById(R.id.commentButton).performClick();

        d.findViewById(R.id.comment).performClick();
        // The more button shows the grid of pictures to attach; its first cell asks the picker for
        // pictures.
        d.findViewById(R.id.btn_more).performClick();
        AppHost.idleFor(100);
        android.widget.GridView grid = d.findViewById(R.id.noScrollgridview);
        grid.getChildAt(0).findViewById(R.id.img).performClick();
        ShadowActivity.IntentForResult pick = forResult(d, MultiImageSelectorActivity.class);
        // The picker is asked for selectMode 1.
        assertEquals(1, pick.intent.getIntExtra("selectMode", 0));
        shadowOf(d).receiveResult(pick.intent, Activity.RESULT_OK, picked(pictures("c1", "c2")));
        AppHost.idleFor(100);
        // Two picked pictures plus the add cell make 3 grid items.
        assertEquals(3, grid.getAdapter().getCount());
        edit.setText("我也想要同款");
        d.findViewById(R.id.commentButton).performClick();
        toast("评论成功");
        assertEquals("the empty comment was not sent", toasts + 1, ShadowToast.shownToastCount());
        // The new comment is expected as the third row.
        ViewGroup mine = (ViewGroup) rows(d, R.id.grid_view).getChildAt(2);
        assertNotNull(text(mine, "我也想要同款"));
        assertEquals(2, ((ViewGroup) mine.findViewById(R.id.forumImg1)).getChildCount());
        ((ViewGroup) mine.findViewById(R.id.forumImg1)).getChildAt(1).performClick();
        BigImgViewPager big = AppHost.followNextActivity();
        assertEquals("5/5", ((TextView) big.findViewById(R.id.big_img_count)).getText().toString());
        big.finish();

        rows(d, R.id.grid_view).getChildAt(1).findViewById(R.id.reply).performClick();
        // Reply fills the hint with 回复 and the author of the row replied to; the reply line below
        // shows this account as 阿杰.
        assertEquals("回复糖糖", edit.getHint().toString());
        edit.setText("在哪买的？");
        d.findViewById(R.id.commentButton).performClick();
        toast("回复成功");
        AppHost.waitFor("the reply", () -> text(root(d), "阿杰回复糖糖:在哪买的？") != null);
        d.finish();

        // A reopened screen loads from the server, so both texts must have been stored there and
        // not only added to the old screen's list.
        FoundDetailsActivity again = open(main, POST);
        AppHost.waitFor("both after reopening", () -> text(root(again), "我也想要同款") != null && text(root(again), "阿杰回复糖糖:在哪买的？") != null);
    }

    @Test
    public void refusedCommentAndReplyAndAGonePostAreSaid() throws Exception {
        MainActivity main = signedIn("13800000002");
        FoundDetailsActivity d = open(main, POST);
        EditText edit = d.findViewById(R.id.commentEdit);
        // The old session id is no longer known to the restarted server, so both sends below are
        // refused.
        AppHost.freshServer(); // the server restarted: the session is gone
        d.findViewById(R.id.comment).performClick();
        edit.setText("还在吗");
        d.findViewById(R.id.commentButton).performClick();
        toast("请先登录");
        // The latest toast already reads 请先登录, so waiting for that text would pass at once; the
        // count is compared instead, proving the reply got its own answer.
        int toasts = ShadowToast.shownToastCount();
        rows(d, R.id.grid_view).getChildAt(1).findViewById(R.id.reply).performClick();
        edit.setText("在哪买的？");
        d.findViewById(R.id.commentButton).performClick();
        AppHost.waitFor("the reply's answer", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        // No post has id 999, so the screen's load fails and shows 加载失败.
        FoundDetailsActivity gone = Robolectric.buildActivity(FoundDetailsActivity.class, new Intent().putExtra("itemId", 999)).setup().get();
        toast("加载失败");
        gone.findViewById(R.id.navigationbar_right).performClick();
        gone.findViewById(R.id.chat).performClick();
        // Tapping the menu and chat buttons on a screen with no post loaded must neither close nor
        // crash it.
        assertFalse(gone.isFinishing());
    }

    @Test
    public void favouriteShowsInPostFavouritesAndLeavesWhenUndoneAndReportSendsTheReason() throws Exception {
        MainActivity main = signedIn("13800000002");
        FoundDetailsActivity d = open(main, POST);
        // The menu's favourite entry reads 收藏 when the post is not a favourite and 取消收藏 when it
        // is.
        TextView fav = menu(d).getContentView().findViewById(R.id.collection);
        assertEquals("收藏", fav.getText().toString());
        fav.performClick();
        toast("成功收藏");

        menu(d).getContentView().findViewById(R.id.report).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.report_content_porn_1).performClick();
        dialog.findViewById(R.id.report).performClick();
        toast("感谢您的举报");
        // The last feedback the server received is the report just sent.
        JSONObject report = AppHost.server().feedback().get(AppHost.server().feedback().size() - 1);
        // The checks fix which text, feedback type and topic the chosen reason option sends.
        assertEquals("盗用他人帐号", report.getString("feedback"));
        assertEquals(1, report.getIntValue("feedbackType"));
        assertEquals(401, report.getIntValue("topicId"));
        d.finish();

        me(main, R.id.user_collect_post);
        ActivityController<CollectionActivity> favs = next();
        assertNotNull(text(root(favs.get()), "帖子收藏"));
        AppHost.waitFor("the favourite", () -> text(root(favs.get()), POST) != null);
        tap(root(favs.get()), POST);
        // The favourites list is paused as Android does when a screen opens over it; resuming it
        // later makes it reload, so the undone favourite disappears.
        favs.pause();
        FoundDetailsActivity d2 = AppHost.followNextActivity();
        AppHost.waitFor("the post", () -> text(root(d2), POST) != null);
        fav = menu(d2).getContentView().findViewById(R.id.collection);
        assertEquals("取消收藏", fav.getText().toString());
        fav.performClick();
        toast("取消成功");
        d2.finish();
        favs.resume();
        AppHost.waitFor("the favourite gone", () -> text(root(favs.get()), POST) == null);
        // With the session lost the reload is refused; calling the first fragment's onRefresh
        // directly checks that a failed load still ends with the list's end text.
        AppHost.freshServer(); // the server restarted: the session is gone
        ((SwipeRefreshLayout.OnRefreshListener) favs.get().getSupportFragmentManager().getFragments().get(0)).onRefresh();
        AppHost.waitFor("the failed load to end", () -> text(root(favs.get()), "已经到底了") != null);
    }

    @Test
    public void writePostWithTypeEmojiPicturesCityAnonymityAndProductsShowsInFeedAndMyPosts() throws Exception {
        MainActivity main = signedIn("13800000001");
        // Set before the editor opens, so the location button can fill in this city.
        AppConfig.city = "杭州市"; // where the device last found itself
        main.findViewById(R.id.fand_view).performClick();
        // Taps the right button of the shown fragment that has one, which opens the post editor.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f.getView() != null && f.getView().isShown() && f.getView().findViewById(R.id.navigationbar_right) != null)
                f.getView().findViewById(R.id.navigationbar_right).performClick();
        EditorPostActivity e = AppHost.followNextActivity();
        EditText content = e.findViewById(R.id.content);
        content.setText("西湖边的早晨");
        e.findViewById(R.id.navigationbar_right).performClick();
        // Publishing before a type is chosen is refused with this toast.
        toast("请选择课堂");

        chooseType(e, "生活杂谈");
        assertEquals("生活杂谈", ((TextView) e.findViewById(R.id.type)).getText().toString());

        e.findViewById(R.id.key_board).performClick();
        AppHost.idleFor(100);
        // find returns the first emoji image in the pager, skipping the delete key.
        View emoji = find(e.findViewById(R.id.v_pager));
        // The cursor goes to the end so the emoji's token is appended after the text.
        content.setSelection(content.length());
        emoji.performClick();
        // The inserted token is the chs field of the tapped emoji's tag.
        String token = ((EmotionKeyVal) emoji.getTag()).chs;
        assertEquals("西湖边的早晨" + token, content.getText().toString());

        // The strip's first child holds the picture cells; while empty, the cell at index 0 asks
        // for pictures.
        ViewGroup strip = (ViewGroup) ((ViewGroup) e.findViewById(R.id.horizontal_scroll_view)).getChildAt(0);
        strip.getChildAt(0).findViewById(R.id.img).performClick();
        ShadowActivity.IntentForResult pick = forResult(e, MultiImageSelectorActivity.class);
        ArrayList<String> four = pictures("p1", "p2", "p3", "p4");
        shadowOf(e).receiveResult(pick.intent, Activity.RESULT_OK, picked(four));
        // Four pictures plus the add cell make 5 children; the counter below shows that the cell
        // at index 1 is the second picture.
        assertEquals(5, strip.getChildCount());
        strip.getChildAt(1).findViewById(R.id.img).performClick();
        ShadowActivity.IntentForResult look = forResult(e, ShowSelectImageViewPagerActivity.class);
        // The preview gets a parcelled copy, so its deletions cannot change the editor's list
        // directly, only through the returned result.
        ShowSelectImageViewPagerActivity s = Robolectric.buildActivity(ShowSelectImageViewPagerActivity.class, parcel(look.intent)).setup().get();
        assertEquals("2/4", ((TextView) s.findViewById(R.id.txt_count)).getText().toString());
        s.findViewById(R.id.delete).performClick();
        s.findViewById(R.id.delete).performClick();
        s.findViewById(R.id.back).performClick();
        // Only p3 and p4 remain, so the two deletes removed p2 and then p1.
        assertEquals(Arrays.asList(four.get(2), four.get(3)), shadowOf(s).getResultIntent().getStringArrayListExtra("select_result"));
        shadowOf(e).receiveResult(look.intent, shadowOf(s).getResultCode(), parcel(shadowOf(s).getResultIntent()));
        // Two pictures plus the add cell make 3 children.
        assertEquals(3, strip.getChildCount());
        strip.getChildAt(1).findViewById(R.id.img).performClick();
        look = forResult(e, ShowSelectImageViewPagerActivity.class);
        s = Robolectric.buildActivity(ShowSelectImageViewPagerActivity.class, parcel(look.intent)).setup().get();
        // Three deletes on a list of two still leave an empty result.
        for (int i = 0; i < 3; i++) s.findViewById(R.id.delete).performClick();
        s.findViewById(R.id.back).performClick();
        // This second result is never handed back to the editor, so the post keeps its two
        // pictures, as the details screen later shows.
        assertTrue("all deleted", shadowOf(s).getResultIntent().getStringArrayListExtra("select_result").isEmpty());

        e.findViewById(R.id.location_select).performClick();
        // The location button takes its text from AppConfig.city.
        assertEquals("杭州市", ((TextView) e.findViewById(R.id.location_select)).getText().toString());
        AppHost.idleFor(100);
        // A width above zero means the anonymity switch was laid out and shown after the location
        // was chosen.
        assertTrue("匿名 can be seen", e.findViewById(R.id.select_house).getWidth() > 0);
        e.findViewById(R.id.select_house).performClick();

        e.findViewById(R.id.relevancy).performClick();
        ShadowActivity.IntentForResult rel = forResult(e, RelevancyActivity.class);
        // Built from the request's own intent; the screen lists products this account bought.
        RelevancyActivity r = Robolectric.buildActivity(RelevancyActivity.class, rel.intent).setup().get();
        AppHost.waitFor("what I bought", () -> text(root(r), "牛津纺长袖衬衫") != null);
        tap(root(r), "牛津纺长袖衬衫");
        r.findViewById(R.id.navigationbar_right).performClick();
        // The chosen product returns to the editor through the result intent.
        shadowOf(e).receiveResult(rel.intent, shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
        AppHost.waitFor("the related product in the editor", () -> text(e.findViewById(R.id.list_view), "牛津纺长袖衬衫") != null);

        e.findViewById(R.id.navigationbar_right).performClick();
        toast("发布成功");
        // A successful publish closes the editor.
        assertTrue(e.isFinishing());
        // The feed shows the post under its content text, emoji token included.
        String title = "西湖边的早晨" + token;

        ((TabLayout) main.findViewById(R.id.id_tab_layout)).getTabAt(1).select();
        for (Fragment tab : main.getSupportFragmentManager().getFragments())
            for (Fragment f : tab.getChildFragmentManager().getFragments()) if (f instanceof GlobalFragment) ((GlobalFragment) f).onRefresh();
        // Each GlobalFragment under the forum tab was refreshed above so the feed reloads and can
        // show the new post.
        AppHost.waitFor("the new post in the feed", () -> text(root(main), title) != null);

        me(main, R.id.user_posts);
        MyInvitationActivity my = AppHost.followNextActivity();
        AppHost.waitFor("my posts", () -> text(root(my), title) != null);
        tap(root(my), title);
        FoundDetailsActivity d = AppHost.followNextActivity();
        AppHost.waitFor("the new post", () -> text(root(d), "牛津纺长袖衬衫") != null);
        // The details show the chosen type, an anonymous author name and the city.
        for (String t : new String[]{"生活杂谈", "匿名用户", "杭州市"}) assertNotNull(t, text(root(d), t));
        // Two pictures plus the list's extra child.
        assertEquals(3, ((ViewGroup) d.findViewById(R.id.forumimagelist)).getChildCount());

        // Without cached pictures the avatar of the new comment must be loaded again.
        ImageLoader.getInstance().clearMemoryCache(); // no picture in memory yet, as in a new process
        d.findViewById(R.id.comment).performClick();
        ((EditText) d.findViewById(R.id.commentEdit)).setText("自己顶一下");
        d.findViewById(R.id.commentButton).performClick();
        toast("评论成功");
        AppHost.waitFor("the author's comment", () -> text(root(d), "自己顶一下") != null);
        // Forty rounds of idleFor(50) give the picture loads time to finish.
        for (int i = 0; i < 40; i++) AppHost.idleFor(50); // the pictures' loads end
        View mine = rows(d, R.id.grid_view).getChildAt(0);
        assertNotNull(text(mine, "匿名用户"));
        // The anonymous author's comment keeps a bitmap as its avatar after the loads end.
        assertTrue("the anonymous picture stays", ((ImageView) mine.findViewById(R.id.toUserIcon)).getDrawable() instanceof BitmapDrawable);
    }

    /** A post favourite shows its author's gender: 阿杰's post, the male icon. */
    @Test
    public void postFavouriteShowsTheAuthorsGender() throws Exception {
        MainActivity main = signedIn("13800000001");
        me(main, R.id.user_collect_post);
        ActivityController<CollectionActivity> favs = next();
        AppHost.waitFor("the favourite", () -> text(root(favs.get()), "五支口红试色合集") != null);
        // The row is taken as the direct parent of the title text.
        View row = (View) text(root(favs.get()), "五支口红试色合集").getParent();
        // Compares the resource the icon was created from, not the bitmap's pixels.
        assertEquals(R.drawable.icon_gender_male, shadowOf(((ImageView) row.findViewById(R.id.sex)).getDrawable()).getCreatedFromResId());
    }

    static View find(View v) {
        // Matches the first ImageView tagged with an emoji key whose png is not the delete key's.
        if (v instanceof ImageView && v.getTag() instanceof EmotionKeyVal && !"selector_delete_expression".equals(((EmotionKeyVal) v.getTag()).png)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            // Depth-first: the first match in layout order wins, and null comes back when the tree
            // holds none.
            View f = find(((ViewGroup) v).getChildAt(i));
            if (f != null) return f;
        }
        return null;
    }

    @Test
    public void viewPostPicturesInThePagerAndOnePictureAlone() throws Exception {
        MainActivity main = signedIn("13800000002");
        FoundDetailsActivity d = open(main, POST);
        d.findViewById(R.id.title_right).performClick();
        // Switching to the author's comments hides this other user's comment.
        AppHost.waitFor("the author's comments", () -> text(root(d), "这条裙子我也买了") == null);
        d.findViewById(R.id.title_right).performClick();
        // Switching again must bring every comment back.
        AppHost.waitFor("all comments again", () -> text(root(d), "这条裙子我也买了") != null);
        ViewGroup pics = d.findViewById(R.id.forumimagelist);
        pics.getChildAt(2).findViewById(R.id.img).performClick();
        BigImgViewPager big = AppHost.followNextActivity();
        // The pager's counter reads the tapped picture's position over the number of pictures.
        assertEquals("2/3", ((TextView) big.findViewById(R.id.big_img_count)).getText().toString());
        big.finish();
        d.finish();

        me(main, R.id.user_avatar);
        SingleImgActivity one = AppHost.followNextActivity();
        // The single picture screen hides its progress wheel once the load ends.
        AppHost.waitFor("the picture", () -> one.findViewById(R.id.progressWheel).getVisibility() == View.GONE);
        assertNotNull(((ImageView) one.findViewById(R.id.photoView)).getDrawable());
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void replyWithoutSessionAsksToSignIn() throws Exception {
        // Starts without signing in, so there is no session.
        MainActivity main = AppHost.start();
        FoundDetailsActivity d = open(main, POST);
        rows(d, R.id.grid_view).getChildAt(0).findViewById(R.id.reply).performClick();
        // Replying with no session opens the sign-in screen instead of the comment bar.
        assertEquals(LoginActivity.class.getName(), AppHost.app().getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures decode as on a device
    public void failedPostLeavesTheEditorUsable() throws Exception {
        MainActivity main = signedIn("13800000001");
        main.findViewById(R.id.fand_view).performClick();
        // Built directly; the editor needs no intent extras.
        EditorPostActivity e = Robolectric.buildActivity(EditorPostActivity.class).setup().get();
        ((EditText) e.findViewById(R.id.content)).setText("第二次再发");
        chooseType(e, "生活杂谈");
        AppHost.freshServer(); // the server restarted: the session is gone
        e.findViewById(R.id.navigationbar_right).performClick();
        toast("请先登录");
        // After a refused publish the progress dialog must be closed and the publish button
        // enabled again, so the user can retry.
        assertFalse("the progress is closed", ShadowAlertDialog.getLatestDialog().isShowing());
        assertTrue(e.findViewById(R.id.navigationbar_right).isEnabled());
        AppHost.signIn("13800000001", "123456");
        ArrayList<String> broken = pictures("broken");
        // The file keeps its PNG name but no longer holds picture data.
        Files.write(new File(broken.get(0)).toPath(), "not a picture".getBytes()); // a file that no longer reads
        ((ViewGroup) ((ViewGroup) e.findViewById(R.id.horizontal_scroll_view)).getChildAt(0)).getChildAt(0).findViewById(R.id.img).performClick();
        // The unreadable picture is handed back as if picked from the gallery.
        shadowOf(e).receiveResult(forResult(e, MultiImageSelectorActivity.class).intent, Activity.RESULT_OK, picked(broken));
        e.findViewById(R.id.navigationbar_right).performClick();
        toast("发布成功");
        // Publishing still succeeds despite the unreadable picture, and the button stays disabled
        // afterwards.
        assertFalse(e.findViewById(R.id.navigationbar_right).isEnabled());
    }
}
