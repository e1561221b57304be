/*
 * Carries one feedback or report submission: contact email and mobile number, the message text,
 * the kind code, and the ids of the topic, channel, sender and reported user it concerns. Ids that
 * do not apply to a given kind keep their default of 0 unless set, so for plain feedback the
 * topic, channel and reported-user ids stay 0.
 */
package com.ixvovex.mall.bean;

/**
 * 意见反馈与举报；feedbackType 0 反馈、1 举报帖子、2 举报用户
 */
public class FeedBack {

    private String email;
    private String mobile;
    private String feedback;
    private int feedbackType;
    private int topicId;
    private int channelId;
    private long userId;
    /**
     * A long like userId, so user ids beyond the int range fit.
     */
    private long badUserId;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public int getFeedbackType() {
        return feedbackType;
    }

    public void setFeedbackType(int feedbackType) {
        this.feedbackType = feedbackType;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setBadUserId(long badUserId) {
        this.badUserId = badUserId;
    }

    public long getBadUserId() {
        return badUserId;
    }
}
