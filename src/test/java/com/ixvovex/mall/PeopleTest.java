/*
 * Drives the app's personal screens end to end under Robolectric against a stub backend. Each test
 * starts the main activity, usually signs in through startSignedIn, switches tabs and follows the
 * activities that taps start. It checks what is on screen by flattening the visible texts into one
 * string joined by "|". The helpers find, row and rows walk the view tree, and row and rows reach
 * into the paging grid by child position, so they depend on that layout's shape. Some tests write
 * a changed seed file and point the mall.seed property at it before startup, and seedBack clears
 * that property after every test.
 */
package com.ixvovex.mall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvovex.mall.bean.Topic;
import com.ixvovex.mall.easemob.chat.EAChatActivity;
import com.ixvovex.mall.ui.activity.AttentionAndFaceActivity;
import com.ixvovex.mall.ui.activity.CollectionActivity;
import com.ixvovex.mall.ui.activity.FoundDetailsActivity;
import com.ixvovex.mall.ui.activity.LoginActivity;
import com.ixvovex.mall.ui.activity.MainActivity;
import com.ixvovex.mall.ui.activity.MyCommentAndReplyActivity;
import com.ixvovex.mall.ui.activity.MyInvitationActivity;
import com.ixvovex.mall.ui.activity.MyOrderActivity;
import com.ixvovex.mall.ui.activity.SettingActivity;
import com.ixvovex.mall.ui.activity.SingleImgActivity;
import com.ixvovex.mall.ui.activity.SystemActivity;
import com.ixvovex.mall.ui.activity.SystemDetailsActivity;
import com.ixvovex.mall.ui.activity.UserEditActivity;
import com.ixvovex.mall.ui.activity.UserOtherActivity;
import com.ixvovex.mall.ui.activity.UserSelfActivity;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.HttpUtils;
import com.ixvovex.mall.utils.MD5Utils;
import com.ixvovex.mall.utils.UserService;
import com.ixvovex.mall.utils.YuyuService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Me, messages and people: the "me" tab, my posts, comments and replies, system messages, user pages, follows and fans, chat. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {

    /**
     * Runs after every test, including those that never set the property, so the next test starts
     * without a custom seed path.
     */
    @After
    public void seedBack() {
        System.clearProperty("mall.seed");
    }

    /** The texts shown under the view, joined by "|". */
    private static String texts(View v) {
        // Starting with the separator frames every text with "|" on both sides, so callers can
        // match a whole text as "|" + text + "|" without hitting part of a longer text. A view
        // with no texts yields just "|".
        StringBuilder sb = new StringBuilder("|");
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // A view that is not VISIBLE is skipped along with its whole subtree. Because the walk
        // starts from the root, anything under a hidden ancestor never reaches the string.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out so blank labels add no "||" pairs. EditText is a TextView, so
        // typed input is collected too.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    private static String screen(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** The shown text view whose text is the given one, or null. */
    private static View find(View v, String text) {
        // Unlike collect, isShown also checks every ancestor and whether the view is attached. The
        // search is depth first and returns the first match in child order.
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        // The loop condition doubles as the ViewGroup check, so a leaf that does not match runs
        // zero iterations and falls through to null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** The row of the paging list (a PageStaggeredGridView: headers, rows, footer) that shows the text. */
    private static View row(Activity a, String text) {
        // The grid's first child is taken as a holder of header, rows and footer, so its child 1
        // is the container of data rows. If that layout changes, both row and rows fail with a
        // cast error or return a wrong result.
        ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.page_stagger_grid_view)).getChildAt(0)).getChildAt(1);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // The first row whose subtree shows the text wins, so a text repeated in several rows
            // resolves to the topmost one. Null means no row shows it yet.
            if (find(rows.getChildAt(i), text) != null) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    private static int rows(Activity a) {
        // Counts the rows added to the container so far. This number grows as pages load, which
        // the paging tests rely on.
        return ((ViewGroup) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.page_stagger_grid_view)).getChildAt(0)).getChildAt(1)).getChildCount();
    }

    private static void waitText(Activity a, String text) {
        // The text must match a whole entry between separators. For example, waiting for "L2" does
        // not succeed on a text such as "L21".
        AppHost.waitFor("\"" + text + "\" on " + a.getClass().getSimpleName(), () -> screen(a).contains("|" + text + "|"));
    }

    /** An unread count as the app asks the server for it. */
    private static int unread(String key) {
        // Asks the server directly rather than the UI, so a test can wait until a read is recorded
        // before it checks the badge. A missing key fails on unboxing with a NullPointerException.
        return (Integer) ((Map<?, ?>) UserService.getReplyCount().data).get(key);
    }

    /** A user's level as the server reckons it from his posts, comments and fans ("L2"); the seed decides it. */
    private static String level(long userId) {
        // The expected level comes from the server, not a literal, so assertions follow whichever
        // seed is loaded.
        return "L" + ((Map<?, ?>) YuyuService.getScore(userId).data).get("level");
    }

    private static Intent next() {
        // Robolectric removes the intent it returns, so each call consumes one. Tests use this
        // when they only check where a tap leads instead of following it.
        return AppHost.app().getNextStartedActivity();
    }

    private static void tab(MainActivity main, int id) {
        // Clicks the bottom-bar item and then lets the app idle briefly so the tab can load. Tests
        // switch away and back to see counts fetched again.
        main.findViewById(id).performClick();
        AppHost.idleFor(10);
    }

    /** Starts, signs in as 小鱼 and opens the "me" tab, which loads the full profile of the signed-in user. */
    private static MainActivity startSignedIn() throws Exception {
        MainActivity main = AppHost.start();
        // Signs in through AppHost rather than the login screen. The wait below is still needed
        // because callers read AppConfig.account as soon as this returns.
        AppHost.signIn("13800000001", "123456");
        tab(main, R.id.own_view);
        // Id 1 is the account of the phone number signed in above.
        AppHost.waitFor("the profile", () -> AppConfig.account.dataVo.getUser().getId() == 1);
        return main;
    }

    /** From the forum's first feed, the page of 阿杰 (a tap on the avatar of his post), once his counts show. */
    private static UserOtherActivity ajieFromFeed(MainActivity main) throws Exception {
        tab(main, R.id.fand_view);
        // The matched name label sits inside a post card. Walking up the parents until one
        // contains userImage reaches the card whose avatar opens the author's page. At the latest
        // the walk stops at the decor view, which contains every userImage.
        AppHost.waitFor("a post of 阿杰", () -> find(main.getWindow().getDecorView(), "阿杰") != null);
        View v = find(main.getWindow().getDecorView(), "阿杰");
        while (v.findViewById(R.id.userImage) == null) {
            v = (View) v.getParent();
        }
        v.findViewById(R.id.userImage).performClick();
        UserOtherActivity other = AppHost.followNextActivity();
        // Callers read the header right after this returns, so waiting here for user 2's level
        // saves each of them its own wait.
        waitText(other, level(2));
        return other;
    }

    @Test
    public void meTab() throws Exception {
        // While signed out, the name label offers login, and the posts entry opens LoginActivity
        // instead of its own screen.
        MainActivity main = AppHost.start();
        tab(main, R.id.own_view);
        TextView name = main.findViewById(R.id.user_name);
        assertEquals("登录 / 注册", name.getText().toString());
        main.findViewById(R.id.user_posts).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        name.performClick();
        // The login screen is followed so its fields can be filled. The test then waits for it to
        // finish before going back to the tab.
        LoginActivity login = AppHost.followNextActivity();
        ((EditText) login.findViewById(R.id.mobilePhone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        AppHost.waitFor("the sign-in", login::isFinishing);
        // Switching to another tab and back makes the me tab show the new session's name.
        tab(main, R.id.mall_view);
        tab(main, R.id.own_view);
        assertEquals("小鱼", name.getText().toString());

        main.findViewById(R.id.user_avatar).performClick();
        Intent avatar = next();
        assertEquals(SingleImgActivity.class.getName(), avatar.getComponent().getClassName());
        // The avatar address is the server's base URL plus a fixed path, so the large-image screen
        // receives an absolute address.
        assertEquals(AppHost.server().baseUrl() + "/img/avatar-xiaoyu.png", avatar.getStringExtra("path"));
        // The two arrays are paired by index: tapping each id must start the class at the same
        // position.
        int[] ids = {R.id.user_edit, R.id.user_order, R.id.user_collect_product, R.id.user_collect_post, R.id.user_posts, R.id.user_setting};
        Class<?>[] opened = {UserEditActivity.class, MyOrderActivity.class, CollectionActivity.class, CollectionActivity.class,
                MyInvitationActivity.class, SettingActivity.class};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            Intent intent = next();
            assertEquals(opened[i].getName(), intent.getComponent().getClassName());
            // Both collection entries open the same activity. The boolean collectionType extra
            // tells them apart and is true only for products.
            if (opened[i] == CollectionActivity.class) {
                assertEquals(ids[i] == R.id.user_collect_product, intent.getBooleanExtra("collectionType", false));
            }
        }
    }

    @Test
    public void myPosts() throws Exception {
        MainActivity main = startSignedIn();
        main.findViewById(R.id.user_posts).performClick();
        MyInvitationActivity mine = AppHost.followNextActivity();
        waitText(mine, "春天的第一条碎花裙");
        assertTrue(screen(mine).contains("|我的帖子|"));
        // Three rows means only the signed-in user's posts are listed, and the other user's post
        // checked just below must be absent.
        assertEquals(3, rows(mine));
        assertEquals("the post's picture shows", View.VISIBLE, row(mine, "春天的第一条碎花裙").findViewById(R.id.img_content).getVisibility());
        assertFalse(screen(mine).contains("五支口红试色合集"));
        row(mine, "春天的第一条碎花裙").performClick();
        FoundDetailsActivity details = AppHost.followNextActivity();
        // This row passes the whole Topic as a serializable extra, id 401. The details screen then
        // loads the body text itself.
        assertEquals(401, ((Topic) details.getIntent().getSerializableExtra("topic")).getId());
        waitText(details, "配一双小白鞋就很好看，分享一下我的春日穿搭。");
    }

    @Test
    public void commentsAndRepliesToMe() throws Exception {
        MainActivity main = startSignedIn();
        tab(main, R.id.mold_view);
        TextView comments = main.findViewById(R.id.news_comment);
        // The unread counts appear in parentheses after the labels. The two labels are written
        // with different first characters, so each is matched exactly as displayed.
        AppHost.waitFor("the unread counts", () -> comments.getText().toString().equals("贴子评论 (2)"));
        assertEquals("帖子回复 (1)", ((TextView) main.findViewById(R.id.news_reply)).getText().toString());

        comments.performClick();
        MyCommentAndReplyActivity list = AppHost.followNextActivity();
        waitText(list, "这条裙子我也买了");
        assertTrue(screen(list).contains("|贴子评论|糖糖|"));
        assertTrue(screen(list).contains("|好看！链接在哪？|评论我的主题:春天的第一条碎花裙|"));
        // A comment row starts the topic screen with only the topic id, as an int extra named
        // itemId, and not a Topic object as in myPosts.
        row(list, "这条裙子我也买了").performClick();
        Intent topic = next();
        assertEquals(FoundDetailsActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(401, topic.getIntExtra("itemId", 0));

        main.findViewById(R.id.news_reply).performClick();
        MyCommentAndReplyActivity replies = AppHost.followNextActivity();
        waitText(replies, "是豆沙色～");
        assertTrue(screen(replies).contains("|帖子回复|阿杰|"));
        assertTrue(screen(replies).contains("|回复我的评论:五支口红试色合集|"));
        // A reply row leads to its own topic, 402.
        row(replies, "是豆沙色～").performClick();
        assertEquals(402, next().getIntExtra("itemId", 0));

        // Waiting on the server count first keeps the badge check from racing the request that
        // marks replies read.
        AppHost.waitFor("the reads at the server", () -> unread("replyNum") == 0);
        tab(main, R.id.own_view);
        tab(main, R.id.mold_view);
        // Worked numbers: two comments and one reply started unread. Opening the lists and one
        // comment row leaves one comment unread. The reply count drops to zero, and at zero its
        // label loses the parentheses.
        AppHost.waitFor("the counts of what was seen", () -> comments.getText().toString().equals("贴子评论 (1)")
                && ((TextView) main.findViewById(R.id.news_reply)).getText().toString().equals("帖子回复"));
    }

    /** 阿杰 answers 小鱼 under his anonymous post: her replies show neither his name nor, once pictures have loaded, his picture. */
    @Test
    public void anonymousReplyKeepsItsPlaceholder() throws Exception {
        MainActivity main = startSignedIn();
        // The comment is posted with the device's session, as the signed-in user, to obtain the id
        // that the reply below answers.
        String comment = "{\"channelId\":7,\"toUserId\":2,\"topicId\":404,\"content\":{\"contents\":[{\"type\":\"text\",\"content\":\"抱抱\"}]}}";
        int id = JSON.parseObject(HttpUtils.httpPost("/forum/comment/post", comment, AppConfig.sessionId)).getIntValue("id");
        String other = JSON.parseObject(HttpUtils.httpPost("/user/login", "{\"user\":{\"loginCode\":\"13800000002\",\"loginPassword\":\""
                + MD5Utils.GetMD5Code("123456") + "\"}}", "")).getString("sessionId"); // 小鱼 stays signed in on the device
        // isAnonymous 1 marks the reply as anonymous, so the list must show the anonymous label in
        // place of the author.
        HttpUtils.httpPost("/forum/reply/post", "{\"channelId\":7,\"toUserId\":1,\"topicId\":404,\"toReplyId\":" + id
                + ",\"isAnonymous\":1,\"content\":{\"contents\":[{\"type\":\"text\",\"content\":\"谢谢\"}]}}", other);
        ImageLoader.getInstance().clearMemoryCache(); // no picture in memory yet, as in a new process
        tab(main, R.id.mold_view);
        main.findViewById(R.id.news_reply).performClick();
        MyCommentAndReplyActivity replies = AppHost.followNextActivity();
        waitText(replies, "谢谢");
        for (int i = 0; i < 40; i++) AppHost.idleFor(50); // the pictures' loads end
        View row = row(replies, "谢谢");
        assertTrue(screen(replies).contains("|匿名用户|"));
        // After the loads have had time to finish, the avatar must still hold a bitmap drawable,
        // which the test takes as the anonymous placeholder.
        assertTrue("the anonymous picture stays", ((ImageView) row.findViewById(R.id.avatar)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void systemMessages() throws Exception {
        MainActivity main = startSignedIn();
        tab(main, R.id.mold_view);
        TextView system = main.findViewById(R.id.news_system);
        // The two system messages in the seed are both unread at the start.
        AppHost.waitFor("the unread count", () -> system.getText().toString().equals("系统通知 (2)"));
        system.performClick();
        SystemActivity list = AppHost.followNextActivity();
        waitText(list, "订单已发货");
        assertTrue(screen(list).contains("|欢迎来到商城|"));
        row(list, "订单已发货").performClick();
        SystemDetailsActivity details = AppHost.followNextActivity();
        // The details screen shows title and body in one text view, joined by a newline.
        assertEquals("订单已发货\n您的订单 M2024030100901 已由顺丰速运发出。",
                ((TextView) details.findViewById(R.id.content)).getText().toString());
        assertTrue(screen(details).contains("|通知详情|"));

        // Opening one message marks it read, so two unread become one at the server. The badge
        // follows once the tab is revisited.
        AppHost.waitFor("the read at the server", () -> unread("systemMessageNum") == 1);
        tab(main, R.id.own_view);
        tab(main, R.id.mold_view);
        AppHost.waitFor("one message left unread", () -> system.getText().toString().equals("系统通知 (1)"));
    }

    @Test
    public void anotherUsersPage() throws Exception {
        MainActivity main = startSignedIn();
        UserOtherActivity other = ajieFromFeed(main);
        String shown = screen(other);
        // The header shows name, level, then the follow and fan counts, each with two spaces. The
        // one fan is the signed-in user, so the button reads as already followed.
        assertTrue(shown, shown.contains("|阿杰|" + level(2) + "|关注  0|粉丝  1|"));
        assertTrue(shown, shown.contains("|五支口红试色合集|") && shown.contains("|已关注|私聊|"));
        // The personal data tab reveals profile fields that the checks below expect among the
        // shown texts.
        other.findViewById(R.id.persional_data).performClick();
        assertTrue(screen(other), screen(other).contains("|热恋|") && screen(other).contains("|摩羯座|运动达人|关注话题|生活杂谈|树洞|"));

        // The button toggles. The first tap unfollows, so fans go from 1 to 0 and the label
        // changes. The second tap follows again, and fans go from 0 back to 1.
        other.findViewById(R.id.attention_btn).performClick();
        waitText(other, "粉丝  0");
        assertTrue(screen(other).contains("|关注|私聊|"));
        other.findViewById(R.id.attention_btn).performClick();
        waitText(other, "粉丝  1");
        assertTrue(screen(other).contains("|已关注|私聊|"));

        // The right navigation button opens a popup whose report entry shows a dialog, found as
        // the latest AlertDialog Robolectric recorded.
        other.findViewById(R.id.navigationbar_right).performClick();
        AppHost.app().getLatestPopupWindow().getContentView().findViewById(R.id.report).performClick();
        AlertDialog report = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Choosing this option and sending makes the stub server keep one feedback record. That
        // record holds the option's text, feedbackType 2 and the reported user's id, 2.
        report.findViewById(R.id.report_content_porn_1).performClick();
        report.findViewById(R.id.report).performClick();
        AppHost.waitFor("the report", () -> AppHost.server().feedback().size() == 1);
        JSONObject sent = AppHost.server().feedback().get(0);
        assertEquals("盗用他人帐号", sent.getString("feedback"));
        assertEquals(2, sent.getIntValue("feedbackType"));
        assertEquals(2, sent.getLongValue("badUserId"));
        // Opening the report again reuses the same dialog. Its content must hold exactly one form,
        // not one more for each showing.
        other.findViewById(R.id.navigationbar_right).performClick();
        AppHost.app().getLatestPopupWindow().getContentView().findViewById(R.id.report).performClick();
        assertEquals("the reused dialog shows one form", 1, ((ViewGroup) report.findViewById(android.R.id.content)).getChildCount());
        report.findViewById(R.id.cancel).performClick();

        // The chat intent is queued asynchronously, so the test waits for one to exist before
        // consuming it. Its extras carry the user id as a long and the display name.
        other.findViewById(R.id.chat).performClick();
        AppHost.waitFor("the chat", () -> AppHost.app().peekNextStartedActivity() != null);
        Intent chat = next();
        assertEquals(EAChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(2L, chat.getLongExtra("userId", 0));
        assertEquals("阿杰", chat.getStringExtra("name"));
    }

    /** A user's page whose profile could not come (the server can't be reached): chat opens nothing. */
    @Test
    public void chatOnAPageWithoutItsProfile() throws Exception {
        MainActivity main = startSignedIn();
        tab(main, R.id.fand_view);
        AppHost.waitFor("a post of 阿杰", () -> find(main.getWindow().getDecorView(), "阿杰") != null);
        View v = find(main.getWindow().getDecorView(), "阿杰");
        while (v.findViewById(R.id.userImage) == null) {
            v = (View) v.getParent();
        }
        // The server is stopped after the feed has loaded but before the avatar is tapped, so only
        // the page's profile request fails.
        AppHost.server().stop();
        v.findViewById(R.id.userImage).performClick();
        UserOtherActivity other = AppHost.followNextActivity();
        // The failure shows as a toast with this text. Waiting for it ensures the failure has been
        // handled before chat is tapped.
        AppHost.waitFor("the failed profile", () -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        other.findViewById(R.id.chat).performClick();
        // This uses peek, not next, so a queued intent would be seen without being consumed. Null
        // means the tap started nothing.
        assertNull(AppHost.app().peekNextStartedActivity());
    }

    /** With ten comments to me, the first page is full; the empty page after it keeps the list. */
    @Test
    public void anEmptyNextPageKeepsTheComments() throws Exception {
        // Eight comments to the signed-in user on topic 401 are added, ids 701 to 708, with times
        // -31 to -38 that each lie earlier than the one before. Together with the seed's own
        // comments they fill the ten-row page.
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")), StandardCharsets.UTF_8));
        for (int i = 1; i <= 8; i++) {
            seed.getJSONArray("comments").add(new JSONObject().fluentPut("id", 700 + i).fluentPut("topicId", 401).fluentPut("channelId", 1)
                    .fluentPut("userId", 2).fluentPut("toUserId", 1).fluentPut("text", "评论" + i).fluentPut("imgUrls", new JSONArray()).fluentPut("replyDatetime", -30 - i));
        }
        // The changed seed is written under target and its path is set before the app starts.
        // seedBack clears the property afterwards.
        File file = new File("target/people-seed.json");
        Files.write(file.toPath(), seed.toJSONString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("mall.seed", file.getPath());
        MainActivity main = startSignedIn();
        tab(main, R.id.mold_view);
        main.findViewById(R.id.news_comment).performClick();
        MyCommentAndReplyActivity list = AppHost.followNextActivity();
        // Ten rows is a full first page, which lets the list ask for a next page.
        AppHost.waitFor("the first page", () -> rows(list) == 10);
        ViewGroup grid = list.findViewById(R.id.page_stagger_grid_view);
        // Scrolling by the height of the grid's first child reaches its end and prompts the
        // next-page request.
        grid.scrollTo(0, grid.getChildAt(0).getHeight());
        // The footer reports the end. The count staying at ten shows the empty page neither
        // cleared nor repeated the rows.
        waitText(list, "已经到底了");
        assertEquals(10, rows(list));
    }

    @Test
    public void followsAndFans() throws Exception {
        MainActivity main = startSignedIn();
        UserOtherActivity other = ajieFromFeed(main);
        other.findViewById(R.id.face).performClick();
        AttentionAndFaceActivity fans = AppHost.followNextActivity();
        waitText(fans, "小鱼");
        assertTrue(screen(fans), screen(fans).contains("|粉丝|小鱼|"));
        // A row as wide as the grid shows the list uses a single column.
        assertEquals("one column", fans.findViewById(R.id.page_stagger_grid_view).getWidth(), row(fans, "小鱼").getWidth());
        assertTrue("no follow button on one's own row", row(fans, "小鱼").findViewById(R.id.type).getVisibility() == View.GONE);

        // Tapping one's own row opens the self page, not the other-user page.
        row(fans, "小鱼").performClick();
        UserSelfActivity self = AppHost.followNextActivity();
        waitText(self, "L1");
        // In the default seed the signed-in user has level L1, one follow and one fan.
        assertTrue(screen(self), screen(self).contains("|小鱼|L1|关注  1|粉丝  1|") && screen(self).contains("|春天的第一条碎花裙|"));

        self.findViewById(R.id.face).performClick();
        AttentionAndFaceActivity myFans = AppHost.followNextActivity();
        waitText(myFans, "糖糖");
        // A fan not yet followed back shows the follow label. After the tap, the same view changes
        // to the unfollow label once the server answers.
        TextView follow = row(myFans, "糖糖").findViewById(R.id.type);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        AppHost.waitFor("following the fan back", () -> follow.getText().toString().equals("取消关注"));

        self.findViewById(R.id.attention).performClick();
        AttentionAndFaceActivity following = AppHost.followNextActivity();
        waitText(following, "糖糖");
        // The follow list now holds both the earlier follow and the new one, the latter showing
        // its unfollow label.
        assertTrue(screen(following), screen(following).contains("|关注|") && row(following, "阿杰") != null);
        assertEquals("取消关注", ((TextView) row(following, "糖糖").findViewById(R.id.type)).getText().toString());
    }

    @Test
    public void chat() throws Exception {
        EMChatManager.getInstance().forgetAccounts(); // 小鱼's first chat sign-in registers her
        MainActivity main = startSignedIn();
        UserOtherActivity other = ajieFromFeed(main);
        // The chat sign-in finishes asynchronously, and the test waits for it before tapping chat.
        AppHost.waitFor("the chat sign-in", () -> EMChat.getInstance().isLoggedIn());
        other.findViewById(R.id.chat).performClick();
        AppHost.waitFor("the chat", () -> AppHost.app().peekNextStartedActivity() != null);
        EAChatActivity chat = AppHost.followNextActivity();
        assertEquals("阿杰", ((TextView) chat.findViewById(R.id.chat_title)).getText().toString());
        ((EditText) chat.findViewById(R.id.chat_input)).setText("周末一起去拍照吗");
        chat.findViewById(R.id.chat_send).performClick();
        // After sending, the list must contain exactly the one message, and the input is cleared.
        AppHost.waitFor("the sent message", () -> texts(chat.findViewById(R.id.chat_list)).equals("|周末一起去拍照吗|"));
        assertEquals("", ((EditText) chat.findViewById(R.id.chat_input)).getText().toString());
        // Leaving the chat and finishing the user page brings the main activity back. Its message
        // tab then lists the conversation with the last message.
        chat.findViewById(R.id.chat_back).performClick();
        other.finish();

        tab(main, R.id.own_view);
        tab(main, R.id.mold_view);
        waitText(main, "周末一起去拍照吗");
        // The conversation row is the parent of the name label. Its gender icon is checked by the
        // resource it was created from, via its shadow.
        View row = (View) find(main.getWindow().getDecorView(), "阿杰").getParent();
        assertEquals(R.drawable.icon_gender_male, shadowOf(((ImageView) row.findViewById(R.id.user_sex)).getDrawable()).getCreatedFromResId());
        // Reopening from the list must show the message kept from before, under the same title.
        row.performClick();
        EAChatActivity again = AppHost.followNextActivity();
        AppHost.waitFor("the kept message", () -> texts(again.findViewById(R.id.chat_list)).equals("|周末一起去拍照吗|"));
        assertEquals("阿杰", ((TextView) again.findViewById(R.id.chat_title)).getText().toString());
    }

    /** The follows and fans lists page on: with thirteen fans, the rows past the first page of ten show once the list is scrolled to its end. */
    @Test
    public void fansListPagesOn() throws Exception {
        // Twelve users, ids 11 to 22, are added, each following user 1. With the seed's one
        // existing fan this gives thirteen, which the self page must show.
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")), StandardCharsets.UTF_8));
        JSONArray users = seed.getJSONArray("users");
        JSONArray follows = seed.getJSONArray("follows");
        for (int id = 11; id <= 22; id++) {
            users.add(new JSONObject().fluentPut("id", id).fluentPut("name", "粉丝" + id).fluentPut("gender", 0).fluentPut("created", -id));
            follows.add(new JSONObject().fluentPut("id", 2000 + id).fluentPut("fromId", id).fluentPut("toId", 1).fluentPut("created", -id));
        }
        File file = new File("target/people-seed.json");
        Files.write(file.toPath(), seed.toJSONString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("mall.seed", file.getPath());
        MainActivity main = startSignedIn();
        UserOtherActivity other = ajieFromFeed(main);
        other.findViewById(R.id.face).performClick();
        AttentionAndFaceActivity hisFans = AppHost.followNextActivity();
        waitText(hisFans, "小鱼");
        // The self page is reached by tapping the signed-in user's row in user 2's fans list.
        row(hisFans, "小鱼").performClick();
        UserSelfActivity self = AppHost.followNextActivity();
        waitText(self, "粉丝  13");
        self.findViewById(R.id.face).performClick();
        AttentionAndFaceActivity fans = AppHost.followNextActivity();
        AppHost.waitFor("the first page", () -> rows(fans) >= 10);
        ViewGroup grid = fans.findViewById(R.id.page_stagger_grid_view);
        grid.scrollTo(0, grid.getChildAt(0).getHeight());
        // Thirteen rows means ten from the first page plus three from the second.
        AppHost.waitFor("the second page", () -> rows(fans) == 13);
        // The seed's original fan must still be listed after the second page loads.
        assertNotNull(row(fans, "糖糖"));
    }
}
