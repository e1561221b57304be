package com.ixvovex.mall.bean;

/**
 * 推荐（只作解析目标）
 */
public class ForumRecommend {
}
