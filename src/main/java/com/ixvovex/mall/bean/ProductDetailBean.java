/*
 * Groups the data for one product detail into one object: the ProductBean, an Active, lists of
 * size and color options and a list of WithProductBean entries. The accessors store and return
 * references without copying.
 */
package com.ixvovex.mall.bean;

import java.util.List;

public class ProductDetailBean {
    private ProductBean product;
    private Active active;
    /**
     * Sizes and colors share the ProductSizeColor type, so only the list an entry sits in
     * separates a size from a color.
     */
    private List<ProductSizeColor> productSize;
    private List<ProductSizeColor> productColor;
    private List<WithProductBean> withProductBean;

    public ProductBean getProduct() {
        return product;
    }

    public void setProduct(ProductBean product) {
        this.product = product;
    }

    public Active getActive() {
        return active;
    }

    public void setActive(Active active) {
        this.active = active;
    }

    public List<ProductSizeColor> getProductSize() {
        return productSize;
    }

    public void setProductSize(List<ProductSizeColor> productSize) {
        this.productSize = productSize;
    }

    public List<ProductSizeColor> getProductColor() {
        return productColor;
    }

    public void setProductColor(List<ProductSizeColor> productColor) {
        this.productColor = productColor;
    }

    public List<WithProductBean> getWithProductBean() {
        return withProductBean;
    }

    public void setWithProductBean(List<WithProductBean> withProductBean) {
        this.withProductBean = withProductBean;
    }
}
