/*
 * Holds one order: a numeric id and a separate order number string, status, payment and delivery
 * type codes, the creation time, the carrier and tracking number, and the ordered items. It is
 * Serializable so the whole order, items included, can be passed at once; OrderItem, ProductBean
 * and ProductSizeColor are Serializable too, which this depends on.
 */
package com.ixvovex.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单
 */
public class Order implements Serializable {

    private int id;
    /**
     * Order number is text and is kept apart from the int id.
     */
    private String orderNum;
    private int status;
    private int payType;
    private int expressType;
    private long created;
    /**
     * Carrier as plain text here, unlike the structured Logistics type; logisticsNo holds the
     * tracking number.
     */
    private String logistics;
    private String logisticsNo;
    /**
     * Returned as the stored reference; stays null until set.
     */
    private List<OrderItem> orderItemList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getExpressType() {
        return expressType;
    }

    public void setExpressType(int expressType) {
        this.expressType = expressType;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public String getLogistics() {
        return logistics;
    }

    public void setLogistics(String logistics) {
        this.logistics = logistics;
    }

    public String getLogisticsNo() {
        return logisticsNo;
    }

    public void setLogisticsNo(String logisticsNo) {
        this.logisticsNo = logisticsNo;
    }

    public List<OrderItem> getOrderItemList() {
        return orderItemList;
    }

    public void setOrderItemList(List<OrderItem> orderItemList) {
        this.orderItemList = orderItemList;
    }
}
