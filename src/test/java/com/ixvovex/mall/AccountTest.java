/*
 * Drives the app's account screens in Robolectric against the backend that AppHost starts. Each
 * test starts the app, reaches a screen by tapping views and following the activity the app asked
 * for, types into fields, and checks toasts, closing screens and the session state held in
 * AppConfig statics. Answers from the network arrive on other threads, so those checks poll
 * through AppHost.waitFor, while checks that follow local validation read the toast straight away.
 * Restarts use AppHost.newProcess and launch, which null the statics but keep stored files.
 */
package com.ixvovex.mall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.easemob.chat.EMChatManager;
import com.ixvovex.mall.ui.activity.BaseActivity;
import com.ixvovex.mall.ui.activity.ChangePasswordActivity;
import com.ixvovex.mall.ui.activity.ForGotMobileActivity;
import com.ixvovex.mall.ui.activity.ForGotPassActivity;
import com.ixvovex.mall.ui.activity.GuideActivity;
import com.ixvovex.mall.ui.activity.LoginActivity;
import com.ixvovex.mall.ui.activity.MainActivity;
import com.ixvovex.mall.ui.activity.RegMobileActivity;
import com.ixvovex.mall.ui.activity.RegisterActivity;
import com.ixvovex.mall.ui.activity.SettingActivity;
import com.ixvovex.mall.utils.AccountUtil;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.LoginSaveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs: sign in, register, forgotten and changed password, sign out, third-party buttons. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The view must be an EditText, or the cast throws.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * EditText extends TextView, so this also reads typed fields, such as the code that an SMS
     * fills in.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * performClick runs the listener at once on this thread, so a validation toast can be asserted
     * on the next line.
     */
    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Only the most recent toast is returned, so each check sees what the last step showed.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The activity under a closed screen comes back: it pauses and resumes, as Android does. */
    static void back(Activity a) {
        // Pausing before resuming keeps the lifecycle order legal; the 10 ms idle then runs
        // whatever onResume posted.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        AppHost.idleFor(10);
    }

    /** Lets the screen's device binding (BaseActivity's worker) answer. */
    static void bindingAnswered(Activity a) throws Exception {
        // The private field is looked up on BaseActivity itself, because getDeclaredField does not
        // search superclasses of the subclass's runtime class.
        Field worker = BaseActivity.class.getDeclaredField("executorService");
        worker.setAccessible(true);
        ThreadPoolExecutor service = (ThreadPoolExecutor) worker.get(a);
        // When the field is null there is nothing to wait on, and only the idle runs.
        if (service != null) {
            // A completed count above zero means the first task has finished; the idle that
            // follows runs what it posted to the main looper.
            AppHost.waitFor("the device binding", () -> service.getCompletedTaskCount() > 0);
        }
        AppHost.idleFor(10);
    }

    /** Waits for the activity to start another one, then starts that one. */
    static <T extends Activity> T next(Activity from) throws Exception {
        // Peeking leaves the intent queued, so followNextActivity can still take it.
        AppHost.waitFor("the next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        return AppHost.followNextActivity();
    }

    /** The "me" tab's user line; it shows "登录 / 注册" when nobody is signed in. */
    static String me(MainActivity main) {
        // Switches to the tab and pauses and resumes main, as returning to it would, before the
        // line is read.
        tap(main, R.id.own_view);
        back(main);
        return text(main, R.id.user_name);
    }

    /** The "me" tab, and its sign-in entry as nobody is signed in. */
    static LoginActivity openLogin(MainActivity main) throws Exception {
        // Fails unless nobody is signed in. The tap starts LoginActivity synchronously, so it is
        // followed without waiting.
        assertEquals("登录 / 注册", me(main));
        tap(main, R.id.user_name);
        return AppHost.followNextActivity();
    }

    /**
     * Returns right after the tap; callers wait for the toast or for the screen to close.
     */
    static void signIn(LoginActivity login, String phone, String password) {
        type(login, R.id.mobilePhone, phone);
        type(login, R.id.password, password);
        tap(login, R.id.login_btn);
    }

    /** An SMS as the radio hands it on: a GSM SMS-DELIVER PDU (UCS-2 text) in an SMS_RECEIVED broadcast. */
    static void sms(String from, String body) {
        // The PDU is built field by field in the order an SMS-DELIVER carries them.
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0); // no service centre address
        pdu.write(0x04); // SMS-DELIVER
        // Counts digits, not bytes, and is taken before any padding.
        pdu.write(from.length());
        pdu.write(0x81);
        // An odd-length number gets an F nibble so the digits pair up.
        String digits = from + (from.length() % 2 == 1 ? "F" : "");
        for (int i = 0; i < digits.length(); i += 2) {
            // Each pair is written with its digits swapped: for "1069000000", "10" becomes 0x01
            // and "69" becomes 0x96, giving 01 96 00 00 00.
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        pdu.write(0); // protocol
        pdu.write(0x08); // UCS-2
        byte[] time = {0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0x23};
        pdu.write(time, 0, time.length);
        // UTF-16BE uses two bytes per character here, and the length byte keeps only the low eight
        // bits, so bodies must stay under 128 characters.
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(text.length);
        pdu.write(text, 0, text.length);
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // "pdus" holds an array of byte arrays and "format" names how to parse them; these are the
        // extras Android's SMS receivers read.
        intent.putExtra("pdus", new Object[]{pdu.toByteArray()});
        intent.putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        AppHost.idleFor(10);
    }

    @Test
    public void signInWithPhoneAndPassword() throws Exception {
        MainActivity main = AppHost.start();
        LoginActivity login = openLogin(main);
        // A minus key sent to the empty phone field leaves it empty, so the tap meets the
        // empty-number check.
        login.findViewById(R.id.mobilePhone).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MINUS));
        tap(login, R.id.login_btn);
        assertEquals("the field takes no dash", "请输入手机号", toast());
        // Ten and twenty digits are both refused locally, while the eleven-digit numbers below get
        // through to the server.
        signIn(login, "1380000000", "123456");
        assertEquals("ten digits", "请输入正确的手机号！", toast());
        signIn(login, "13800000001138000000", "123456");
        assertEquals("twenty digits", "请输入正确的手机号！", toast());

        // A wrong password is refused by the server, so the test waits. The screen stays and
        // sessionId remains as newProcess left it.
        signIn(login, "13800000001", "654321");
        AppHost.waitFor("the refusal", () -> "密码错误".equals(toast()));
        assertFalse(login.isFinishing());
        assertNull(AppConfig.sessionId);

        // Only the password is retyped; the phone number typed above is kept.
        type(login, R.id.password, "123456");
        tap(login, R.id.login_btn);
        AppHost.waitFor("the screen to close", login::isFinishing);
        // The session held in AppConfig must be the same one carried inside the user info.
        assertEquals(AppConfig.sessionId, AppConfig.userInfo.getUserInfo().getSessionId());
        assertEquals("小鱼", AppConfig.userInfo.getUserInfo().getUser().getName());
        assertEquals("小鱼", me(main));
        // The account file is written after the screen closes, so this check waits too.
        AppHost.waitFor("the account file", () -> AppConfig.settings.getUserId() == 1
                && new File(AccountUtil.getCurrAccountDir() + "user.dat").exists());
    }

    @Test
    public void sessionKeptAcrossARestart() throws Exception {
        AppHost.start();
        // newProcess nulls the statics, so the name read after launch must come from what the
        // sign-in stored.
        AppHost.signIn("13800000002", "123456");
        AppHost.newProcess();
        MainActivity again = AppHost.launch();
        // The test waits for the binding before reading the tab, since the name is read only after
        // it.
        AppHost.waitFor("the device binding", () -> AppConfig.isDevice);
        assertEquals("阿杰", me(again));
    }

    @Test
    public void register() throws Exception {
        MainActivity main = AppHost.start();
        LoginActivity login = openLogin(main);
        tap(login, R.id.register);
        RegMobileActivity phone = AppHost.followNextActivity();
        // The checks run in order: empty number, ten digits, a number the server already knows,
        // and the agreement box unticked; only the last tap requests a code.
        tap(phone, R.id.get_code);
        assertEquals("请输入手机号", toast());
        type(phone, R.id.mobile_phone, "1391234567");
        tap(phone, R.id.get_code);
        assertEquals("请输入正确的手机号！", toast());
        type(phone, R.id.mobile_phone, "13800000001");
        tap(phone, R.id.get_code);
        // This refusal comes from the server, so the test waits for it instead of asserting at
        // once.
        AppHost.waitFor("the stand-in's refusal", () -> "该手机号已注册".equals(toast()));
        type(phone, R.id.mobile_phone, "13912345678");
        ((CheckBox) phone.findViewById(R.id.check_agrement)).setChecked(false);
        tap(phone, R.id.get_code);
        assertEquals("请同意悟性社区使用协议", toast());
        ((CheckBox) phone.findViewById(R.id.check_agrement)).setChecked(true);
        tap(phone, R.id.get_code);

        RegisterActivity form = next(phone);
        // idleFor advances the looper clock, so one second moves the countdown from 60 to 59.
        assertEquals("60秒", text(form, R.id.require_code));
        AppHost.idleFor(1000);
        assertEquals("59秒", text(form, R.id.require_code));
        tap(form, R.id.register_btn);
        assertEquals("请输入正确的验证码!", toast());
        // 61 seconds more runs the countdown out, and the button offers to send again.
        AppHost.idleFor(61000);
        assertEquals("重新获取验证码", text(form, R.id.require_code));
        tap(form, R.id.require_code);
        // Resending is a request, so the test waits for the countdown to restart.
        AppHost.waitFor("the code sent again", () -> "60秒".equals(text(form, R.id.require_code)));

        // The code the server issued for this number is fed back as an SMS; the field filling with
        // it shows the app read the message.
        String code = AppHost.server().lastCode("13912345678");
        sms("1069000000", "【悟性社区】您的验证码是" + code + "，请勿告诉他人。");
        assertEquals(code, text(form, R.id.get_code));
        // Five characters are refused and six pass, so the next check reached is the nickname.
        type(form, R.id.pwd, "abc12");
        tap(form, R.id.register_btn);
        assertEquals("密码最少为6位!", toast());
        type(form, R.id.pwd, "abc123");
        tap(form, R.id.register_btn);
        assertEquals("请输入昵称!", toast());
        type(form, R.id.nickname, "小新");
        tap(form, R.id.register_btn);

        GuideActivity guide = next(form);
        // After registering, both the form and the login screen close, leaving the guide open.
        assertTrue(form.isFinishing() && login.isFinishing());
        AppHost.waitFor("the new user's profile", () -> AppConfig.account.dataVo != null
                && AppConfig.account.dataVo.getUser() != null && "小新".equals(AppConfig.account.dataVo.getUser().getName()));
        assertEquals("小新", AppConfig.userInfo.getUserInfo().getUser().getName());
        assertFalse(guide.isFinishing());
        // Signing in with the new credentials shows the account exists on the server.
        AppHost.signIn("13912345678", "abc123");
    }

    /** Registering with an avatar while the server can't be reached: the failed upload is told, the form stays. */
    @Test
    public void registerWithAnAvatarThatCannotBeSent() throws Exception {
        MainActivity main = AppHost.start();
        LoginActivity login = openLogin(main);
        tap(login, R.id.register);
        RegMobileActivity phone = AppHost.followNextActivity();
        type(phone, R.id.mobile_phone, "13912345678");
        tap(phone, R.id.get_code);
        RegisterActivity form = next(phone);
        // This SMS uses different wording from the one in register, with the code at the end.
        sms("1069000000", "您的验证码为" + AppHost.server().lastCode("13912345678"));
        type(form, R.id.pwd, "abc123");
        type(form, R.id.nickname, "小新");
        ProfileTest.pickAvatar(form, form.findViewById(R.id.avatar));
        // The server stops after the avatar is picked, so only the request made on register fails.
        AppHost.server().stop();
        tap(form, R.id.register_btn);
        AppHost.waitFor("the failed upload told", () -> "请求失败".equals(toast()));
        assertFalse(form.isFinishing());
    }

    @Test
    public void forgottenPassword() throws Exception {
        MainActivity main = AppHost.start();
        LoginActivity login = openLogin(main);
        tap(login, R.id.forgetPwdTxt);
        ForGotMobileActivity phone = AppHost.followNextActivity();
        type(phone, R.id.mobile, "13800000003");
        tap(phone, R.id.complete);
        ForGotPassActivity form = next(phone);
        sms("1069000000", "您的验证码为" + AppHost.server().lastCode("13800000003"));
        type(form, R.id.pwd, "newpass1");
        // On this form the nickname id holds the password confirmation; a mismatch is caught
        // before any request.
        type(form, R.id.nickname, "newpass2");
        tap(form, R.id.register_btn);
        assertEquals("两次输入的密码不一样", toast());
        type(form, R.id.nickname, "newpass1");
        tap(form, R.id.register_btn);
        AppHost.waitFor("the reset", form::isFinishing);

        // With the form closed, the login screen underneath resumes.
        back(login);
        signIn(login, "13800000003", "123456");
        // The old password no longer works, which shows the reset reached the server.
        AppHost.waitFor("the old password refused", () -> "密码错误".equals(toast()));
        type(login, R.id.password, "newpass1");
        tap(login, R.id.login_btn);
        AppHost.waitFor("the new password taken", login::isFinishing);
        assertEquals("糖糖", me(main));
    }

    @Test
    public void changePassword() throws Exception {
        MainActivity main = AppHost.start();
        AppHost.signIn("13800000001", "123456");
        me(main);
        tap(main, R.id.user_setting);
        SettingActivity settings = AppHost.followNextActivity();
        tap(settings, R.id.change_password);
        ChangePasswordActivity change = AppHost.followNextActivity();
        // navigationbar_right is the form's submit button; the fields are checked for empty, then
        // mismatch, then sent.
        tap(change, R.id.navigationbar_right);
        assertEquals("请填写完整!", toast());
        type(change, R.id.original_password, "111111");
        type(change, R.id.new_password, "abcdef");
        type(change, R.id.complete_password, "abcdeg");
        tap(change, R.id.navigationbar_right);
        assertEquals("两次输入的密码不一致!", toast());
        type(change, R.id.complete_password, "abcdef");
        tap(change, R.id.navigationbar_right);
        AppHost.waitFor("the stand-in's refusal", () -> "原密码错误".equals(toast()));
        // The progress dialog must be dismissed after the refusal, so the form can be used again.
        assertFalse("the progress gives the form back", ShadowDialog.getLatestDialog().isShowing());

        type(change, R.id.original_password, "123456");
        tap(change, R.id.navigationbar_right);
        AppHost.waitFor("the change", change::isFinishing);
        assertEquals("修改成功", toast());
        // AppHost.signIn waits for a session, so it fails unless the new password works.
        AppHost.signIn("13800000001", "abcdef");
    }

    @Test
    public void signOutFromTheSettings() throws Exception {
        MainActivity main = AppHost.start();
        AppHost.signIn("13800000001", "123456");
        assertEquals("小鱼", me(main));
        tap(main, R.id.user_setting);
        SettingActivity settings = AppHost.followNextActivity();
        // The test waits for the settings screen's binding task before signing out.
        bindingAnswered(settings);
        tap(settings, R.id.logout);
        AppHost.waitFor("the sign-out", settings::isFinishing);
        // Signing out leaves an empty string in sessionId; after the restart below it is null,
        // because newProcess nulls it.
        assertEquals("", AppConfig.sessionId);
        assertNull(AppConfig.userInfo.getUserInfo());
        assertNull(AppConfig.account.dataVo);
        assertEquals("登录 / 注册", me(main));

        // The restart shows the sign-out was stored, not just held in memory.
        AppHost.newProcess();
        MainActivity again = AppHost.launch();
        bindingAnswered(again);
        assertNull(AppConfig.sessionId);
        assertEquals("登录 / 注册", me(again));
    }

    @Test
    public void signOutForcedByAnotherDevice() throws Exception {
        MainActivity main = AppHost.start();
        AppHost.signIn("13800000001", "123456");
        assertEquals("小鱼", me(main));
        // Disconnects the chat manager with this code and expects the app to show a dialog for it.
        EMChatManager.getInstance().disconnect(-1014);
        AppHost.idleFor(10);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Confirming the dialog closes main, clears the session and starts the login screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idleFor(10);
        assertTrue(main.isFinishing());
        assertEquals("", AppConfig.sessionId);
        assertNull(AppConfig.userInfo.getUserInfo());
        assertNull(AppConfig.account.dataVo);
        LoginActivity login = AppHost.followNextActivity();
        assertFalse(login.isFinishing());
        MainActivity again = AppHost.launch();
        bindingAnswered(again);
        assertEquals("登录 / 注册", me(again));
    }

    @Test
    public void thirdPartyButtonsBackOut() throws Exception {
        MainActivity main = AppHost.start();
        LoginActivity login = openLogin(main);
        // Each of these buttons starts an activity for a result; that activity is run, allowed to
        // finish, and its result is handed back to the login screen.
        for (int id : new int[]{R.id.qqImg, R.id.sianImg}) {
            tap(login, id);
            ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
            Activity sdk = AppHost.follow(started.intent);
            AppHost.waitFor("the sign-in stand-in to back out", sdk::isFinishing);
            shadowOf(login).receiveResult(started.intent, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        }
        // The weixin button is tapped and the login screen is paused and resumed; the renren
        // button gets 100 ms. Neither may sign in or close the screen.
        tap(login, R.id.weixinImg);
        back(login);
        tap(login, R.id.renrenImg);
        AppHost.idleFor(100);
        assertFalse(login.isFinishing());
        assertNull(AppConfig.sessionId);
        // A phone sign-in still works after all four buttons.
        signIn(login, "13800000001", "123456");
        AppHost.waitFor("a sign-in by phone", login::isFinishing);
    }

    @Test
    public void signInWithTheServerUnreachableKeepsTheScreen() throws Exception {
        MainActivity main = AppHost.start();
        LoginActivity login = openLogin(main);
        // Points mall.server at port 1 on this machine, where no server is expected, so the
        // connection fails.
        System.setProperty("mall.server", "http://127.0.0.1:1/hz");
        signIn(login, "13800000001", "123456");
        // Waits until a dialog has been shown and then hidden, which marks the failed request as
        // finished.
        AppHost.waitFor("the failed request", () -> ShadowDialog.getLatestDialog() != null
                && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
        assertNull(AppConfig.sessionId);
    }
}
