/*
 * Plain serializable holder with two public string fields and no behaviour.
 */
package com.ixvovex.mall.bean;

import java.io.Serializable;

/**
 * 表情键值对信息模型类
 *
 */
public class EmotionKeyVal implements Serializable {

    public String chs;//中文表情
    public String png;//表情图片名称
}
