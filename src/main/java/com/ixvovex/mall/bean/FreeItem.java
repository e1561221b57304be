/*
 * Serializable product item model with prices, a discount, sales and stock counts, image URLs of
 * several kinds, a list of FreeImageSizes and two flags. Every field has plain storage with no
 * checks and no derived values. The two boolean fields each have two setters that write the same
 * field.
 */
package com.ixvovex.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 免费试用商品的模型类
 *
 */
public class FreeItem implements Serializable
{

    private int cat;
    private long created;
    /**
     * Stored as given and never computed from price or marketPrice, so the three can disagree.
     */
    private double discount;
    private int id;
    /**
     * Null until set. The accessors store and return the list reference without copying it, so
     * callers share the same list.
     */
    private List<FreeImageSizes> imageSizes;
    private boolean isFavoriteItem;
    private boolean isLiveReview;

    private int itemLevel;
    private double marketPrice;
    private long modified;
    private int num;
    /**
     * An int, so ids above 2147483647 cannot be held here.
     */
    private int numIid;
    private String picOrderUrl;
    private String picThumUrl;
    private String picUrl;
    private double price;
    private int sales;
    private String title;

    /**
     * Writes the same field as setFavoriteItem. Because both setter names exist, a setter-based
     * binder fills this field from either an isFavoriteItem or a favoriteItem property.
     */
    public void setIsFavoriteItem(boolean isFavoriteItem) {
        this.isFavoriteItem = isFavoriteItem;
    }

    /**
     * Writes the same field as setLiveReview, so the properties isLiveReview and liveReview both
     * map to it.
     */
    public void setIsLiveReview(boolean isLiveReview) {
        this.isLiveReview = isLiveReview;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public int getCat() {
        return cat;
    }

    public void setCat(int cat) {
        this.cat = cat;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The only getter for the field, so bean-based serializers write it out as the property
     * favoriteItem.
     */
    public boolean isFavoriteItem() {
        return isFavoriteItem;
    }

    public void setFavoriteItem(boolean isFavoriteItem) {
        this.isFavoriteItem = isFavoriteItem;
    }

    public boolean isLiveReview() {
        return isLiveReview;
    }

    public void setLiveReview(boolean isLiveReview) {
        this.isLiveReview = isLiveReview;
    }

    public int getItemLevel() {
        return itemLevel;
    }

    public void setItemLevel(int itemLevel) {
        this.itemLevel = itemLevel;
    }

    public long getModified() {
        return modified;
    }

    public void setModified(long modified) {
        this.modified = modified;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getNumIid() {
        return numIid;
    }

    public void setNumIid(int numIid) {
        this.numIid = numIid;
    }

    public String getPicOrderUrl() {
        return picOrderUrl;
    }

    public void setPicOrderUrl(String picOrderUrl) {
        this.picOrderUrl = picOrderUrl;
    }

    public String getPicThumUrl() {
        return picThumUrl;
    }

    public void setPicThumUrl(String picThumUrl) {
        this.picThumUrl = picThumUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getSales() {
        return sales;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<FreeImageSizes> getImageSizes() {
        return imageSizes;
    }

    public void setImageSizes(List<FreeImageSizes> imageSizes) {
        this.imageSizes = imageSizes;
    }
}
