package com.ixvovex.mall.bean;

/**
 * 购物车条目（只作解析目标）
 */
public class Cart {
}
