/*
 * Serializable record of one reply. Its ids link it to a topic, a channel, its author and the
 * reply and user it answers, and it also holds a count, flags and timestamps. Each field has a
 * plain accessor pair. The boolean getters start with "is", so bean-based serializers see
 * properties named assist, play and praise. No value is checked, and unset fields read as 0 or
 * false.
 */
package com.ixvovex.mall.bean;

import java.io.Serializable;

/**
 * 回帖模型类
 *
 */
public class FavForumReply implements Serializable {

    private boolean assist;//是否关注
    private int channelId;
    private long created;
    private int enableStatus;
    /**
     * A plain int with no lower bound; nothing here stops a negative or overflowing count.
     */
    private int goodCount;//点赞数
    private int id;
    private long modified;
    private boolean play;
    private boolean praise;//是否赞
    private String text;
    /**
     * Reads as 0 when unset, the same as an explicitly stored 0.
     */
    private int toReplyId;
    private int topicId;
    private int toUserId;
    private int userId;
    /**
     * A third long timestamp next to created and modified; this class sets no unit or order
     * between them.
     */
    private long replyDatetime;

    public boolean isAssist() {
        return assist;
    }
    public void setAssist(boolean assist) {
        this.assist = assist;
    }
    public int getChannelId() {
        return channelId;
    }
    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }
    public long getCreated() {
        return created;
    }
    public void setCreated(long created) {
        this.created = created;
    }
    public int getEnableStatus() {
        return enableStatus;
    }
    public void setEnableStatus(int enableStatus) {
        this.enableStatus = enableStatus;
    }
    public int getGoodCount() {
        return goodCount;
    }
    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public long getModified() {
        return modified;
    }
    public void setModified(long modified) {
        this.modified = modified;
    }

    public boolean isPlay() {
        return play;
    }
    public void setPlay(boolean play) {
        this.play = play;
    }
    public boolean isPraise() {
        return praise;
    }
    public void setPraise(boolean praise) {
        this.praise = praise;
    }
    public String getText() {
        return text;
    }
    public void setText(String text) {
        this.text = text;
    }
    public int getToReplyId() {
        return toReplyId;
    }
    public void setToReplyId(int toReplyId) {
        this.toReplyId = toReplyId;
    }
    public int getTopicId() {
        return topicId;
    }
    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }
    public int getToUserId() {
        return toUserId;
    }
    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }
    public int getUserId() {
        return userId;
    }
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getReplyDatetime() {
        return replyDatetime;
    }

    public void setReplyDatetime(long replyDatetime) {
        this.replyDatetime = replyDatetime;
    }

}
