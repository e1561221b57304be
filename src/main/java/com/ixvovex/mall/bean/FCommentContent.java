/*
 * Holds one reply under a comment: its author both as a numeric userId and as a full User, the
 * user it answers, the channel and topic it belongs to, its text and its time. userId and user are
 * separate fields that nothing keeps in step, so code that reads one should not assume the other
 * is set.
 */
package com.ixvovex.mall.bean;

/**
 * 评论下的回复
 */
public class FCommentContent {

    private int id;
    private long userId;
    private User user;
    private User toUser;
    private int channelId;
    private int topicId;
    private String text;
    /**
     * Reply time as a long, stored and returned exactly as set.
     */
    private long replyDatetime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public User getToUser() {
        return toUser;
    }

    public void setToUser(User toUser) {
        this.toUser = toUser;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getReplyDatetime() {
        return replyDatetime;
    }

    public void setReplyDatetime(long replyDatetime) {
        this.replyDatetime = replyDatetime;
    }
}
