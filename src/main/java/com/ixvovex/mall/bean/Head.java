/*
 * Holds only a status string, which is stored and returned unchanged.
 */
package com.ixvovex.mall.bean;

/**
 * 操作结果，status 为 "success" 表示成功
 */
public class Head {

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
