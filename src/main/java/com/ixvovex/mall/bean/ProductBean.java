/*
 * Holds one product: id, title, price, market price and discount, sales count, a recommendation
 * score, image sizes, three picture addresses, a favourite flag, a count and a creation time. It
 * is Serializable so it can travel inside an OrderItem. The prices are doubles and nothing here
 * derives one from another, so discount holds whatever value was set.
 */
package com.ixvovex.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品；收藏状态的键是 "isFavoriteItem"
 */
public class ProductBean implements Serializable {

    private int id;
    private String title;
    private double price;
    private double marketPrice;
    private double discount;
    private int sales;
    /**
     * A float, unlike the double prices, so it keeps fewer significant digits.
     */
    private float recommendLevel;
    private List<ProductImageBean> imageSizes;
    private String picUrl;
    /**
     * The thumbnail and order-view addresses sit beside picUrl; each is set on its own and none
     * falls back to another when null.
     */
    private String picThumUrl;
    private String picOrderUrl;
    private boolean isFavoriteItem;
    private int num;
    private long created;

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

    public double getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public int getSales() {
        return sales;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public float getRecommendLevel() {
        return recommendLevel;
    }

    public void setRecommendLevel(float recommendLevel) {
        this.recommendLevel = recommendLevel;
    }

    public List<ProductImageBean> getImageSizes() {
        return imageSizes;
    }

    public void setImageSizes(List<ProductImageBean> imageSizes) {
        this.imageSizes = imageSizes;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicThumUrl() {
        return picThumUrl;
    }

    public void setPicThumUrl(String picThumUrl) {
        this.picThumUrl = picThumUrl;
    }

    public String getPicOrderUrl() {
        return picOrderUrl;
    }

    public void setPicOrderUrl(String picOrderUrl) {
        this.picOrderUrl = picOrderUrl;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    /**
     * The getter keeps the field's full name, isFavoriteItem(), and the setter is
     * setIsFavoriteItem(); renaming either changes the property name that a bean mapper derives
     * from it.
     */
    public boolean isFavoriteItem() {
        return isFavoriteItem;
    }

    public void setIsFavoriteItem(boolean isFavoriteItem) {
        this.isFavoriteItem = isFavoriteItem;
    }
}
