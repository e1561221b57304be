/*
 * Width and height of one product image as ints, 0 until set; Serializable so it travels with
 * ProductBean.
 */
package com.ixvovex.mall.bean;

import java.io.Serializable;

/**
 * 商品图片尺寸
 */
public class ProductImageBean implements Serializable {

    private int width;
    private int high;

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
}
