/*
 * Exercises product favourites, the related-product picker used by the post editor, the free-trial
 * hall with its countdowns and reminders, trial applications and the applications list, all under
 * Robolectric. Tests start the app through AppHost, some with the seed data edited by string
 * replacement. They navigate by clicking views and following started activities, and wait on
 * background loads. The helpers read paging grids by child position and treat hidden views as
 * empty text. Results between screens are handed back by hand with receiveResult, which is why
 * followForResult only peeks at the started intent.
 */
package com.ixvovex.mall;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ixvovex.mall.ui.activity.ApplyFreeActivity;
import com.ixvovex.mall.ui.activity.CollectionActivity;
import com.ixvovex.mall.ui.activity.CommodityDetailsActivity;
import com.ixvovex.mall.ui.activity.EditorPostActivity;
import com.ixvovex.mall.ui.activity.FreeTrailActivity;
import com.ixvovex.mall.ui.activity.LoginActivity;
import com.ixvovex.mall.ui.activity.LookTopicActivity;
import com.ixvovex.mall.ui.activity.MainActivity;
import com.ixvovex.mall.ui.activity.RelevancyActivity;
import com.ixvovex.mall.ui.fragments.UnderstandingFragment;
import com.ixvovex.mall.views.PageStaggeredGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Collections and free trials: product favourites, the related-product picker, the free-trial hall, applying, my applications. */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {

    /** The tiles of a paging grid (its content holds headers, the tiles, then the footer). */
    static ViewGroup tiles(PageStaggeredGridView grid) {
        // A PageStaggeredGridView's child 0 is its content, and child 1 of that holds the tiles,
        // so index i of the result is the i-th item.
        return (ViewGroup) ((ViewGroup) grid.getChildAt(0)).getChildAt(1);
    }

    static String footer(PageStaggeredGridView grid) {
        // Child 2 of the content is the footer and its child 1 is the text; a hidden footer text
        // reads as empty.
        return text(((ViewGroup) ((ViewGroup) grid.getChildAt(0)).getChildAt(2)).getChildAt(1));
    }

    static View tile(PageStaggeredGridView grid, int i) {
        return tiles(grid).getChildAt(i);
    }

    static String text(View v) {
        // Only a visible view yields its text, so assertions on hidden labels compare against an
        // empty string. The cast fails on a view that is not a TextView.
        return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : "";
    }

    static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** The screen under a closed one comes back: it pauses and resumes. */
    static void back(Activity a) {
        // The instrumentation calls onPause and then onResume on the same activity, the order a
        // screen sees when one above it closes. idleFor lets the reload this triggers run.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        AppHost.idleFor(10);
    }

    static FreeTrailActivity openHall(MainActivity main) throws Exception {
        main.findViewById(R.id.home_view).performClick();
        AppHost.idleFor(10);
        main.findViewById(R.id.free_use).performClick();
        // The hall opens from the home tab's free_use entry and is ready once all four seeded
        // trial items are tiles.
        FreeTrailActivity hall = AppHost.followNextActivity();
        PageStaggeredGridView grid = hall.findViewById(R.id.page_grid_view);
        AppHost.waitFor("the trial items", () -> tiles(grid).getChildCount() == 4);
        return hall;
    }

    static <T extends Activity> T followForResult(Activity from) throws Exception {
        // Peeking leaves the for-result intent in place, so the test can fetch it again with
        // getNextStartedActivityForResult when it hands back the result.
        return AppHost.follow(shadowOf(from).peekNextStartedActivityForResult().intent);
    }

    static void confirm(String message) {
        // Checks the latest alert's message, presses its positive button, then idles so the
        // answer's effects take place.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idleFor(10);
    }

    @Test
    public void productFavourites() throws Exception {
        MainActivity main = AppHost.start();
        AppHost.signIn("13800000001", "123456");
        main.findViewById(R.id.own_view).performClick();
        AppHost.idleFor(10);
        // The favourites screen for 13800000001 holds one product. With a single short page, its
        // footer shows the end text.
        main.findViewById(R.id.user_collect_product).performClick();
        CollectionActivity favourites = AppHost.followNextActivity();
        assertEquals("商品收藏", text(favourites, R.id.navigationbar_title));
        PageStaggeredGridView grid = favourites.findViewById(R.id.page_grid_view);
        AppHost.waitFor("the favourites", () -> tiles(grid).getChildCount() > 0);
        assertEquals(1, tiles(grid).getChildCount());
        assertEquals("牛津纺长袖衬衫", text(tile(grid, 0), R.id.title));
        assertEquals("￥99.00", text(tile(grid, 0), R.id.price));
        assertEquals("已经到底了", footer(grid));

        tile(grid, 0).performClick();
        CommodityDetailsActivity details = AppHost.followNextActivity();
        AppHost.waitFor("the product", () -> "牛津纺长袖衬衫".equals(text(details, R.id.title)));
        // The middle bar button on the details screen toggles the favourite; for a saved product,
        // the answer is the removal toast.
        details.findViewById(R.id.navigationbar_middle).performClick();
        AppHost.waitFor("the favourite removed", () -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        details.finish();
        // The favourites list reloads on resume. back() replays the pause and resume that
        // returning to it would cause, and the emptied list keeps the end footer.
        back(favourites);
        AppHost.waitFor("the emptied list", () -> tiles(grid).getChildCount() == 0);
        assertEquals("已经到底了", footer(grid));
    }

    /** Twelve favourites page on: the first page of ten is not the end of the list. */
    @Test
    public void favouritesPageOn() throws Exception {
        StringBuilder more = new StringBuilder();
        // Adds eleven favourites for user 1, item ids 4 to 14, each with created set to minus its
        // id. With the seeded one, that makes twelve.
        for (int id = 4; id <= 14; id++) {
            more.append(", {\"userId\": 1, \"itemId\": ").append(id).append(", \"created\": -").append(id).append("}");
        }
        // The new entries are inserted after the seed entry ending with created -60, so the
        // replacement depends on finding that exact text.
        MainActivity main = AppHost.startWithSeed(seed -> seed.replace("\"created\": -60}]", "\"created\": -60}" + more + "]"));
        AppHost.signIn("13800000001", "123456");
        main.findViewById(R.id.own_view).performClick();
        AppHost.idleFor(10);
        main.findViewById(R.id.user_collect_product).performClick();
        CollectionActivity favourites = AppHost.followNextActivity();
        PageStaggeredGridView grid = favourites.findViewById(R.id.page_grid_view);
        AppHost.waitFor("the first page", () -> tiles(grid).getChildCount() == 10);
        // Ten tiles fill the first page and two remain, so the footer must not show the end text.
        assertNotEquals("已经到底了", footer(grid));
    }

    @Test
    public void relatedProductPicker() throws Exception {
        MainActivity main = AppHost.start();
        AppHost.signIn("13800000001", "123456");
        // The post editor is opened from the bar's right button inside UnderstandingFragment,
        // which is found among MainActivity's fragments.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UnderstandingFragment) {
                f.getView().findViewById(R.id.navigationbar_right).performClick();
            }
        }
        EditorPostActivity editor = AppHost.followNextActivity();
        editor.findViewById(R.id.relevancy).performClick();
        // The picker starts on the products-bought tab, where tapping a tile toggles its leading
        // mark from GONE to VISIBLE.
        RelevancyActivity picker = followForResult(editor);
        PageStaggeredGridView bought = picker.findViewById(R.id.page_grid_view);
        AppHost.waitFor("the bought products", () -> tiles(bought).getChildCount() > 0);
        assertEquals("牛津纺长袖衬衫", text(tile(bought, 0), R.id.title));
        assertEquals(View.GONE, tile(bought, 0).findViewById(R.id.leading).getVisibility());
        tile(bought, 0).performClick();
        assertEquals(View.VISIBLE, tile(bought, 0).findViewById(R.id.leading).getVisibility());

        // Switching to the collection tab replaces the grid, so it is looked up again. The same
        // product shows as picked there, so the selection is shared between tabs.
        picker.findViewById(R.id.my_collection).performClick();
        AppHost.idleFor(10);
        PageStaggeredGridView favourites = picker.findViewById(R.id.page_grid_view);
        AppHost.waitFor("the favourites", () -> tiles(favourites).getChildCount() > 0);
        assertEquals("the same product shows as picked", View.VISIBLE, tile(favourites, 0).findViewById(R.id.leading).getVisibility());

        // Confirming returns result code 55 with the chosen products and finishes the picker.
        // receiveResult hands both to the editor, whose list then shows one product.
        picker.findViewById(R.id.navigationbar_right).performClick();
        ShadowActivity result = shadowOf(picker);
        assertEquals(55, result.getResultCode());
        assertTrue(picker.isFinishing());
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, 55, result.getResultIntent());
        ListView chosen = editor.findViewById(R.id.list_view);
        assertEquals(1, chosen.getAdapter().getCount());
        assertEquals("牛津纺长袖衬衫", text(chosen.getAdapter().getView(0, null, chosen), R.id.title));

        editor.findViewById(R.id.relevancy).performClick();
        RelevancyActivity again = followForResult(editor);
        PageStaggeredGridView boughtAgain = again.findViewById(R.id.page_grid_view);
        AppHost.waitFor("the bought products", () -> tiles(boughtAgain).getChildCount() > 0);
        // In a second picker, tapping the product clears its mark. Leaving with the left button
        // drops that change, so the editor keeps its one product.
        tile(boughtAgain, 0).performClick();
        assertEquals(View.GONE, tile(boughtAgain, 0).findViewById(R.id.leading).getVisibility());
        again.findViewById(R.id.navigationbar_left).performClick();
        assertEquals("back keeps the products chosen before", 1, chosen.getAdapter().getCount());
    }

    @Test
    public void freeTrialHall() throws Exception {
        // the tee's picture is taller than the others
        MainActivity main = AppHost.startWithSeed(seed -> seed.replace("\"free-tee\", \"width\": 750, \"high\": 360",
                "\"free-tee\", \"width\": 750, \"high\": 500"));
        AppHost.signIn("13800000001", "123456");
        FreeTrailActivity hall = openHall(main);
        assertEquals("免费大厅", text(hall, R.id.navigationbar_title));
        PageStaggeredGridView grid = hall.findViewById(R.id.page_grid_view);
        // The four seeded items are in this order: running, coming, ended and sold out.
        View running = tile(grid, 0), coming = tile(grid, 1), ended = tile(grid, 2), soldOut = tile(grid, 3);
        // The running and sold-out tiles must each be exactly as tall as their picture view.
        for (View t : new View[]{running, soldOut}) assertEquals("as tall as its picture", t.findViewById(R.id.img).getHeight(), t.getHeight());

        assertEquals("免费申请", text(running, R.id.btn));
        // After one idle second, the running item's hint shows a countdown in hours, minutes and
        // seconds, and another second must change it.
        AppHost.idleFor(1000);
        String left = text(running, R.id.hint);
        assertTrue(left, left.matches("\\d+时\\d+分\\d+秒后结束"));
        AppHost.idleFor(1000);
        assertNotEquals("the countdown runs", left, text(running, R.id.hint));
        assertEquals("已抢光", text(soldOut, R.id.btn));
        assertEquals("已结束", text(soldOut, R.id.hint_txt));
        assertEquals("已抢光", text(soldOut, R.id.picked_up));
        assertEquals("查看商品", text(ended, R.id.btn));
        assertEquals("已结束", text(ended, R.id.hint_txt));
        assertTrue(text(coming, R.id.hint_txt).endsWith("开始"));

        assertEquals("提醒我", text(coming, R.id.btn));
        coming.findViewById(R.id.btn).performClick();
        confirm("活动开始前3分钟提醒我");
        // Accepting the reminder dialog switches the button to the cancel label and schedules an
        // alarm.
        assertEquals("取消提醒", text(tile(grid, 1), R.id.btn));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) hall.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The coming item is taken to start 48 hours from now, and the alarm must fall within ten
        // minutes of one hour before that start.
        long start = System.currentTimeMillis() + 48 * 3600000L;
        assertTrue("an hour before the start", Math.abs(alarm.getTriggerAtMs() - (start - 3600000L)) < 600000L);
        // Firing the alarm's PendingIntent posts exactly one notification, with the trial title
        // and with the item name at the start of its text.
        alarm.operation.send();
        AppHost.idleFor(10);
        List<Notification> shown = shadowOf((NotificationManager) hall.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("免费试用提醒", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("丝绒哑光口红"));

        // The ended item's button opens that product's details with product_id 3.
        tile(grid, 2).findViewById(R.id.btn).performClick();
        Intent product = shadowOf(hall).getNextStartedActivity();
        assertEquals(CommodityDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(3, product.getIntExtra("product_id", 0));
    }

    @Test
    public void applyForTrial() throws Exception {
        MainActivity main = AppHost.start();
        AppHost.signIn("13800000001", "123456");
        FreeTrailActivity hall = openHall(main);
        PageStaggeredGridView grid = hall.findViewById(R.id.page_grid_view);
        tile(grid, 0).findViewById(R.id.btn).performClick();
        ApplyFreeActivity apply = followForResult(hall);
        // The apply screen is ready when its button shows the apply label and is enabled; the
        // saved address then fills in the consignee and the phone.
        AppHost.waitFor("the item", () -> "立即申请".equals(text(apply, R.id.apply)) && apply.findViewById(R.id.apply).isEnabled());
        assertEquals("法式碎花连衣裙", text(apply, R.id.title));
        assertEquals("￥129.00", text(apply, R.id.price));
        AppHost.waitFor("the saved address", () -> "于小鱼".equals(text(apply, R.id.consignee)));
        assertEquals("13800000001", text(apply, R.id.mobilePhone));

        // A consignee of one space counts as empty, and a seven-digit phone is refused before the
        // eleven-digit one goes through.
        type(apply, R.id.consignee, " ");
        apply.findViewById(R.id.apply).performClick();
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        type(apply, R.id.consignee, "于小鱼");
        type(apply, R.id.mobilePhone, "1380000");
        apply.findViewById(R.id.apply).performClick();
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(apply, R.id.mobilePhone, "13800000001");
        apply.findViewById(R.id.apply).performClick();
        AppHost.waitFor("the application", apply::isFinishing);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());

        ShadowActivity result = shadowOf(apply);
        // The hall receives the apply screen's result by hand. The applied item then leaves, so
        // three tiles remain and tile 0 is the coming item.
        shadowOf(hall).receiveResult(shadowOf(hall).getNextStartedActivityForResult().intent, result.getResultCode(), result.getResultIntent());
        AppHost.idleFor(10);
        assertEquals("the applied item leaves the hall", 3, tiles(grid).getChildCount());
        assertEquals("提醒我", text(tile(grid, 0), R.id.btn));
        TextView hint = tile(grid, 0).findViewById(R.id.hint);
        // Two idle seconds must leave tile 0's hint unchanged, so no countdown from the removed
        // item keeps updating this tile.
        String left = hint.getText().toString();
        AppHost.idleFor(2000);
        assertEquals("no countdown runs on for the item that left", left, hint.getText().toString());

        // my_free switches the same hall screen to the applications list, so the grid is looked up
        // again.
        hall.findViewById(R.id.my_free).performClick();
        AppHost.idleFor(10);
        PageStaggeredGridView mine = hall.findViewById(R.id.page_grid_view);
        AppHost.waitFor("my applications", () -> tiles(mine).getChildCount() > 0);
        assertEquals("法式碎花连衣裙", text(tile(mine, 0), R.id.title));
        assertEquals("发评测帖", text(tile(mine, 0), R.id.btn));
        // The application's post button opens the post editor with the applied product already in
        // its related list.
        tile(mine, 0).findViewById(R.id.btn).performClick();
        EditorPostActivity editor = AppHost.followNextActivity();
        ListView chosen = editor.findViewById(R.id.list_view);
        assertEquals("法式碎花连衣裙", text(chosen.getAdapter().getView(0, null, chosen), R.id.title));
    }

    @Test
    public void myApplications() throws Exception {
        MainActivity main = AppHost.start();
        // Account 13800000003 has one earlier application, shown with its market price,
        // application time, post count and a button to its posts.
        AppHost.signIn("13800000003", "123456");
        FreeTrailActivity hall = openHall(main);
        hall.findViewById(R.id.my_free).performClick();
        AppHost.idleFor(10);
        assertEquals("我的申请", text(hall, R.id.navigationbar_title));
        PageStaggeredGridView mine = hall.findViewById(R.id.page_grid_view);
        AppHost.waitFor("my applications", () -> tiles(mine).getChildCount() > 0);
        View row = tile(mine, 0);
        assertEquals("法式碎花连衣裙", text(row, R.id.title));
        assertEquals("￥199.00", text(row, R.id.marketPrice));
        assertTrue(text(row, R.id.created_time).endsWith("申请"));
        assertEquals("评测:1份", text(row, R.id.total));
        assertEquals("查看评测帖", text(row, R.id.btn));
        row.findViewById(R.id.btn).performClick();
        LookTopicActivity reviews = AppHost.followNextActivity();
        View list = reviews.getWindow().getDecorView();
        // hasText searches the whole window, so the post is found wherever the list places it.
        AppHost.waitFor("the review posts", () -> hasText(list, "碎花裙试用报告"));
    }

    static boolean hasText(View root, String s) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches views whose text contains s, ignoring case; an empty result
        // means no such view exists yet.
        root.findViewsWithText(found, s, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** Applying again is refused by the stand-in; a user without an address must give one first. */
    @Test
    public void applyingTwiceIsRefused() throws Exception {
        MainActivity main = AppHost.start();
        AppHost.signIn("13800000003", "123456");
        FreeTrailActivity hall = openHall(main);
        tile(hall.findViewById(R.id.page_grid_view), 0).findViewById(R.id.btn).performClick();
        ApplyFreeActivity apply = followForResult(hall);
        // This account has no saved address, so applying with empty fields is refused until all
        // three fields are typed in.
        apply.findViewById(R.id.apply).performClick();
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        type(apply, R.id.consignee, "唐糖");
        type(apply, R.id.mobilePhone, "13800000003");
        type(apply, R.id.address, "杭州市滨江区江南大道 1 号");
        apply.findViewById(R.id.apply).performClick();
        // The server refuses a second application, and the screen stays open showing the refusal
        // toast.
        AppHost.waitFor("the refusal", () -> "您已申请过该试用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(apply.isFinishing());

        // Built with no intent extras, the apply screen ends with its apply button disabled.
        ApplyFreeActivity none = Robolectric.buildActivity(ApplyFreeActivity.class).setup().get();
        AppHost.waitFor("nothing to apply for", () -> !none.findViewById(R.id.apply).isEnabled());
    }

    /** Without a session: the hall and reminders work, applying and my applications ask to sign in; a reminder can be taken back. */
    @Test
    public void hallWithoutSessionAndReminderCancel() throws Exception {
        MainActivity main = AppHost.start();
        FreeTrailActivity hall = openHall(main);
        PageStaggeredGridView grid = hall.findViewById(R.id.page_grid_view);
        // Without a sign-in, applying and opening my applications each start LoginActivity, and
        // the hall keeps its own title.
        tile(grid, 0).findViewById(R.id.btn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(hall).getNextStartedActivity().getComponent().getClassName());
        hall.findViewById(R.id.my_free).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(hall).getNextStartedActivity().getComponent().getClassName());
        assertEquals("免费大厅", text(hall, R.id.navigationbar_title));

        // Reminders need no session. One alarm is scheduled; pressing the button again asks to
        // cancel, restores the remind label and removes the alarm.
        tile(grid, 1).findViewById(R.id.btn).performClick();
        confirm("活动开始前3分钟提醒我");
        ShadowAlarmManager alarms = shadowOf((AlarmManager) hall.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        tile(grid, 1).findViewById(R.id.btn).performClick();
        confirm("取消提醒?");
        assertEquals("提醒我", text(tile(grid, 1), R.id.btn));
        assertNull(alarms.getNextScheduledAlarm());
    }
}
