/*
 * Runs when a trial reminder fires and posts a notification that opens the free-trial hall when
 * tapped.
 */
package com.ixvovex.mall.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixvovex.mall.ui.activity.FreeTrailActivity;
import com.ixvovex.mall.utils.NotificationUtil;

/**
 * 试用提醒闹钟到点：通知用户，点击进入试用大厅
 */
public class AlarmReceiver extends BroadcastReceiver {
	public static final String EXTRA_NAME = "name";

	@Override
	public void onReceive(Context context, Intent intent) {
		String name = intent.getStringExtra(EXTRA_NAME);
		// A missing name extra leaves only the fixed text after an empty prefix.
		NotificationUtil.notify(context, new Intent(context, FreeTrailActivity.class), "免费试用提醒",
				(name == null ? "" : name) + " 的试用将在一小时后开始");
	}
}
