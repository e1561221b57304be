/*
 * A product offered alongside another: its id, title, price and picture URL, held in plain fields
 * with matching getters and setters.
 */
package com.ixvovex.mall.bean;

/**
 * 搭配商品
 */
public class WithProductBean {

    private int id;
    private String title;
    /**
     * Price is a double with no currency or scale attached.
     */
    private double price;
    private String picUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
