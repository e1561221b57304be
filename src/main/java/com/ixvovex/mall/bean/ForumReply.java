package com.ixvovex.mall.bean;

/**
 * 回复列表条目（只作解析目标）
 */
public class ForumReply {
}
