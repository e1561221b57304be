/*
 * Holds shipment tracking: a carrier code and name, the tracking number, a numeric status and the
 * list of tracking steps. The step list is returned as the stored reference, so changes made to it
 * show in this object.
 */
package com.ixvovex.mall.bean;

import java.util.List;

/**
 * 物流信息
 */
public class Logistics {

    private String com;
    private String company;
    private String no;
    private int status;
    private List<LogisticsItem> list;

    public void setCom(String com) {
        this.com = com;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<LogisticsItem> getList() {
        return list;
    }

    public void setList(List<LogisticsItem> list) {
        this.list = list;
    }
}
