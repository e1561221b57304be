/*
 * Holds the times and group id for one evening event. The three times are independent longs;
 * nothing here checks that lineDate comes before startDate or startDate before endDate.
 * Serializable, so it can be passed as a whole.
 */
package com.ixvovex.mall.bean;

import java.io.Serializable;

/**
 * 今夜活动：预告、开始、结束时间(ms)与聊天群 id
 */
public class Tonight implements Serializable {

    private long lineDate;
    private long startDate;
    private long endDate;
    private String groupId;

    public long getLineDate() {
        return lineDate;
    }

    public void setLineDate(long lineDate) {
        this.lineDate = lineDate;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
