/*
 * Application object, created once per process, that sets up shared services in onCreate and
 * exposes them through static and instance getters. onCreate first stores itself in the static app
 * and context fields. It then installs the leak watcher and crash handler, loads the shared
 * typeface, and creates the listener list and service. Last, it reads the device id, registers
 * NetReceiver for connectivity broadcasts and initialises the image loader. NetReceiver keeps
 * isConnected current, and onRefresh passes events to every registered AppStatusListener. Contact
 * list and logout calls go straight to the static hxSDKHelper.
 */
package com.ixvovex.mall.ui;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.ixvovex.mall.easemob.chat.DemoHXSDKHelper;
import com.ixvovex.mall.easemob.utils.EaseUser;
import com.ixvovex.mall.listener.AppStatusListener;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.CrashHandler;
import com.ixvovex.mall.utils.NetUtils;
import com.ixvovex.mall.utils.YuyuService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MallApplication extends Application {

    /**
     * Set in onCreate; a caller that reads it before then gets null.
     */
    private static Context context;
    private static Typeface typeface;
    public static RefWatcher refWatcher;
    /**
     * Built when the class loads, before onCreate, which then calls its onInit.
     */
    public static DemoHXSDKHelper hxSDKHelper = new DemoHXSDKHelper();

    public static MallApplication app;
    /**
     * Created in onCreate, so registering a listener earlier throws NullPointerException.
     * Duplicates are kept, so a listener added twice gets each event twice.
     */
    private List<AppStatusListener> listeners;
    /**
     * 网络是否连接
     */
    private boolean isConnected = false;


    @TargetApi(9)
    private void enabledStrictMode() {
        if (Build.VERSION.SDK_INT >= 9) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll()
                    .penaltyDeath().build());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that getInstance and getContext return this object to anything called
        // later in onCreate.
        app = this;
        context = this;
        // Either branch leaves refWatcher non-null: a live LeakCanary watcher when
        // AppConfig.isLogUtil is true, otherwise the no-op RefWatcher.DISABLED.
        if (AppConfig.isLogUtil) {
            refWatcher = LeakCanary.install(this);
        } else {
            refWatcher = RefWatcher.DISABLED;
        }
        CrashHandler crashHandler = new CrashHandler();
        crashHandler.init(app);

        // Loaded once and shared through getFlorentine, so the font is not read from assets on
        // each use.
        typeface = Typeface.createFromAsset(getAssets(),
                "fonts/FlorentineScriptRegular.ttf");
        listeners = new ArrayList<>();
        httpServer = YuyuService.getInstance(this);


        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Stored as returned, with no null check, for later reads through getPADDeviceId.
        setPADDeviceId(telephonyManager.getDeviceId());

        // isConnected keeps its initial false until this receiver's first onReceive for a
        // connectivity change.
        mReceiver = new NetReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mReceiver, mFilter);
        hxSDKHelper.onInit(context);
        initImageLoader(context);
    }

    private String PADDeviceId;

    public String getPADDeviceId() {
        return PADDeviceId;
    }

    public void setPADDeviceId(String PADDeviceId) {
        this.PADDeviceId = PADDeviceId;
    }

    /**
     * 服务实例
     */
    private YuyuService httpServer;

    public void registerAppStatusListener(AppStatusListener lis) {
        listeners.add(lis);
    }

    public void unRisterAppStatusListener(AppStatusListener lis) {
        // List.remove drops only the first matching entry; a listener that was never registered is
        // ignored.
        listeners.remove(lis);
    }

    public void setConnected(boolean isConnected) {
        this.isConnected = isConnected;

    }

    public boolean getConnected() {
        return isConnected;
    }

    public YuyuService getHttpServer() {
        return httpServer;
    }

    public void setHttpServer(YuyuService httpServer) {
        this.httpServer = httpServer;
    }


    /**
     * Calls each listener synchronously on the caller's thread, in registration order. The size is
     * re-read on every pass, so a listener added during delivery is reached in the same call.
     */
    public void onRefresh(int type, Object data) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onEvent(type, data);
        }
    }

    public void notice(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    NetReceiver mReceiver;

    public class NetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // Only the overall connected flag is kept; the wifi, mobile and type lookups below
                // are logged and then discarded.
                boolean isConnected = NetUtils.isNetworkConnected(context);
                Log.e("网络状态：", "" + isConnected);
                Log.e("wifi状态：", "" + NetUtils.isWifiConnected(context));
                Log.e("移动网络状态：", "" + NetUtils.isMobileConnected(context));
                Log.e("网络连接类型：", "" + NetUtils.getConnectedType(context));
                if (isConnected) {
                    setConnected(true);
                } else {
                    setConnected(false);
                }
            }
        }
    }

    protected void onDestroy() {
        unregisterReceiver(mReceiver);
    }


    /**
     * 初始化图片缓存
     *
     * @param context
     */
    public static void initImageLoader(Context context) {
        // Loading threads run at NORM_PRIORITY - 2, which is 5 - 2 = 3, below the UI thread. The
        // memory cache holds one size per image. Disk files are named by an MD5 hash of the image
        // URI, within 50 * 1024 * 1024 = 52,428,800 bytes. LIFO order serves the most recent
        // request first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }


    /**
     * Returns null until onCreate has run.
     */
    public static MallApplication getInstance() {
        return app;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 设置好友user list到内存中
     *
     * @param contactList
     */
    public void setContactList(Map<String, EaseUser> contactList) {
        hxSDKHelper.setContactList(contactList);
    }

    /**
     * 退出登陆
     */
    public void logout(EMCallBack emCallBack) {
        hxSDKHelper.logout(emCallBack);
    }

    /**
     * 获取内存中好友user list
     *
     * @return
     */
    public Map<String, EaseUser> getContactList() {
        return hxSDKHelper.getContactList();
    }


    public Typeface getFlorentine() {
        return typeface;
    }

    public RefWatcher getRefWatcher() {
        return refWatcher;
    }
}
