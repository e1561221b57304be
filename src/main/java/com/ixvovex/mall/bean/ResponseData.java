/*
 * Carries a session id, a message, the user, a delivery address, the device, and lists of channels
 * and labels. fastjson maps each getter and setter pair to a JSON key, and the label list is
 * renamed explicitly so that its key differs from the Java property name.
 */
package com.ixvovex.mall.bean;

import com.alibaba.fastjson.annotation.JSONField;
import java.util.List;

/**
 * 登录、注册、绑定设备与用户信息的结果；也以 JSON 存入 LoginSaveInfo 与账户文件。user 初始为空用户(id 0，未登录)
 */
public class ResponseData {

    private String sessionId;
    private String msg;
    /**
     * Because of this initializer, getUser() returns a non-null User until setUser is called,
     * though setUser(null) can still make it null.
     */
    private User user = new User();
    private AddressBean userAdrss;
    private Device device;
    private List<Channel> channels;
    private List<UserLable> userLable;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public List<Channel> getChannels() {
        return channels;
    }

    public void setChannels(List<Channel> channels) {
        this.channels = channels;
    }

    public AddressBean getUserAdrss() {
        return userAdrss;
    }

    public void setUserAdrss(AddressBean userAdrss) {
        this.userAdrss = userAdrss;
    }

    /** 键与 /user/info 和 AppAccount.readAccount 一致："userLables" */
    @JSONField(name = "userLables")
    public List<UserLable> getUserLable() {
        return userLable;
    }

    /**
     * Annotated on both accessors so that reading and writing use the same key.
     */
    @JSONField(name = "userLables")
    public void setUserLable(List<UserLable> userLable) {
        this.userLable = userLable;
    }
}
