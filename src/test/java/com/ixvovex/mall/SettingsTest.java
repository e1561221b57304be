/*
 * Drives the settings area of the app under Robolectric through real clicks: clearing the cache,
 * sending feedback, the about screen's version check, the update prompt shown at launch, and push
 * notifications. Most tests reach their screen through start() and settings(). They then poll with
 * AppHost.waitFor until a toast, dialog or broadcast appears, because these results arrive after
 * the click returns. The server held by AppHost records the feedback and answers with the current
 * version. Tests raise that version with setCurrentVersion to make an update available. Tests that
 * point AppConfig.downloadApkUrl or the mall.server property elsewhere depend on both being put
 * back.
 */
package com.ixvovex.mall;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixvovex.mall.Services.DownloadService;
import com.ixvovex.mall.ui.activity.AboutUsActivity;
import com.ixvovex.mall.ui.activity.FeedbackActivity;
import com.ixvovex.mall.ui.activity.MainActivity;
import com.ixvovex.mall.ui.activity.SettingActivity;
import com.ixvovex.mall.utils.AppConfig;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings and the app's own services: cache, feedback, about and version check, the update prompt, push. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static final String APK_URL = AppConfig.downloadApkUrl;

    @After
    public void restoreDownloadUrl() {
        AppConfig.downloadApkUrl = APK_URL;
    }

    /** The start on a phone with its storage mounted (downloads need it). */
    private static MainActivity start() throws Exception {
        // Set before AppHost.start so the mounted state is already in place whenever the app reads
        // it during startup.
        newPhone();
        return AppHost.start();
    }

    private static void newPhone() {
        // ShadowEnvironment makes Environment.getExternalStorageState report MEDIA_MOUNTED for the
        // rest of the test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** From the start, the "me" tab's settings row. */
    private static SettingActivity settings(MainActivity main) throws Exception {
        // The settings row sits under the own_view tab, so the tab is clicked first. idleFor(10)
        // lets the tab switch settle before user_setting is looked up. followNextActivity then
        // gives the SettingActivity that the row's click started.
        main.findViewById(R.id.own_view).performClick();
        AppHost.idleFor(10);
        main.findViewById(R.id.user_setting).performClick();
        return AppHost.followNextActivity();
    }

    private static String text(android.app.Activity a, int id) {
        // Assumes the id names a TextView; an id missing from the layout gives null and a
        // NullPointerException here.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static double megabytes(String size) {
        // Parses a label such as "3.02MB" by dropping the unit. A size shown in any other unit
        // would make parseDouble throw, so these tests expect the cache label in megabytes.
        return Double.parseDouble(size.replace("MB", ""));
    }

    @Test
    public void clearTheCache() throws Exception {
        MainActivity main = start();
        // 3 << 20 is 3,145,728 bytes (3 × 1,048,576) of zeros, written into the cache directory
        // before settings is opened. The size shown when the screen opens must therefore count it.
        Files.write(new File(AppConfig.cache_dir, "pictures.bin").toPath(), new byte[3 << 20]);
        SettingActivity setting = settings(main);
        String before = text(setting, R.id.cache);
        // The label text is the assertion message, so a failure shows what the screen displayed.
        assertTrue(before, megabytes(before) >= 3);

        setting.findViewById(R.id.clean_cache).performClick();
        // The clear finishes later, so the test waits for the "clear finished" toast before
        // reading the label again.
        AppHost.waitFor("the clear", () -> "清理完成!".equals(ShadowToast.getTextOfLatestToast()));
        // The size must fall by more than 2.9, which is nearly the whole 3 MB file. For example,
        // 3.05MB before gives a limit of 0.15, so any label under 0.15MB passes.
        assertTrue(text(setting, R.id.cache), megabytes(text(setting, R.id.cache)) < megabytes(before) - 2.9);
    }

    @Test
    public void sendFeedback() throws Exception {
        SettingActivity setting = settings(start());
        setting.findViewById(R.id.opinion).performClick();
        FeedbackActivity feedback = AppHost.followNextActivity();
        feedback.findViewById(R.id.navigationbar_right).performClick();
        // With every field empty, the send button must be refused with the "please enter complete
        // content" toast.
        assertEquals("请输入完整内容", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.email)).setText("fish@example.com");
        ((EditText) feedback.findViewById(R.id.content)).setText("购物车结算时价格没有刷新");
        ((EditText) feedback.findViewById(R.id.mobile)).setText("13900000009");
        // With email, content and mobile filled, the same button sends the form. The screen then
        // shows the thanks toast and finishes itself.
        feedback.findViewById(R.id.navigationbar_right).performClick();
        AppHost.waitFor("the thanks", () -> "感谢您的反馈!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(feedback.isFinishing());
        // Exactly one record on the server means the refused first attempt left nothing. The
        // content field arrives under the key "feedback", beside mobile and email.
        List<JSONObject> sent = AppHost.server().feedback();
        assertEquals(1, sent.size());
        assertEquals("购物车结算时价格没有刷新", sent.get(0).getString("feedback"));
        assertEquals("13900000009", sent.get(0).getString("mobile"));
        assertEquals("fish@example.com", sent.get(0).getString("email"));
    }

    /**
     * Starts afresh and goes through settings to the about screen, which both version-check tests
     * use.
     */
    private static AboutUsActivity about() throws Exception {
        SettingActivity setting = settings(start());
        setting.findViewById(R.id.about_us).performClick();
        return AppHost.followNextActivity();
    }

    /**
     * The progress dialog must already show right after the click. runStartedServices comes after
     * that assertion, so the spinner is seen before any answer can close it.
     */
    private static void checkVersion(AboutUsActivity about) throws Exception {
        about.findViewById(R.id.checkversion_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        AppHost.runStartedServices();
    }

    @Test
    public void aboutAndVersionCheck() throws Exception {
        AboutUsActivity about = about();
        assertEquals("2.1", text(about, R.id.version_code));
        checkVersion(about);
        // Captured now because a later dialog would replace it as the latest one.
        Dialog progress = ShadowDialog.getLatestDialog();
        // The server still reports the installed version, so the answer is the "already the latest
        // version" toast, and the spinner must have closed.
        AppHost.waitFor("the answer", () -> "已经是最新版本了".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());

        // Raising the server to 2.2, above the 2.1 shown on the screen, turns the same check into
        // an update offer. No progress dialog may be left showing once the offer appears.
        AppHost.server().setCurrentVersion("2.2", "2.2：订单可以分享给好友。");
        checkVersion(about);
        AppHost.waitFor("the update offer", () -> installDialog() != null);
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    /** A local address where nothing listens. */
    private static String nowhere() throws Exception {
        // Port 0 takes any free port. try-with-resources closes the socket before the URL is used,
        // so connecting to it is refused unless something else takes the port in between.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    @Test
    public void versionCheckWhenNothingAnswers() throws Exception {
        AboutUsActivity about = about();
        // The first check goes to the closed port. The property is set back to the test server's
        // base URL before the second check.
        System.setProperty("mall.server", nowhere() + "/hz");
        checkVersion(about);
        Dialog progress = ShadowDialog.getLatestDialog();
        // With no answer, the spinner must still stop and the "already latest" toast must not
        // appear.
        AppHost.waitFor("the spinner to stop", () -> !progress.isShowing());
        assertFalse("已经是最新版本了".equals(ShadowToast.getTextOfLatestToast()));

        System.setProperty("mall.server", AppHost.server().baseUrl());
        AppHost.server().setCurrentVersion("2.2", "2.2：订单可以分享给好友。");
        // The second check finds 2.2 on the server, but the APK address refuses connections, so
        // the download fails.
        AppConfig.downloadApkUrl = nowhere() + "/YuYuMall.apk";
        checkVersion(about);
        // The failure is seen as a broadcast whose "type" extra equals DOWNLOAD_FAILURE. Intents
        // without that extra read as 0 and do not match.
        AppHost.waitFor("the download failure", () -> AppHost.app().getBroadcastIntents().stream()
                .anyMatch(i -> i.getIntExtra("type", 0) == DownloadService.DOWNLOAD_FAILURE));
        // After the failure there must be no update prompt and no downloaded bytes; a missing file
        // has length 0, so absent and empty both pass. The about screen must also stay open.
        AppHost.idleFor(10);
        assertNull(installDialog());
        assertFalse(new File(AppConfig.download_dir, "YuYuMall_2.2.apk").length() > 0);
        assertFalse(about.isFinishing());
    }

    /** The update prompt when it shows. */
    private static AlertDialog installDialog() {
        // Only the latest AlertDialog is examined. It is returned when it is showing and its title
        // is the update-prompt title, otherwise null, so waitFor lambdas can poll it.
        // String.valueOf turns a null title into "null", which simply fails the match.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && d.isShowing() && "版本更新提示".equals(String.valueOf(shadowOf(d).getTitle())) ? d : null;
    }

    @Test
    public void updatePrompt() throws Exception {
        // Storage is mounted and the server is set to 2.2 before the new process launches, so the
        // check made at startup, not the about screen, finds the update.
        newPhone();
        AppHost.freshServer().setCurrentVersion("2.2", "2.2：订单可以分享给好友。");
        AppHost.newProcess();
        AppHost.launch();
        AppHost.waitFor("the install dialog", () -> installDialog() != null);
        AlertDialog dialog = installDialog();
        // The prompt shows the server's changelog as its message. By that time the APK must
        // already be saved as YuYuMall_2.2.apk in the download directory with the bytes the server
        // served.
        assertEquals("2.2：订单可以分享给好友。", shadowOf(dialog).getMessage().toString());
        File apk = new File(AppConfig.download_dir, "YuYuMall_2.2.apk");
        assertEquals("YuYuMall 2.2", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));

        // Confirming must start an ACTION_VIEW intent with the Android package-archive MIME type,
        // whose data path is the downloaded file.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idleFor(10);
        Intent install = AppHost.app().getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
    }

    @Test
    public void updatePromptForATwoDigitMinorVersion() throws Exception {
        newPhone();
        // 2.10 must count as newer than 2.1. Compared as decimal numbers, 2.10 equals 2.1 and no
        // update would be offered. The saved file must carry the full "2.10" in its name.
        AppHost.freshServer().setCurrentVersion("2.10", "2.10：订单可以分享给好友。");
        AppHost.newProcess();
        AppHost.launch();
        AppHost.waitFor("the install dialog", () -> installDialog() != null);
        assertTrue(new File(AppConfig.download_dir, "YuYuMall_2.10.apk").length() > 0);
    }

    @Test
    public void pushNotification() throws Exception {
        // The app must be started first so the push handling is in place before deliver is called.
        start();
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A message of display_type "custom" must post no notification, even after started
        // services have run.
        PushAgent.getInstance(app).deliver("{\"display_type\":\"custom\",\"title\":\"同步\",\"text\":\"x\"}");
        AppHost.runStartedServices();
        assertEquals("a custom message posts nothing", 0, shadowOf(nm).size());
        // A "notification" message must post exactly one notification, carrying the message's
        // title and text.
        assertNotNull(PushAgent.getInstance(app).deliver(
                "{\"display_type\":\"notification\",\"title\":\"新品上架\",\"text\":\"今晚八点限时优惠\"}"));
        AppHost.runStartedServices();
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals("新品上架", shadowOf(n).getContentTitle().toString());
        assertEquals("今晚八点限时优惠", shadowOf(n).getContentText().toString());
        // Sending the notification's content intent must open MainActivity, recognised by its
        // own_view tab.
        n.contentIntent.send();
        MainActivity opened = AppHost.followNextActivity();
        assertNotNull(opened.findViewById(R.id.own_view));
    }
}
