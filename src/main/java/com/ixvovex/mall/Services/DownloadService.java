/*
 * Runs as a started service that either checks the server for this build's version or downloads a
 * file. Network work runs on a cached thread pool, and results come back through a Handler. A
 * start with type 9 records the broadcast action and fetches app info. The Handler then compares
 * the returned current and audit versions with AppConfig, updates the stored Version record's
 * shielding flag, and may start downloading the newer APK. A start with type 5 downloads the given
 * URL. Results reach the UI only as broadcasts on the caller-supplied action, carrying a status
 * code from the constants below and the caller's action_type.
 */
package com.ixvovex.mall.Services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ixvovex.mall.bean.Download;
import com.ixvovex.mall.bean.ResponseInfo;
import com.ixvovex.mall.bean.Version;
import com.ixvovex.mall.bean.VersionInfo;
import com.ixvovex.mall.easemob.utils.StringUtil;
import com.ixvovex.mall.ui.MallApplication;
import com.ixvovex.mall.utils.AlarmDBHelper;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.HttpUtils;
import com.ixvovex.mall.utils.LogUtils;
import com.ixvovex.mall.utils.SharedPreferenceUtil;
import com.ixvovex.mall.utils.YuyuService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadService extends Service {


    /**
     * Target of the most recent download; it is static, so every download task shares it and each
     * one overwrites it.
     */
    private static File saveFilePath;

    /**
     * Caller's tag, copied into every broadcast so the receiver can tell which request a status
     * belongs to.
     */
    private int action_type;
    private Intent intent;
    private String flavors;
    private  Context context;
    /**
     * Broadcast action given by the type 9 caller; while it is null or empty, sendBroadcast sends
     * nothing.
     */
    private String action;

    //    缓存线程池
    private ExecutorService executorService;

    /**
     * Message and broadcast codes: the Handler switches on some of them, and receivers get them as
     * the broadcast's type extra.
     */
    public static final int GET_SYSTEM_INFO = 0x37;

    //    获取系统信息完成
    public static final int GET_SYSTEM_INFO_COMPLETE = 0x38;

    //    下载完成
    public static final int DOWNLOAD_COMPLETE = 0x39;

    //   下载失败
    public static final int DOWNLOAD_FAILURE = 0x3A;

    //   刷新界面信息
    public static final int REFRESH_UI = 0x3B;

    //    下载视频完成
    public static final int DOWNLOAD_COMPLETE_MP4 = 0x3C;

    //   下载安装文件
    public static final int DOWNLOAD_APK = 0x3D;

    //   安装文件
    public static final int INSTALL_APK = 0x3E;

    //   最新的版本
    public static final int LATEST_VERSION = 0x3F;

    /**
     * Returning null means the service can only be started, not bound.
     */
    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent, as on a system restart of the service, carries no request, so nothing is
        // done.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        this.intent = intent;

        this.context = MallApplication.getContext();
        flavors = AppConfig.getMetaDataValue("UMENG_CHANNEL");
        // The pool is created once and reused across starts, so each version check and download
        // runs off the main thread.
        if (executorService == null) {
            executorService = Executors.newCachedThreadPool();
        }

        // A missing extra defaults to 1, which matches neither branch, so that start does no work.
        int intentType = intent.getIntExtra("type", 1);
        //获取当前版本号
        if (intentType == 9) {
            // This only queues the fetch. Its result is handled on the main-thread Handler after
            // this method returns, and by then action and action_type below have already been set.
            getAppInfo(flavors);

            this.action = intent.getStringExtra("action");
            action_type = intent.getIntExtra("action_type", 0);

        } else if (intentType == 5) {//下载文件
            String downloadUrl = intent.getStringExtra("url");
            download(downloadUrl, StringUtil.getFileNameFromPath(downloadUrl));

        }


        return super.onStartCommand(intent, flags, startId);
    }

    //   ui线程
    private Handler handler = new Handler() {

        // Runs the main-thread half of each request: GET_SYSTEM_INFO_COMPLETE carries the fetched
        // ResponseInfo, and DOWNLOAD_COMPLETE carries downloadFile's Boolean, which becomes
        // INSTALL_APK or DOWNLOAD_FAILURE.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_SYSTEM_INFO:
                    getAppInfo(flavors);
                    break;
                case GET_SYSTEM_INFO_COMPLETE:
                    ResponseInfo responseInfo = (ResponseInfo) msg.obj;
                    AlarmDBHelper mDbHelper = new AlarmDBHelper(context, AlarmDBHelper.VERSION_MANAGER);
                    String versionName = AppConfig.versionName;
                    // Looks up the stored Version row for the running build's versionName; it is
                    // null on first run.
                    Version storedVersion = mDbHelper.getVersion(versionName);
                    // A null response ends this case with no database write and no broadcast.
                    if (responseInfo != null) {
                        VersionInfo versionInfo = (VersionInfo) responseInfo.data;
                        if (versionInfo != null) {
                            String changelog = versionInfo.getChangelog();
                            SharedPreferenceUtil.getInstance(context).setStringShared("update_content", changelog);
                            String currentVersion = versionInfo.getCurrentVersion();
                            String auditVersion = versionInfo.getAuditVersion();

                            // On first run a row with shielding off is created before the flag is
                            // decided, so the updates below have a row to write to.
                            if (storedVersion == null) {
                                storedVersion = new Version();
                                storedVersion.versionCode = AppConfig.versionCode;
                                storedVersion.versionName = AppConfig.versionName;
                                storedVersion.shielding = false;
                                storedVersion.flavors = flavors;
                                //第一次进入应用
                                mDbHelper.createVersion(storedVersion);
                            }
                            // When the server's current and audit versions match, shielding is
                            // cleared; only a later updateVersion call saves this.
                            if (currentVersion.equals(auditVersion)) {

                                storedVersion.shielding = false;
                            } else {
                                // The versions differ and this build is the current one, so
                                // shielding is turned on and saved at once.
                                if (AppConfig.versionName.equals(currentVersion)) {
                                    LogUtils.i("DownloadService 144 current == " + currentVersion + " == \n " + auditVersion);

                                    storedVersion.shielding = true;
                                    mDbHelper.updateVersion(storedVersion);
                                }
                            }

                            // The build is older than the server's current version, e.g. running
                            // 2.1 against 2.10. Shielding is turned on, and the APK for
                            // currentVersion is installed or downloaded.
                            if (isOlder(AppConfig.versionName, currentVersion)) {
                                storedVersion.shielding = true;

                                // A name already ending in .apk keeps its part before the first
                                // underscore, so mall_2.0.apk with currentVersion 2.10 becomes
                                // mall_2.10.apk. Otherwise the version and extension are appended.
                                // The result is stored back in AppConfig.
                                if (AppConfig.downloadApkFileName.endsWith(".apk")) {
                                    String[] split = AppConfig.downloadApkFileName.split("_");

                                    AppConfig.downloadApkFileName = split[0] + "_" + currentVersion + ".apk";
                                } else {
                                    AppConfig.downloadApkFileName += currentVersion + ".apk";
                                }
                                // A copy already cached under that URL and name skips the
                                // download, and the receiver is asked to install straight away.
                                boolean isExist = AppConfig.cache.sdcard.isExist(AppConfig.downloadApkUrl, AppConfig.downloadApkFileName);
                                if (isExist) {
                                    mDbHelper.updateVersion(storedVersion);
                                    sendBroadcast(INSTALL_APK);
                                } else { //启动下载安装包
                                    sendBroadcast(REFRESH_UI);
                                    mDbHelper.updateVersion(storedVersion);
                                    download(HttpUtils.url(AppConfig.downloadApkUrl), AppConfig.downloadApkFileName);
                                }
                                // Returning here skips the final update and REFRESH_UI below,
                                // since a broadcast has already gone out.
                                return;
                            }
                            // The build is up to date, so LATEST_VERSION is sent. The code then
                            // falls through to save the record and also send REFRESH_UI.
                            sendBroadcast(LATEST_VERSION);

                        } else {
                            // With no version data in the response, a new record with shielding on
                            // is passed to updateVersion.
                            storedVersion = new Version();
                            storedVersion.versionCode = AppConfig.versionCode;
                            storedVersion.versionName = AppConfig.versionName;
                            storedVersion.shielding = true;
                            storedVersion.flavors = flavors;
                        }

                        mDbHelper.updateVersion(storedVersion);
                        sendBroadcast(REFRESH_UI);
                    }

                    break;
                case DOWNLOAD_COMPLETE:
                    // The download task sets this code only for .apk names; other files come back
                    // as DOWNLOAD_COMPLETE_MP4.
                    boolean downloaded = (Boolean) msg.obj;
                    if (downloaded) {
                        sendBroadcast(INSTALL_APK);
                    } else {
                        sendBroadcast(DOWNLOAD_FAILURE);
                    }
                    break;
            }
        }

    };

    /**
     * 版本号按点分的各段数字依次比较（2.9 早于 2.10，2.1 早于 2.1.1）
     */
    private static boolean isOlder(String version, String than) {
        // Missing trailing segments count as 0, so 2.1 against 2.1.0 is equal and returns false.
        // Tracing 3.0 against 2.10, segment 0 gives 3 > 2, so the result is false. A non-numeric
        // segment makes Integer.parseInt throw NumberFormatException.
        String[] a = version.split("\\."), b = than.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    /**
     * Fetches the server's version info for the given channel on the pool and posts it, possibly
     * null, as GET_SYSTEM_INFO_COMPLETE.
     */
    private void getAppInfo(final String flavors) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                {
                    ResponseInfo responseInfo = YuyuService.getAppInfo(flavors);
                    Message message = handler.obtainMessage();
                    message.what = GET_SYSTEM_INFO_COMPLETE;
                    message.obj = responseInfo;
                    handler.sendMessage(message);
                }
            }
        });
    }


    /**
     * 发送广播通知UI线程刷新界面
     */

    private void sendBroadcast(int type) {

        // Each broadcast is a new Intent for the stored action, replacing the intent field. It
        // carries the status code as type and echoes the caller's action_type back.
        if (!TextUtils.isEmpty(action)) {
            this.intent = new Intent(action);
            intent.putExtra("type", type);
            intent.putExtra("action_type", action_type);
            sendBroadcast(intent);
        }
    }

    /**
     * 下载文件
     *  @param downloadUrl
     * @param name
     */
    private void download(final String downloadUrl, final String name) {


        executorService.execute(new Runnable() {
            @Override
            public void run() {


                // If external storage is not mounted, the task ends without posting a message, so
                // no broadcast follows.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                    final Download download = new Download();
                    download.url = downloadUrl;
                    download.name = name;
                    synchronized (download) {
                        // Files go to AppConfig.download_dir under the given name, and
                        // FileOutputStream truncates any existing file of that name.
                        saveFilePath = new File(AppConfig.download_dir, download.name);
                        boolean downloaded = downloadFile(download.url, saveFilePath);
                        Message message = handler.obtainMessage();
                        // The file extension decides which completion code the Handler will see.
                        if (name.endsWith(".apk")) {
                            message.what = DOWNLOAD_COMPLETE;
                        } else {
                            message.what = DOWNLOAD_COMPLETE_MP4;
                        }
                        message.obj = downloaded;
                        handler.sendMessage(message);
                    }
                }
            }
        });
    }

    /**
     * 下载文件
     *
     * @param downloadUrl
     * @param saveFilePath
     * @return
     */
    public boolean downloadFile(String downloadUrl, File saveFilePath) {
        // Returns true only after an HTTP 200 body has been copied fully to saveFilePath. A null
        // connection, a non-200 status or any exception, including the 10 second read timeout,
        // gives false.
        int downFileSize = 0;
        try {
            URL url = new URL(downloadUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            if (conn == null) {
                return false;
            } else {
                conn.setReadTimeout(10000);  //设置读取超时时间
                conn.setRequestMethod("GET");  //设置请求方式为GET
                conn.setDoInput(true);  //打开输入流
                conn.connect();  //执行连接
                int respCode = conn.getResponseCode();
                if (respCode == HttpURLConnection.HTTP_OK) {
                    int fileSize = conn.getContentLength();
                    InputStream is = conn.getInputStream();
                    FileOutputStream fos = new FileOutputStream(saveFilePath);
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    int percent;
                    // Copies the body in 1024-byte chunks until read returns -1 at end of stream,
                    // keeping a running byte count.
                    while ((len = is.read(buffer)) != -1) {
                        downFileSize += len;  //每次接收数据后，累加当前文件的大小
                        //计算当前下载文件的百分比
                        percent = (int) (downFileSize * 100.0 / fileSize);
                        fos.write(buffer, 0, len);
                    }
                    fos.flush();
                    fos.close();
                    is.close();
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
