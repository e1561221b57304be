/*
 * Holds one entry in a list of replies to the user's posts: an id, a read status code, the channel
 * id, an anonymity flag, a creation time, the topic title, the replying user and the reply itself.
 * The status and the anonymity flag are plain ints, so callers compare numbers rather than
 * booleans.
 */
package com.ixvovex.mall.bean;

/**
 * 我的评论/回复消息；status 1 为已读
 */
public class FavForumComment {

    private int id;
    private int status;
    private int channelId;
    /**
     * Kept as an int rather than a boolean, so any numeric value that is set is stored unchanged.
     */
    private int isAnonymous;
    private long created;
    private String topicTitle;
    private User replyUser;
    private FavForumReply reply;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(int isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public User getReplyUser() {
        return replyUser;
    }

    public void setReplyUser(User replyUser) {
        this.replyUser = replyUser;
    }

    public FavForumReply getReply() {
        return reply;
    }

    public void setReply(FavForumReply reply) {
        this.reply = reply;
    }
}
