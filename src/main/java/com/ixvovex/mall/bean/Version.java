/*
 * Public serializable fields whose names match the AlarmContract column constants versionCode,
 * versionName, flavors and shielding.
 */
package com.ixvovex.mall.bean;

import java.io.Serializable;

/**
 * 检查新版本的信息
 *
 */
public class Version implements Serializable {

    public int versionCode;//版本代码
    public String versionName;//版本名称
    public String flavors;
    public boolean shielding;
}
