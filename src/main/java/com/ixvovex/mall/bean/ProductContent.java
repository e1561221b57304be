package com.ixvovex.mall.bean;

/**
 * 商品描述的一段：type "img" 时 content 是图片地址，否则是文字
 */
public class ProductContent {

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
