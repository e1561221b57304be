package com.ixvovex.mall.bean;

import android.net.Uri;

/**
 * 免费试用的开始提醒，保存在 alarm 表中；id 是商品 id，time 与 createTime 是毫秒数的文本
 */
public class AlarmModel {

    public long id;
    public String time;
    public String createTime;
    public String name;
    public boolean isEnabled;
    public Uri alarmTone;
}
