/*
 * Plain serializable holder with two public fields and no behaviour.
 */
package com.ixvovex.mall.bean;

import java.io.Serializable;

/**
 * 新版本下载信息
 *
 */
public class Download implements Serializable {

    public String name;//下载名称
    public String url;//下载地址

}
