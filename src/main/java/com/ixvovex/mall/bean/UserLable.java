/*
 * A serializable user tag that pairs an integer id with the tag's name; the getters and setters
 * only read and write these two fields.
 */
package com.ixvovex.mall.bean;

import java.io.Serializable;

/**
 * 用户标签
 */
public class UserLable implements Serializable {

    private int id;
    private String lableName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLableName() {
        return lableName;
    }

    public void setLableName(String lableName) {
        this.lableName = lableName;
    }
}
