/*
 * Serializable wrapper around one list of ProductSizeColor entries. The getter returns the stored
 * list itself, so changes made through it show up here.
 */
package com.ixvovex.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品规格中存放颜色规格信息的模型类
 *
 */
public class NameSpecification implements Serializable {

    private List<ProductSizeColor> colorList;

    public List<ProductSizeColor> getColorList() {
        return colorList;
    }

    public void setColorList(List<ProductSizeColor> colorList) {
        this.colorList = colorList;
    }

}
