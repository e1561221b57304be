/*
 * Registers new accounts through the guide and edits existing profiles by driving the app's
 * screens under Robolectric, then checks what the editor shows after the "me" tab reloads and
 * after a new process starts from the splash screen. A screen opened for a result is followed with
 * opened(), which only peeks at the request; back() then waits for the screen to finish, pops that
 * request, hands the screen's result to the caller and destroys the screen, so results arrive as
 * Android would deliver them. Checks read both views and AppConfig.account, which the app fills
 * after sign-in. Accounts, topics and labels come from AppHost's server, and freshServer drops the
 * session to test refused saves.
 */
package com.ixvovex.mall;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ixvovex.mall.ui.activity.GuideActivity;
import com.ixvovex.mall.ui.activity.MainActivity;
import com.ixvovex.mall.ui.activity.MultiImageSelectorActivity;
import com.ixvovex.mall.ui.activity.UserEditActivity;
import com.ixvovex.mall.ui.activity.WelcomeActivity;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.XTimer;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The guide after registering, editing one's profile and the followed topics, each run from the app's start against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void guideAfterRegistering() throws Exception {
        GuideActivity guide = register(AppHost.start(), "13900000009", "新人");
        View next = guide.findViewById(R.id.next);
        assertFalse("Next waits for a sex", next.isEnabled());
        // Choosing a sex enables the first page's Next button.
        guide.findViewById(R.id.woman_item).performClick();
        assertTrue(next.isEnabled());
        next.performClick();

        View topics = page(guide, 1);
        ViewGroup rows = topics.findViewById(R.id.ll);
        AppHost.waitFor("the topics", () -> rows.getChildCount() > 0);
        View topicsNext = topics.findViewById(R.id.next);
        assertFalse("Next waits for a topic", topicsNext.isEnabled());
        // Choosing two topics enables Next on the topics page.
        tapTag(rows, "穿搭课堂");
        tapTag(rows, "树洞");
        assertTrue(topicsNext.isEnabled());
        topicsNext.performClick();

        View data = page(guide, 2);
        EditText nick = data.findViewById(R.id.nickname);
        // The nickname field starts with the nickname given at registration.
        assertEquals("新人", nick.getText().toString());
        nick.setText("");
        data.findViewById(R.id.next).performClick();
        assertEquals("请输入昵称!", ShadowToast.getTextOfLatestToast());
        nick.setText("小新");
        pickAvatar(guide, data.findViewById(R.id.avatar));
        pick(data, R.id.yeah, 95);
        pick(data, R.id.day, 30);
        // Counting from 1900-01-01: 95 taps give 1995 and 30 taps give day 31; passing through
        // February clamps the day to 28, and it stays 28 once the month reaches June, giving
        // 1995-06-28.
        pick(data, R.id.month, 5); // January 31st, then through February on to June: the 28th
        data.findViewById(R.id.emotional_item).performClick();
        // The emotional state screen; madly_item is saved as 热恋.
        Activity emotional = opened(guide);
        emotional.findViewById(R.id.madly_item).performClick();
        emotional.findViewById(R.id.navigationbar_right).performClick();
        back(guide, emotional);
        data.findViewById(R.id.persionality_item).performClick();
        label(guide, "摄影爱好者");
        assertEquals("热恋", ((TextView) data.findViewById(R.id.emotional)).getText().toString());
        assertEquals("摄影爱好者", ((TextView) data.findViewById(R.id.personality_label)).getText().toString());

        data.findViewById(R.id.next).performClick();
        // Finishing the guide closes it and starts the main screen.
        AppHost.waitFor("the guide to close", guide::isFinishing);
        assertEquals(MainActivity.class.getName(), AppHost.app().getNextStartedActivity().getComponent().getClassName());

        // A new process must show everything the guide saved.
        UserEditActivity edit = openEditor(restart(), "小新");
        assertTrue(((RadioButton) edit.findViewById(R.id.radioFemale)).isChecked());
        // 1995-06-28 falls under 巨蟹座.
        assertEquals("巨蟹座", text(edit, R.id.constellation));
        assertEquals("1995-06-28", XTimer.dateFromat(AppConfig.account.dataVo.getUser().getBirthDay()));
        assertEquals("热恋", text(edit, R.id.emotional));
        assertEquals("摄影爱好者", text(edit, R.id.tag));
        assertEquals("[穿搭课堂, 树洞]", tags(edit.findViewById(R.id.tag_flow_layout)).toString());
        // The uploaded avatar's address contains "/f/".
        assertTrue(AppConfig.account.dataVo.getUser().getAvatar().contains("/f/"));
    }

    @Test
    public void splashOpensTheGuideUntilItIsFinishedAndByItsCheckbox() throws Exception {
        register(AppHost.start(), "13900000008", "半路");
        // A registered account that left the guide unfinished is sent to the guide again on the
        // next launch.
        assertEquals("an unfinished guide comes back", GuideActivity.class, relaunch(false).getClass());

        AppHost.start();
        AppHost.signIn("13800000002", "123456");
        // A signed-in account that has finished the guide goes to the main screen, unless the
        // splash checkbox is ticked, which opens the guide.
        assertEquals(MainActivity.class, relaunch(false).getClass());
        assertEquals(GuideActivity.class, relaunch(true).getClass());
    }

    @Test
    public void guideSelectAllFollowsEveryTopic() throws Exception {
        GuideActivity guide = register(AppHost.start(), "13900000007", "全都要");
        guide.findViewById(R.id.woman_item).performClick();
        guide.findViewById(R.id.next).performClick();
        View topics = page(guide, 1);
        ViewGroup rows = topics.findViewById(R.id.ll);
        AppHost.waitFor("the topics", () -> rows.getChildCount() > 0);
        // The topics page's right button chooses every topic.
        topics.findViewById(R.id.navigationbar_right).performClick();
        TreeSet<String> all = new TreeSet<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TagFlowLayout flow = rows.getChildAt(i).findViewById(R.id.tag_flow_layout);
            // In each row the chosen tags must equal all of its tags.
            assertEquals("every topic chosen", tags(flow), chosen(flow));
            // The TreeSet collects every topic once, sorted.
            all.addAll(tags(flow));
        }
        topics.findViewById(R.id.next).performClick();
        // The data page is left unedited; Next is tapped straight away.
        page(guide, 2).findViewById(R.id.next).performClick();
        AppHost.waitFor("the guide to close", guide::isFinishing);
        // Compared as sorted sets, so the editor's order and repeats do not matter.
        assertEquals(all, new TreeSet<>(tags(openEditor(restart(), "全都要").findViewById(R.id.tag_flow_layout))));
    }

    @Test
    public void editProfile() throws Exception {
        MainActivity main = AppHost.start();
        AppHost.signIn("13800000001", "123456");
        UserEditActivity edit = openEditor(main, "小鱼");
        EditText nick = edit.findViewById(R.id.nickname);
        EditText phone = edit.findViewById(R.id.mobilePhone);
        // A nickname of a single space is refused like an empty one.
        nick.setText(" ");
        edit.findViewById(R.id.navigationbar_right).performClick();
        assertEquals("请填写昵称!", ShadowToast.getTextOfLatestToast());
        nick.setText("小鱼儿");
        // Five digits are refused as a phone number.
        phone.setText("12345");
        edit.findViewById(R.id.navigationbar_right).performClick();
        assertEquals("请输入有效的手机号码!", ShadowToast.getTextOfLatestToast());
        phone.setText("13912345678");
        ((EditText) edit.findViewById(R.id.consignee)).setText("于鱼");
        ((EditText) edit.findViewById(R.id.address)).setText("杭州市西湖区 1 号");
        edit.findViewById(R.id.radioMale).performClick();
        pickAvatar(edit, edit.findViewById(R.id.setting_avatar));

        edit.findViewById(R.id.age_item).performClick();
        Activity february = opened(edit);
        // Starting from 1900-01-01, 30 taps give day 31, then one month tap gives February, where
        // the day is clamped to 28.
        pick(february.findViewById(android.R.id.content), R.id.day, 30);
        pick(february.findViewById(android.R.id.content), R.id.month, 1);
        february.findViewById(R.id.navigationbar_right).performClick();
        back(edit, february);
        // The birthday is read from AppConfig.account right after the picker returns, before the
        // profile is saved.
        assertEquals("the 31st becomes February's last day", "1900-02-28",
                com.ixvovex.mall.utils.XTimer.dateFromat(AppConfig.account.dataVo.getUser().getBirthDay()));

        edit.findViewById(R.id.age_item).performClick();
        Activity age = opened(edit);
        // Counting from 1900-01-01, 88, 9 and 9 taps give 1988-10-10, which falls under 天秤座.
        pick(age.findViewById(android.R.id.content), R.id.yeah, 88);
        pick(age.findViewById(android.R.id.content), R.id.month, 9);
        pick(age.findViewById(android.R.id.content), R.id.day, 9);
        age.findViewById(R.id.navigationbar_right).performClick();
        back(edit, age);
        assertEquals("天秤座", text(edit, R.id.constellation));

        edit.findViewById(R.id.emotional_item).performClick();
        Activity emotional = opened(edit);
        emotional.findViewById(R.id.married_item).performClick();
        emotional.findViewById(R.id.navigationbar_right).performClick();
        back(edit, emotional);

        edit.findViewById(R.id.persionality_tag_item).performClick();
        label(edit, "摄影爱好者");

        edit.findViewById(R.id.navigationbar_right).performClick();
        // A successful save closes the editor.
        AppHost.waitFor("the profile saved", edit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // The main screen is paused and resumed so the "me" tab reloads the saved profile.
        backTo(main);
        checkEdited(openEditor(main, "小鱼儿"));
        // The same values must hold after the tab reloads and after a new process.
        checkEdited(openEditor(restart(), "小鱼儿"));
    }

    @Test
    public void followedTopicsFromTheProfileEditor() throws Exception {
        MainActivity main = AppHost.start();
        AppHost.signIn("13800000001", "123456");
        UserEditActivity edit = openEditor(main, "小鱼");
        edit.findViewById(R.id.attention_topic).performClick();
        Activity topics = opened(edit);
        TagFlowLayout flow = topics.findViewById(R.id.tag_flow_layout);
        AppHost.waitFor("the topics", () -> flow.getChildCount() > 0);
        // Chosen tags are listed in display order, not in the order they were chosen.
        assertEquals("[穿搭课堂, 美妆课堂, 试用评测]", chosen(flow).toString());
        tapTag(flow, "美妆课堂");
        tapTag(flow, "树洞");
        // 美妆课堂 is chosen, so tapping it removes it; 树洞 and 视频课 are added.
        tapTag(flow, "视频课");
        topics.findViewById(R.id.navigationbar_right).performClick();
        back(edit, topics);
        String followed = "[穿搭课堂, 树洞, 视频课, 试用评测]";
        // The editor shows the followed topics in the topic screen's display order.
        assertEquals(followed, tags(edit.findViewById(R.id.tag_flow_layout)).toString());

        edit.findViewById(R.id.attention_topic).performClick();
        Activity again = opened(edit);
        TagFlowLayout flow2 = again.findViewById(R.id.tag_flow_layout);
        AppHost.waitFor("the topics", () -> flow2.getChildCount() > 0);
        assertEquals("the followed topics show chosen", followed, chosen(flow2).toString());
        // The left button leaves without saving, so nothing changes.
        again.findViewById(R.id.navigationbar_left).performClick();
        back(edit, again);
        edit.findViewById(R.id.navigationbar_left).performClick();

        backTo(main);
        assertEquals(followed, tags(openEditor(main, "小鱼").findViewById(R.id.tag_flow_layout)).toString());
        UserEditActivity last = openEditor(restart(), "小鱼");
        assertEquals(followed, tags(last.findViewById(R.id.tag_flow_layout)).toString());

        last.findViewById(R.id.attention_topic).performClick();
        Activity refused = opened(last);
        AppHost.waitFor("the topics", () -> ((ViewGroup) refused.findViewById(R.id.tag_flow_layout)).getChildCount() > 0);
        AppHost.freshServer(); // the server restarted: the session is gone
        // The session is lost, so the save is refused with 请先登录.
        refused.findViewById(R.id.navigationbar_right).performClick();
        AppHost.waitFor("the refusal", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        refused.findViewById(R.id.navigationbar_left).performClick();
        back(last, refused);
        last.findViewById(R.id.attention_topic).performClick();
        TagFlowLayout flow3 = opened(last).findViewById(R.id.tag_flow_layout);
        AppHost.waitFor("the topics", () -> flow3.getChildCount() > 0);
        // A refused save must not change what the server keeps as followed.
        assertEquals("still chosen after a refused save", followed, chosen(flow3).toString());
    }

    private static void checkEdited(UserEditActivity edit) {
        assertEquals("小鱼儿", text(edit, R.id.nickname));
        assertTrue(((RadioButton) edit.findViewById(R.id.radioMale)).isChecked());
        assertEquals("13912345678", text(edit, R.id.mobilePhone));
        assertEquals("于鱼", text(edit, R.id.consignee));
        assertEquals("杭州市西湖区 1 号", text(edit, R.id.address));
        assertEquals("天秤座", text(edit, R.id.constellation));
        assertEquals("已婚", text(edit, R.id.emotional));
        assertEquals("摄影爱好者", text(edit, R.id.tag));
        assertTrue(AppConfig.account.dataVo.getUser().getAvatar().contains("/f/"));
    }

    /** Registers through the app's screens from the "me" tab; returns the guide that registration opens. */
    private static GuideActivity register(MainActivity main, String phone, String nick) throws Exception {
        main.findViewById(R.id.own_view).performClick();
        // Lets the "me" tab load before its name is tapped; while signed out, the name opens the
        // sign-in screen.
        AppHost.idleFor(10);
        main.findViewById(R.id.user_name).performClick();
        AppHost.followNextActivity().findViewById(R.id.register).performClick();
        Activity mobile = AppHost.followNextActivity();
        ((EditText) mobile.findViewById(R.id.mobile_phone)).setText(phone);
        ((CheckBox) mobile.findViewById(R.id.check_agrement)).setChecked(true);
        mobile.findViewById(R.id.get_code).performClick();
        Intent[] next = new Intent[1];
        // A one-element array carries the intent out of the lambda, which can only read final
        // locals.
        AppHost.waitFor("the code", () -> (next[0] = AppHost.app().getNextStartedActivity()) != null);
        Activity reg = AppHost.follow(next[0]);
        ((EditText) reg.findViewById(R.id.get_code)).setText(AppHost.server().lastCode(phone));
        ((EditText) reg.findViewById(R.id.pwd)).setText("654321");
        ((EditText) reg.findViewById(R.id.nickname)).setText(nick);
        reg.findViewById(R.id.register_btn).performClick();
        AppHost.waitFor("registration", () -> (next[0] = AppHost.app().getNextStartedActivity()) != null);
        // Registration starts the guide, which is followed and returned.
        return AppHost.follow(next[0]);
    }

    /** The guide's page once it shows. */
    private static View page(GuideActivity guide, int index) {
        // The guide's fragments are added as its pages show, so the list must hold the page at
        // index and that page must not be hidden.
        AppHost.waitFor("guide page " + index, () -> guide.getSupportFragmentManager().getFragments().size() > index
                && !guide.getSupportFragmentManager().getFragments().get(index).isHidden());
        return guide.getSupportFragmentManager().getFragments().get(index).getView();
    }

    /** Turns a number picker on by taps on its next value. */
    private static void pick(View parent, int picker, int taps) {
        // Each tap clicks the picker's third child, which moves it on one value; 0 taps leave it
        // unchanged.
        for (int i = 0; i < taps; i++) {
            ((ViewGroup) parent.findViewById(picker)).getChildAt(2).performClick();
        }
    }

    /** The screen the caller opened for a result. */
    private static <T extends Activity> T opened(Activity caller) throws Exception {
        // Only peeks at the request so that back() can pop the same entry later.
        return AppHost.follow(shadowOf(caller).peekNextStartedActivityForResult().intent);
    }

    /** Avatar: the gallery hands back a picture (as the picker does), the crop screen crops it, back to the caller. */
    static void pickAvatar(Activity caller, View avatar) throws Exception {
        avatar.performClick();
        // Pops the picker request, so the crop screen's request is the next one that opened() and
        // back() see.
        Intent picker = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(imageFile().getPath());
        shadowOf(caller).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        // Handing back a picture makes the caller open the crop screen for a result.
        Activity crop = opened(caller);
        // The crop screen shows the picture only once it has loaded, so the wait comes before the
        // crop is confirmed.
        AppHost.waitFor("the picture to crop", () -> ((ImageView) crop.findViewById(R.id.crop_view)).getDrawable() != null);
        crop.findViewById(R.id.right).performClick();
        back(caller, crop);
    }

    /** The personal label screen the caller opened: choose one and save. */
    private static void label(Activity caller, String name) throws Exception {
        Activity personal = opened(caller);
        ViewGroup labels = personal.findViewById(R.id.tag_flow_layout);
        // The labels load after the screen opens, so the wait comes before the tap.
        AppHost.waitFor("the labels", () -> labels.getChildCount() > 0);
        tapTag(labels, name);
        personal.findViewById(R.id.navigationbar_right).performClick();
        back(caller, personal);
    }

    /** Waits for the screen the caller opened for a result to close, hands its result back, and ends it as Android does. */
    private static void back(Activity caller, Activity screen) {
        // The screen finishes itself once its button has saved, possibly after a request, so this
        // waits for it.
        AppHost.waitFor(screen.getClass().getSimpleName() + " to close", screen::isFinishing);
        // Pops the caller's oldest request for a result, which must be the one that opened this
        // screen.
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
                shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Destroys the finished screen, which Robolectric does not do on its own.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
    }

    /** The screen comes to the front again, as when the one opened over it closes. */
    private static void backTo(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        // The resume after the pause is what lets the screen reload.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        AppHost.idleFor(10);
    }

    /** A new process from the splash (its checkbox ticked or not) once the device's session is known; returns the screen it opens. */
    private static Activity relaunch(boolean checkbox) throws Exception {
        // AppHost.newProcess is expected to start the app state afresh, as after the process ends.
        AppHost.newProcess();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ((CheckBox) welcome.findViewById(R.id.checkBox)).setChecked(checkbox);
        AppHost.waitFor("the device's session", () -> AppConfig.isDevice);
        // The splash waits before it opens its next screen, so the looper is run long enough for
        // that.
        AppHost.idleFor(2000);
        return AppHost.followNextActivity();
    }

    private static MainActivity restart() throws Exception {
        MainActivity main = (MainActivity) relaunch(false);
        // Runs the services the new process started.
        AppHost.runStartedServices();
        View forum = main.findViewById(R.id.fand_view);
        // The forum tab becomes visible only after the version answer arrives.
        AppHost.waitFor("the version answer", () -> forum.getVisibility() == View.VISIBLE);
        return main;
    }

    /** The profile editor from the "me" tab, once the tab shows the user's profile. */
    private static UserEditActivity openEditor(MainActivity main, String nick) throws Exception {
        main.findViewById(R.id.own_view).performClick();
        AppHost.idleFor(10);
        TextView name = main.findViewById(R.id.user_name);
        // Waits for the nickname on the "me" tab and for the user's labels, so the editor opens
        // with loaded data.
        AppHost.waitFor("the profile of " + nick, () -> nick.equals(name.getText().toString())
                && AppConfig.account.dataVo.getUserLable() != null);
        main.findViewById(R.id.user_edit).performClick();
        return AppHost.followNextActivity();
    }

    private static String text(Activity activity, int id) {
        // Reads the text of a TextView or EditText by id.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> chosen(TagFlowLayout flow) {
        List<String> all = tags(flow), l = new ArrayList<>();
        // The TreeSet sorts the selected indexes, so chosen tags come out in display order
        // whatever the selection order.
        for (int i : new TreeSet<>(flow.getSelectedList())) {
            // Maps each index to the tag shown at that position.
            l.add(all.get(i));
        }
        return l;
    }

    private static List<String> tags(ViewGroup flow) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            // Each tag child holds its text in a view with id txt.
            l.add(((TextView) flow.getChildAt(i).findViewById(R.id.txt)).getText().toString());
        }
        return l;
    }

    /** Taps the tag showing this text inside the group (a tag flow or rows of them). */
    private static boolean tapTag(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                // Clicks the matched text's parent, the tag view that takes taps, and returns what
                // performClick returns.
                return ((View) child.getParent()).performClick();
            }
            // Searches nested groups depth-first, so rows of tag flows work as well as a single
            // flow.
            if (child instanceof ViewGroup && tapTag((ViewGroup) child, text)) {
                return true;
            }
        }
        // Returns false when no tag shows the text; callers ignore the result.
        return false;
    }

    /** A picture on the device, as a gallery would hold it. */
    private static File imageFile() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888);
        // A plain green picture, so the crop screen has something to show.
        bitmap.eraseColor(Color.rgb(40, 160, 90));
        // Falls back to the target folder before the app has set its data folder; each call
        // overwrites the same picked.png.
        File file = new File(AppConfig.app_data_dir == null ? "target" : AppConfig.app_data_dir, "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
