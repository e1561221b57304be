/*
 * Plain data holder for one home-page promotion: an id, a section code, a title, a picture address
 * with its pixel width and height, and one linked entry. Each field has a getter and setter pair,
 * so a bean-based JSON library can read and write it by property name; no method here checks or
 * converts a value.
 */
package com.ixvovex.mall.bean;

/**
 * 首页活动；type 0..3 选择版块
 */
public class Active {

    private int id;
    private int type;
    private String title;
    private String picUrl;
    private int width;
    private int high;
    /**
     * Stays null until set; the nested holder carries only the id of the item the promotion points
     * at.
     */
    private ActiveItem activeItem;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHigh() {
        return high;
    }

    public void setHigh(int high) {
        this.high = high;
    }

    public ActiveItem getActiveItem() {
        return activeItem;
    }

    public void setActiveItem(ActiveItem activeItem) {
        this.activeItem = activeItem;
    }

    public static class ActiveItem {

        private int itemId;

        public int getItemId() {
            return itemId;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }
    }
}
