package com.ixvovex.mall.easemob.utils;

/** A chat contact: the chat user name and the name shown for it. */
public class EaseUser {
    private String username;
    private String nick;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
