package com.ixvovex.mall.easemob.utils;

/** What the chat screen shows for a peer, saved before a chat opens; em_name is the chat user name. */
public class UserName {
    public long user_id;
    public String name;
    public String sex;
    public String em_name;
    public String avatar;
}
