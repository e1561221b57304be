/*
 * Device part of a sign-in request: OS name, device identifier and a token string, all text.
 * Unlike Device it carries no record id or user id.
 */
package com.ixvovex.mall.bean;

/**
 * 登录/注册请求中的设备
 */
public class RequestDevice {

    private String mobileOS;
    private String deviceId;
    private String token;

    public String getMobileOS() {
        return mobileOS;
    }

    public void setMobileOS(String mobileOS) {
        this.mobileOS = mobileOS;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
