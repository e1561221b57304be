/*
 * Keeps the app's login and server settings in one lazily created object, holding most of its
 * state in static fields so every caller sees the same values. The first getSystemRunInfo call
 * reads the saved user name, password, flags, host and login date from DataHelper. The setters for
 * host, login date and user also write through to DataHelper, while the other setters change
 * memory only.
 */
package com.ixvovex.mall;

import android.content.Context;
import android.os.Environment;

import com.ixvovex.mall.bean.User;
import com.ixvovex.mall.ui.DataHelper;
import com.ixvovex.mall.utils.CommonUtil;

public class SystemRunInfo {
    public static String hostIp = "";
    public static String hostName = "";
    private static String hostUrl;
    // 商品照片配置
    public static int photoWidth = 640;// 商品照片横幅height:480 width:640

    public static int photoHeight = 480;// 商品照片纵向height:640 width:480
    public static boolean isWap = false;// 是否为wap版本
    private static User user;
    private static boolean savePass;
    private static boolean autoLogin;
    private static String date_time;
    private static SystemRunInfo systemRunInfo;
    private String task_version;
    private String sessionId;
    private String timestamp;
    private static DataHelper dataHelper;

    /**
     * Only the first call uses the context and loads saved values; later calls return the same
     * object and ignore their argument. The write-through setters need the dataHelper that this
     * call assigns.
     */
    public static final SystemRunInfo getSystemRunInfo(Context context) {
        if (systemRunInfo == null) {
            systemRunInfo = new SystemRunInfo();
            dataHelper = DataHelper.getInstance(context);
            user = new User();
            user.setName(dataHelper.getString("username", ""));
            user.setLoginPassword(dataHelper.getString("password", ""));
            savePass = dataHelper.getBoolean("save", false);
            autoLogin = dataHelper.getBoolean("autologin", false);
            hostUrl = dataHelper.getString("hostUrl", "");
            date_time = dataHelper.getString("login_date", "");
        }
        return systemRunInfo;
    }

    public String getHostIp() {
        // A host saved through setHostIp takes priority; the static hostIp is used when
        // CommonUtil.checkValue gives an empty string for it.
        if (CommonUtil.checkValue(hostUrl).equals("")) {
            return hostIp;
        }
        return hostUrl;
    }

    public void setHostIp(String hostIp) {
        SystemRunInfo.hostUrl = hostIp;
        dataHelper.putString("hostUrl", hostIp);
    }

    public String getTask_version() {
        return task_version;
    }

    public void setTask_version(String task_version) {
        this.task_version = task_version;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        SystemRunInfo.date_time = date_time;
        dataHelper.putString("login_date", date_time);
    }

    /**
     * 是否保存密码
     *
     * @return
     */
    public boolean isSavePass() {
        return savePass;
    }

    public void setSavePass(boolean save) {
        SystemRunInfo.savePass = save;
    }

    /**
     * 自动登录
     *
     * @return
     */
    public boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean auto) {
        SystemRunInfo.autoLogin = auto;
    }

    public User getUser() {

        return user;
    }

    /**
     * The password is written only when savepass is true; the name and both flags are always
     * written.
     */
    public void setUser(User user, boolean savepass, boolean autologin) {
        SystemRunInfo.user = user;

        dataHelper.putString("username", user.getName());
        if (savepass) {
            dataHelper.putString("password", user.getLoginPassword());
        }
        dataHelper.putBoolean("save", savepass);
        dataHelper.putBoolean("autologin", autologin);
    }

    public String getHostUrl() {
        return "http://" + getHostIp() + "/" + hostName + "/";
    }

    public String getImageUrl() {
        return "";
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    private String app_version;

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    private int width = 1024;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getPhotoBaseUrl() {

        return Environment.getExternalStorageDirectory() + "/mall/photo/";
    }

    /**
     * Ends with userId= so the caller can append the id; a null sessionId or timestamp appears as
     * the text null.
     */
    public String getSessionBase() {
        return "sessionId=" + sessionId + "&timestamp=" + timestamp + "&userId=";
    }

    private int cartNum;

    public int getCartNum() {
        return cartNum;
    }

    public void setCartNum(int cartNum) {
        this.cartNum = cartNum;
    }

}
