package com.ixvovex.mall;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;

import android.text.TextUtils;
import android.widget.EditText;

import com.easemob.chat.EMChatManager;
import com.ixvovex.mall.ui.activity.LoginActivity;
import com.ixvovex.mall.ui.activity.MainActivity;
import com.ixvovex.mall.ui.activity.WelcomeActivity;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.LoginSaveInfo;
import com.ixvovex.mall.utils.YuyuService;

import backend.MallServer;

/**
 * The host's part of running the app in Robolectric: the backend stand-in on a free port of this machine,
 * the activities and services that Android would start, the main looper, and screenshots.
 */
public final class AppHost {
    private static MallServer server;

    private AppHost() {
    }

    /** The backend stand-in that the app talks to now. */
    public static MallServer server() {
        return server;
    }

    /** A new backend stand-in, seeded afresh on a free port, with the app's server setting pointed at it. */
    public static MallServer freshServer() {
        if (server != null) {
            server.stop();
        }
        server = MallServer.start(0);
        System.setProperty("mall.server", server.baseUrl());
        return server;
    }

    /**
     * What a new process of the app starts from: the app's static state is forgotten, while its stored
     * preferences, files and databases stay. (Robolectric keeps statics from one test to the next.)
     */
    public static void newProcess() {
        // The old process's answers still on their way (device binding, loads) land first, as they would
        // before a process dies; none of them may reach the new one.
        settle(10);
        AppConfig.initialize = false;
        AppConfig.isDevice = false;
        AppConfig.sessionId = null;
        AppConfig.account = null;
        AppConfig.userInfo = null;
        AppConfig.settings = null;
        AppConfig.app_data_dir = null;
        EMChatManager.getInstance().logout();
        forget(LoginSaveInfo.class, "saveInfo");
        forget(YuyuService.class, "yuyuService");
        forget(AppConfig.class, "context", "saveFilePath");
    }

    /** Nulls private statics that the app keeps for the life of its process. */
    private static void forget(Class<?> owner, String... names) {
        try {
            for (String name : names) {
                Field kept = owner.getDeclaredField(name);
                kept.setAccessible(true);
                kept.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The start as Android does it, against a fresh backend stand-in: the launcher's splash, its two
     * seconds, the version check, then the main screen once the version answer has shown its tabs.
     */
    public static MainActivity start() throws Exception {
        freshServer();
        newProcess();
        return launch();
    }

    /** The start, against a stand-in seeded from its seed file as the edit changes it. */
    public static MainActivity startWithSeed(UnaryOperator<String> edit) throws Exception {
        String seed = new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")), StandardCharsets.UTF_8);
        File file = new File("target/seed-edited.json");
        Files.write(file.toPath(), edit.apply(seed).getBytes(StandardCharsets.UTF_8));
        System.setProperty("mall.seed", file.getPath());
        try {
            return start();
        } finally {
            System.clearProperty("mall.seed");
        }
    }

    /** Launches the app from its launcher as it is now (a restart when it ran before). */
    public static MainActivity launch() throws Exception {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        idleFor(2000);
        MainActivity main = followNextActivity();
        runStartedServices();
        View forum = main.findViewById(R.id.fand_view);
        waitFor("the version answer", () -> forum.getVisibility() == View.VISIBLE);
        return main;
    }

    /** Signs in through the app's own login screen with a phone and password of the stand-in's users. */
    public static void signIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mobilePhone)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        waitFor("the session", () -> !TextUtils.isEmpty(AppConfig.sessionId) && login.isFinishing());
    }

    /** Runs the main looper until the condition holds, letting the app's threads answer meanwhile. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the main looper's clock run on, as time passes on a device. */
    public static void idleFor(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle(3);
    }

    /** Gives the app's threads a few real moments to answer, running what they post to the main looper. */
    private static void settle(int rounds) {
        for (int i = 0; i < rounds; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static ShadowApplication app() {
        Application application = RuntimeEnvironment.getApplication();
        return Shadows.shadowOf(application);
    }

    /** Starts the activity the way Android does for an intent that the app started. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idleFor(10);
        return controller.get();
    }

    /** Starts the next activity that the app asked for; null when it asked for none. */
    public static <T extends Activity> T followNextActivity() throws ClassNotFoundException {
        Intent intent = app().getNextStartedActivity();
        return intent == null ? null : AppHost.<T>follow(intent);
    }

    /** Runs each service that the app asked to start, as Android would. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void runStartedServices() throws ClassNotFoundException {
        Intent intent;
        while ((intent = app().getNextStartedService()) != null) {
            Class type = Class.forName(intent.getComponent().getClassName());
            ServiceController controller = Robolectric.buildService(type, intent);
            controller.create().startCommand(0, 1);
        }
    }

    /** Writes what the activity's window shows into target/NAME.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
