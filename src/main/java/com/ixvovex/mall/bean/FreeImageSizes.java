package com.ixvovex.mall.bean;

import java.io.Serializable;

/**
 * 免费试用商品的图片尺寸（只作解析目标）
 */
public class FreeImageSizes implements Serializable {
}
