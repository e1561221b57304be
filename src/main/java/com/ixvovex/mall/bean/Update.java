/*
 * Carries an order id with the new payment type and delivery type codes, as a plain data holder
 * whose getters and setters only read and write the three fields.
 */
package com.ixvovex.mall.bean;

/**
 * 修改订单的支付与配送方式
 */
public class Update {

    private long id;
    private int payType;
    private int expressType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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
}
