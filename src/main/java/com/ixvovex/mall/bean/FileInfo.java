/*
 * Holds the single address string returned for an uploaded file.
 */
package com.ixvovex.mall.bean;

/**
 * 上传文件的结果
 */
public class FileInfo {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
