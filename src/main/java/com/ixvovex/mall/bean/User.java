/*
 * Models one user's profile, personal details, follow flag and login data as a serializable
 * holder. Each getter and setter reads or writes one field with no checks, so nulls and
 * out-of-range codes are stored as given. A static helper turns the stored emotion-state code into
 * display text.
 */
package com.ixvovex.mall.bean;

import java.io.Serializable;

/**
 * 用户；gender 0 男 1 女，birthDay 为毫秒(0 表示未设置)，isFans 1 表示已关注
 */
public class User implements Serializable {

    private long id;
    private String name;
    private String avatar;
    private int gender;
    private long birthDay;
    /**
     * Raw emotion-state code; pass it to the static getEmotionState(int) to get the text shown for
     * it.
     */
    private int emotionState;
    private String config;
    private int isFans;
    private long created;
    /**
     * The three login fields are plain strings; the setters store whatever they get, null
     * included, with no check on form or length.
     */
    private String loginCode;
    private String loginPassword;
    private String loginToken;
    private String source;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public long getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(long birthDay) {
        this.birthDay = birthDay;
    }

    public int getEmotionState() {
        return emotionState;
    }

    public void setEmotionState(int emotionState) {
        this.emotionState = emotionState;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public int getIsFans() {
        return isFans;
    }

    public void setIsFans(int isFans) {
        this.isFans = isFans;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public String getLoginCode() {
        return loginCode;
    }

    public void setLoginCode(String loginCode) {
        this.loginCode = loginCode;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /** 情感状态的文字：0 单身，1 热恋，2 已婚，其他为未知 */
    public static String getEmotionState(int state) {
        // Only 0, 1 and 2 have their own text; every other int, negatives included, takes the
        // default branch. For example, getEmotionState(user.getEmotionState()) on a user whose
        // code is 1 gives 热恋, and a code of 7 gives 未知.
        switch (state) {
            case 0:
                return "单身";
            case 1:
                return "热恋";
            case 2:
                return "已婚";
            default:
                return "未知";
        }
    }
}
