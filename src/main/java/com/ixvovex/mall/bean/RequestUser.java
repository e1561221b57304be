/*
 * User part of a sign-in or sign-up request: login code and password, a login token, a source
 * string, an avatar, a name and a gender. Every field is a reference type, so each one stays null
 * until it is set.
 */
package com.ixvovex.mall.bean;

/**
 * 登录/注册请求中的用户；未设置的字段不发送
 */
public class RequestUser {

    private String loginCode;
    private String loginPassword;
    private String loginToken;
    private String source;
    private String avatar;
    private String name;
    /**
     * Integer rather than int so gender can be null; an int would default to 0 and always carry a
     * value.
     */
    private Integer gender;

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }
}
