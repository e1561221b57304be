/*
 * Data holder for an item's description: the item id, an enable status, two timestamps and a list
 * of ProductContent parts. Unlike most sibling beans it does not implement Serializable, so it
 * cannot be passed as a Serializable extra.
 */
package com.ixvovex.mall.bean;

import java.util.List;

public class ProductDesc {

    private long created;
    private int enableStatus;
    private int itemId;
    private long modified;
    /**
     * Null until set. The accessors hand over the same list reference, so nothing is copied.
     */
    private List<ProductContent> productContentLst;

    public long getCreated() {
        return created;
    }
    public void setCreated(long created) {
        this.created = created;
    }
    public int getEnableStatus() {
        return enableStatus;
    }
    public void setEnableStatus(int enableStatus) {
        this.enableStatus = enableStatus;
    }
    public int getItemId() {
        return itemId;
    }
    public void setItemId(int itemId) {
        this.itemId = itemId;
    }
    public long getModified() {
        return modified;
    }
    public void setModified(long modified) {
        this.modified = modified;
    }

    public List<ProductContent> getProductContentLst() {
        return productContentLst;
    }
    public void setProductContentLst(List<ProductContent> productContentLst) {
        this.productContentLst = productContentLst;
    }


}
