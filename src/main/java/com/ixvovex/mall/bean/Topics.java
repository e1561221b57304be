/*
 * Holds one favourited post together with the name of its channel and a creation time, as a plain
 * data holder whose getters and setters only read and write the three fields.
 */
package com.ixvovex.mall.bean;

/**
 * 收藏的帖子
 */
public class Topics {

    private Topic topic;
    private String channelName;
    private long created;

    public Topic getTopic() {
        return topic;
    }

    public void setTopic(Topic topic) {
        this.topic = topic;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }
}
