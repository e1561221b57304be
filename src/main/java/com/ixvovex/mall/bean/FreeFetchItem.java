/*
 * Describes one free-trial campaign: the campaign and item ids, the item details, state and
 * application codes, three counters, start, end and creation times, and a picture with its size.
 * It is Serializable so it can be passed as a whole. Equality and hashing use only the campaign
 * id, so two objects with the same id are equal even when their states or counts differ.
 */
package com.ixvovex.mall.bean;

import java.io.Serializable;

/**
 * 免费试用活动；id 是活动 id，itemId 是商品 id。相等按 id
 */
public class FreeFetchItem implements Serializable {

    private int id;
    private int itemId;
    /**
     * Item details held as a separate object; nothing here checks its contents against itemId.
     */
    private FreeItem item;
    private int fetchState;
    private int applyStatus;
    /**
     * activeNum, totalUser and total are independent ints; no method here derives one from
     * another.
     */
    private int activeNum;
    private int totalUser;
    private int total;
    /**
     * All three times are longs stored as received; nothing here checks that startDate comes
     * before endDate.
     */
    private long startDate;
    private long endDate;
    private long created;
    private String picUrl;
    private int width;
    private int high;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public FreeItem getItem() {
        return item;
    }

    public void setItem(FreeItem item) {
        this.item = item;
    }

    public int getFetchState() {
        return fetchState;
    }

    public void setFetchState(int fetchState) {
        this.fetchState = fetchState;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public int getActiveNum() {
        return activeNum;
    }

    public void setActiveNum(int activeNum) {
        this.activeNum = activeNum;
    }

    public int getTotalUser() {
        return totalUser;
    }

    public void setTotalUser(int totalUser) {
        this.totalUser = totalUser;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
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

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null, so equals(null) returns false.
        return o instanceof FreeFetchItem && (((FreeFetchItem) o).id == id);
    }

    @Override
    public int hashCode() {
        // The id itself serves as the hash, which matches equals: campaign 12 hashes to 12.
        return id;
    }
}
