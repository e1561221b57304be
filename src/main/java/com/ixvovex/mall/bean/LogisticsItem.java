/*
 * One tracking step: its time kept as a text string rather than a number, and a remark string.
 */
package com.ixvovex.mall.bean;

/**
 * 物流节点
 */
public class LogisticsItem {

    private String datetime;
    private String remark;

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
