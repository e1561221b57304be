/*
 * Request holder that groups a RequestDevice, a RequestUser and a valCode string. Each field is
 * plain storage and stays null until it is set.
 */
package com.ixvovex.mall.bean;

/**
 * 后台交互请求实体
 *
 */
public class RequestData {

    private RequestDevice userDevice;
    private String valCode;
    private RequestUser user;

    public RequestDevice getUserDevice() {
        return userDevice;
    }

    public void setUserDevice(RequestDevice userDevice) {
        this.userDevice = userDevice;
    }

    public String getValCode() {
        return valCode;
    }

    public void setValCode(String valCode) {
        this.valCode = valCode;
    }

    public RequestUser getUser() {
        return user;
    }

    public void setUser(RequestUser user) {
        this.user = user;
    }
}
