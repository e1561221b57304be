/*
 * One segment of a post's content: a type tag, a content string, and an image width and height.
 * The width and height are ints that stay 0 unless set, for example on a text segment.
 * ProductContent extends this class to reuse the same shape.
 */
package com.ixvovex.mall.bean;

import java.io.Serializable;

/**
 * 帖子内容的一段：type 为 "text"、"img" 或 "mp4"
 */
public class TopicContent implements Serializable {

    private String type;
    private String content;
    private int imgWidth;
    private int imgHeight;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }
}
