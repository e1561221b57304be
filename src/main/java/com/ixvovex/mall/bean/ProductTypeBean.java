/*
 * One product category entry: its own id, a separate catId, a name and a picture address. The code
 * keeps id and catId apart without relating them, so a caller has to pick the right one.
 */
package com.ixvovex.mall.bean;

/**
 * 商品类目
 */
public class ProductTypeBean {

    private int id;
    private int catId;
    private String name;
    private String picUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
