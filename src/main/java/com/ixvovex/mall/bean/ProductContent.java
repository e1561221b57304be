package com.ixvovex.mall.bean;

/**
 * 商品描述的一段：type "img" 时 content 是图片地址，否则是文字（与帖子内容同形）
 */
public class ProductContent extends TopicContent {
}
