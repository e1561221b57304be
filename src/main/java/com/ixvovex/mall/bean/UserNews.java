/*
 * Holds the summary of one chat conversation for a list row: the peer's id, avatar, name and
 * gender, the latest message text with its time, and a count. Each accessor reads or writes one
 * field with no checks.
 */
package com.ixvovex.mall.bean;

/**
 * 聊天会话资料
 */
public class UserNews {

    private long id;
    private String avatar;
    private String name;
    private int gender;
    private String news;
    /**
     * Stored as given; nothing here converts or checks its unit.
     */
    private long time;
    /**
     * Set and read as given; nothing here keeps it non-negative or in step with the messages.
     */
    private int count;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getNews() {
        return news;
    }

    public void setNews(String news) {
        this.news = news;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
