package com.ixvovex.mall.bean;

/**
 * 微信令牌（只作解析目标）
 */
public class WXToken {
}
