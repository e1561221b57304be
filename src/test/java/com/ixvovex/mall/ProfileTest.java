package com.ixvovex.mall;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvovex.mall.ui.activity.GuideActivity;
import com.ixvovex.mall.ui.activity.MainActivity;
import com.ixvovex.mall.ui.activity.UserEditActivity;
import com.ixvovex.mall.utils.AppConfig;

import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The guide after registering, editing one's profile and followed topics, run from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    @Test
    public void guideAfterRegistering() throws Exception {
        MainActivity main = AppHost.start();
        main.findViewById(R.id.own_view).performClick();
        AppHost.idleFor(10);
        main.findViewById(R.id.user_name).performClick();
        Activity login = AppHost.followNextActivity();
        login.findViewById(R.id.register).performClick();
        Activity mobile = AppHost.followNextActivity();
        ((EditText) mobile.findViewById(R.id.mobile_phone)).setText("13900000009");
        ((android.widget.CheckBox) mobile.findViewById(R.id.check_agrement)).setChecked(true);
        mobile.findViewById(R.id.get_code).performClick();
        Intent[] next = new Intent[1];
        AppHost.waitFor("the code", () -> (next[0] = AppHost.app().getNextStartedActivity()) != null);
        Activity reg = AppHost.follow(next[0]);
        ((EditText) reg.findViewById(R.id.get_code)).setText(AppHost.server().lastCode("13900000009"));
        ((EditText) reg.findViewById(R.id.pwd)).setText("654321");
        ((EditText) reg.findViewById(R.id.nickname)).setText("新人");
        reg.findViewById(R.id.register_btn).performClick();
        AppHost.waitFor("registration", () -> (next[0] = AppHost.app().getNextStartedActivity()) != null);
        GuideActivity guide = AppHost.follow(next[0]);
        View nextBtn = guide.findViewById(R.id.next);
        assertFalse("Next waits for a sex", nextBtn.isEnabled());
        guide.findViewById(R.id.woman_item).performClick();
        assertTrue(nextBtn.isEnabled());
        nextBtn.performClick();
        AppHost.waitFor("the topics page", () -> guide.getSupportFragmentManager().getFragments().size() > 1);
        View topics = guide.getSupportFragmentManager().getFragments().get(1).getView();
        ViewGroup rows = topics.findViewById(R.id.ll);
        AppHost.waitFor("the topics", () -> rows.getChildCount() > 0);
        View topicsNext = topics.findViewById(R.id.next);
        assertFalse("Next waits for a topic", topicsNext.isEnabled());
        tapTag(rows, "穿搭课堂");
        tapTag(rows, "树洞");
        assertTrue(topicsNext.isEnabled());
        AppHost.screenshot(guide, "p-guide-1");
        topicsNext.performClick();
        AppHost.waitFor("the profile page", () -> guide.getSupportFragmentManager().getFragments().size() > 2);
        android.support.v4.app.Fragment dataPage = guide.getSupportFragmentManager().getFragments().get(2);
        View data = dataPage.getView();
        EditText nick = data.findViewById(R.id.nickname);
        System.out.println("nick " + nick.getText());

        data.findViewById(R.id.avatar).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(guide).getNextStartedActivityForResult();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(imageFile().getPath());
        shadowOf(guide).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        ShadowActivity.IntentForResult cropIntent = shadowOf(guide).getNextStartedActivityForResult();
        Activity crop = AppHost.follow(cropIntent.intent);
        AppHost.waitFor("the picture in the crop view", () -> ((android.widget.ImageView) crop.findViewById(R.id.crop_view)).getDrawable() != null);
        crop.findViewById(R.id.right).performClick();
        shadowOf(guide).receiveResult(cropIntent.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        nick.setText("小新");
        for (int i = 0; i < 95; i++) ((ViewGroup) data.findViewById(R.id.yeah)).getChildAt(2).performClick();
        for (int i = 0; i < 5; i++) ((ViewGroup) data.findViewById(R.id.month)).getChildAt(2).performClick();
        for (int i = 0; i < 14; i++) ((ViewGroup) data.findViewById(R.id.day)).getChildAt(2).performClick();

        data.findViewById(R.id.emotional_item).performClick();
        Activity emotional = AppHost.follow(shadowOf(guide).peekNextStartedActivityForResult().intent);
        emotional.findViewById(R.id.madly_item).performClick();
        emotional.findViewById(R.id.navigationbar_right).performClick();
        AppHost.waitFor("the emotional state saved", emotional::isFinishing);
        shadowOf(guide).receiveResult(shadowOf(guide).getNextStartedActivityForResult().intent, shadowOf(emotional).getResultCode(), shadowOf(emotional).getResultIntent());
        System.out.println("emo " + ((TextView) data.findViewById(R.id.emotional)).getText());

        data.findViewById(R.id.persionality_item).performClick();
        Activity personal = AppHost.follow(shadowOf(guide).peekNextStartedActivityForResult().intent);
        ViewGroup labels = personal.findViewById(R.id.tag_flow_layout);
        AppHost.waitFor("the labels", () -> labels.getChildCount() > 0);
        AppHost.screenshot(personal, "p-personal");
        tapTag(labels, "摄影爱好者");
        personal.findViewById(R.id.navigationbar_right).performClick();
        AppHost.waitFor("the label saved", personal::isFinishing);
        shadowOf(guide).receiveResult(shadowOf(guide).getNextStartedActivityForResult().intent, shadowOf(personal).getResultCode(), shadowOf(personal).getResultIntent());
        AppHost.screenshot(guide, "p-guide-2");

        data.findViewById(R.id.next).performClick();
        AppHost.waitFor("the main screen", guide::isFinishing);
        assertEquals(MainActivity.class.getName(), AppHost.app().getNextStartedActivity().getComponent().getClassName());

        MainActivity again = restart();
        UserEditActivity edit = openEditor(again, "小新");
        AppHost.screenshot(edit, "p-edit-after-guide");
        assertEquals("小新", ((EditText) edit.findViewById(R.id.nickname)).getText().toString());
        assertTrue(((android.widget.RadioButton) edit.findViewById(R.id.radioFemale)).isChecked());
        assertEquals("双子座", ((TextView) edit.findViewById(R.id.constellation)).getText().toString());
        assertEquals("热恋", ((TextView) edit.findViewById(R.id.emotional)).getText().toString());
        assertEquals("摄影爱好者", ((TextView) edit.findViewById(R.id.tag)).getText().toString());
        assertEquals("[穿搭课堂, 树洞]", tags(edit.findViewById(R.id.tag_flow_layout)).toString());
        assertTrue(AppConfig.account.dataVo.getUser().getAvatar(), AppConfig.account.dataVo.getUser().getAvatar().contains("/f/"));
    }

    @Test
    public void editProfile() throws Exception {
        MainActivity main = AppHost.start();
        AppHost.signIn("13800000001", "123456");
        UserEditActivity edit = openEditor(main, "小鱼");
        AppHost.screenshot(edit, "p-edit-0");
        EditText nick = edit.findViewById(R.id.nickname);
        EditText phone = edit.findViewById(R.id.mobilePhone);
        nick.setText(" ");
        edit.findViewById(R.id.navigationbar_right).performClick();
        assertEquals("请填写昵称!", ShadowToast.getTextOfLatestToast());
        nick.setText("小鱼儿");
        phone.setText("12345");
        edit.findViewById(R.id.navigationbar_right).performClick();
        assertEquals("请输入有效的手机号码!", ShadowToast.getTextOfLatestToast());
        phone.setText("13912345678");
        ((EditText) edit.findViewById(R.id.consignee)).setText("于鱼");
        ((EditText) edit.findViewById(R.id.address)).setText("杭州市西湖区 1 号");
        edit.findViewById(R.id.radioMale).performClick();

        edit.findViewById(R.id.setting_avatar).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(imageFile().getPath());
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        crop(edit);

        edit.findViewById(R.id.age_item).performClick();
        Activity age = AppHost.follow(shadowOf(edit).peekNextStartedActivityForResult().intent);
        for (int i = 0; i < 88; i++) ((ViewGroup) age.findViewById(R.id.yeah)).getChildAt(2).performClick();
        for (int i = 0; i < 9; i++) ((ViewGroup) age.findViewById(R.id.month)).getChildAt(2).performClick();
        for (int i = 0; i < 9; i++) ((ViewGroup) age.findViewById(R.id.day)).getChildAt(2).performClick();
        AppHost.screenshot(age, "p-age");
        age.findViewById(R.id.navigationbar_right).performClick();
        back(edit, age);

        edit.findViewById(R.id.emotional_item).performClick();
        Activity emotional = AppHost.follow(shadowOf(edit).peekNextStartedActivityForResult().intent);
        emotional.findViewById(R.id.married_item).performClick();
        emotional.findViewById(R.id.navigationbar_right).performClick();
        back(edit, emotional);

        edit.findViewById(R.id.persionality_tag_item).performClick();
        Activity personal = AppHost.follow(shadowOf(edit).peekNextStartedActivityForResult().intent);
        ViewGroup labels = personal.findViewById(R.id.tag_flow_layout);
        AppHost.waitFor("the labels", () -> labels.getChildCount() > 0);
        AppHost.screenshot(personal, "p-personal-edit");
        tapTag(labels, "摄影爱好者");
        personal.findViewById(R.id.navigationbar_right).performClick();
        back(edit, personal);
        AppHost.screenshot(edit, "p-edit-1");

        edit.findViewById(R.id.navigationbar_right).performClick();
        AppHost.waitFor("the profile saved", edit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        backTo(main);
        checkEdited(openEditor(main, "小鱼儿"));
        checkEdited(openEditor(restart(), "小鱼儿"));
    }

    @Test
    public void followedTopicsFromTheProfileEditor() throws Exception {
        MainActivity main = AppHost.start();
        AppHost.signIn("13800000001", "123456");
        UserEditActivity edit = openEditor(main, "小鱼");
        edit.findViewById(R.id.attention_topic).performClick();
        Activity topics = AppHost.follow(shadowOf(edit).peekNextStartedActivityForResult().intent);
        ViewGroup flow = topics.findViewById(R.id.tag_flow_layout);
        AppHost.waitFor("the topics", () -> flow.getChildCount() > 0);
        AppHost.screenshot(topics, "p-topics-0");
        tapTag(flow, "美妆课堂");
        tapTag(flow, "树洞");
        tapTag(flow, "视频课");
        AppHost.screenshot(topics, "p-topics-1");
        topics.findViewById(R.id.navigationbar_right).performClick();
        back(edit, topics);
        AppHost.screenshot(edit, "p-topics-edit");
        String followed = "[穿搭课堂, 树洞, 视频课, 试用评测]";
        assertEquals(followed, tags(edit.findViewById(R.id.tag_flow_layout)).toString());
        edit.findViewById(R.id.attention_topic).performClick();
        topics = AppHost.follow(shadowOf(edit).peekNextStartedActivityForResult().intent);
        TagFlowLayout again = topics.findViewById(R.id.tag_flow_layout);
        AppHost.waitFor("the topics", () -> again.getChildCount() > 0);
        assertEquals("the followed topics are shown chosen", followed, chosen(again).toString());
        topics.findViewById(R.id.navigationbar_left).performClick();
        back(edit, topics);
        edit.findViewById(R.id.navigationbar_left).performClick();

        backTo(main);
        assertEquals(followed, tags(openEditor(main, "小鱼").findViewById(R.id.tag_flow_layout)).toString());
        assertEquals(followed, tags(openEditor(restart(), "小鱼").findViewById(R.id.tag_flow_layout)).toString());
    }

    private static void checkEdited(UserEditActivity edit) throws Exception {
        AppHost.screenshot(edit, "p-edit-2");
        assertEquals("小鱼儿", ((EditText) edit.findViewById(R.id.nickname)).getText().toString());
        assertTrue(((android.widget.RadioButton) edit.findViewById(R.id.radioMale)).isChecked());
        assertEquals("13912345678", ((EditText) edit.findViewById(R.id.mobilePhone)).getText().toString());
        assertEquals("于鱼", ((EditText) edit.findViewById(R.id.consignee)).getText().toString());
        assertEquals("杭州市西湖区 1 号", ((EditText) edit.findViewById(R.id.address)).getText().toString());
        assertEquals("天秤座", ((TextView) edit.findViewById(R.id.constellation)).getText().toString());
        assertEquals("已婚", ((TextView) edit.findViewById(R.id.emotional)).getText().toString());
        assertEquals("摄影爱好者", ((TextView) edit.findViewById(R.id.tag)).getText().toString());
        assertTrue(AppConfig.account.dataVo.getUser().getAvatar(), AppConfig.account.dataVo.getUser().getAvatar().contains("/f/"));
    }

    /** Follows the crop screen that the caller opened for the picked picture and hands its result back. */
    private static void crop(Activity caller) throws Exception {
        ShadowActivity.IntentForResult cropIntent = shadowOf(caller).getNextStartedActivityForResult();
        Activity crop = AppHost.follow(cropIntent.intent);
        AppHost.waitFor("the picture in the crop view", () -> ((android.widget.ImageView) crop.findViewById(R.id.crop_view)).getDrawable() != null);
        crop.findViewById(R.id.right).performClick();
        shadowOf(caller).receiveResult(cropIntent.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    /** The screen comes to the front again, as when the one opened over it closes. */
    private static void backTo(Activity activity) {
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
        AppHost.idleFor(10);
    }

    /** Waits for the screen the caller opened for a result to close, and hands its result back. */
    private static void back(Activity caller, Activity screen) {
        AppHost.waitFor(screen.getClass().getSimpleName() + " to close", screen::isFinishing);
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
                shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
    }

    /** A new process launched from the splash once the device's session is known; returns the screen it opens. */
    private static <T extends Activity> T relaunch() throws Exception {
        AppHost.newProcess();
        org.robolectric.Robolectric.buildActivity(com.ixvovex.mall.ui.activity.WelcomeActivity.class).setup();
        AppHost.waitFor("the device's session", () -> AppConfig.isDevice);
        AppHost.idleFor(2000);
        return AppHost.followNextActivity();
    }

    private static MainActivity restart() throws Exception {
        Activity next = relaunch();
        assertEquals(MainActivity.class, next.getClass());
        AppHost.runStartedServices();
        View forum = next.findViewById(R.id.fand_view);
        AppHost.waitFor("the version answer", () -> forum.getVisibility() == View.VISIBLE);
        return (MainActivity) next;
    }

    /** The profile editor from the "me" tab, once the tab has the full profile. */
    private static UserEditActivity openEditor(MainActivity main, String nick) throws Exception {
        main.findViewById(R.id.own_view).performClick();
        AppHost.idleFor(10);
        TextView name = main.findViewById(R.id.user_name);
        AppHost.waitFor("the profile of " + nick, () -> nick.equals(name.getText().toString())
                && AppConfig.account.dataVo.getUserLable() != null);
        main.findViewById(R.id.user_edit).performClick();
        return AppHost.followNextActivity();
    }

    private static List<String> chosen(TagFlowLayout flow) {
        List<String> all = tags(flow), l = new ArrayList<>();
        for (int i : new java.util.TreeSet<>(flow.getSelectedList())) {
            l.add(all.get(i));
        }
        return l;
    }

    private static List<String> tags(ViewGroup flow) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            l.add(((TextView) ((ViewGroup) flow.getChildAt(i)).getChildAt(0).findViewById(R.id.txt)).getText().toString());
        }
        return l;
    }

    /** Taps the tag showing this text inside the group (a tag flow or rows of them). */
    private static boolean tapTag(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return ((View) child.getParent()).performClick();
            }
            if (child instanceof ViewGroup && tapTag((ViewGroup) child, text)) {
                return true;
            }
        }
        return false;
    }

    /** A picture on the device, as a gallery would hold it. */
    private static File imageFile() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 160, 90));
        File file = new File(AppConfig.app_data_dir == null ? "target" : AppConfig.app_data_dir, "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
