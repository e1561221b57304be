/*
 * Holds one comment on a post along with its images and nested replies: author id and User,
 * channel and topic ids, text, time, a list of content segments and a list of replies. Each getter
 * returns the stored list reference itself, so a caller that changes a returned list changes this
 * object.
 */
package com.ixvovex.mall.bean;

import java.util.List;

/**
 * 帖子评论
 */
public class ForumComment {

    private int id;
    private long userId;
    private User user;
    private int channelId;
    private int topicId;
    private String text;
    private long replyDatetime;
    /**
     * Despite the name, each element is a full content segment with type, content and image size,
     * not a bare address string.
     */
    private List<TopicContent> imgUrls;
    private List<FCommentContent> replies;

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

    public List<TopicContent> getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(List<TopicContent> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public List<FCommentContent> getReplies() {
        return replies;
    }

    public void setReplies(List<FCommentContent> replies) {
        this.replies = replies;
    }
}
