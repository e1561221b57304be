/*
 * One line of an order: the product, the quantity, the price and the chosen specifications. A line
 * total is not stored; it follows as num times price, so 3 units at 19.9 make 59.7. Serializable
 * so it can travel inside an Order.
 */
package com.ixvovex.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单中的商品；price 是单价
 */
public class OrderItem implements Serializable {

    private ProductBean item;
    private int num;
    private double price;
    private List<ProductSizeColor> itemSpecifications;

    public ProductBean getItem() {
        return item;
    }

    public void setItem(ProductBean item) {
        this.item = item;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public List<ProductSizeColor> getItemSpecifications() {
        return itemSpecifications;
    }

    public void setItemSpecifications(List<ProductSizeColor> itemSpecifications) {
        this.itemSpecifications = itemSpecifications;
    }
}
