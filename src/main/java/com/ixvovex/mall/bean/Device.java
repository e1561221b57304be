/*
 * Holds one registered device: a record id, the device identifier string, the OS name, a numeric
 * type and the owning user's id. The user id is a long while the record id is an int, so the two
 * have different ranges.
 */
package com.ixvovex.mall.bean;

/**
 * 用户设备
 */
public class Device {

    private int id;
    private String deviceId;
    private String mobileOS;
    private int type;
    private long userId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getMobileOS() {
        return mobileOS;
    }

    public void setMobileOS(String mobileOS) {
        this.mobileOS = mobileOS;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
