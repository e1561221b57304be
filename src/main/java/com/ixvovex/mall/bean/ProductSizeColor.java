/*
 * One chosen specification: an int id and its value text; Serializable so it travels inside an
 * OrderItem.
 */
package com.ixvovex.mall.bean;

import java.io.Serializable;

/**
 * 商品规格（尺码或颜色）
 */
public class ProductSizeColor implements Serializable {

    private int id;
    private String value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
