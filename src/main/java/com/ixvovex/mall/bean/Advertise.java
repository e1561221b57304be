/*
 * Holds one advertisement: a picture address, a target link, a title and the picture's pixel width
 * and height. Plain accessors only; nothing ties the link to the picture or checks that the sizes
 * are non-zero.
 */
package com.ixvovex.mall.bean;

/**
 * 广告
 */
public class Advertise {

    private String pic;
    private String url;
    private String title;
    private int width;
    private int high;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
}
