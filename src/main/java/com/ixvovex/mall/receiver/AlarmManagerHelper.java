/*
 * Arms and disarms the free-trial reminders stored in the local alarm database. Both methods read
 * every stored alarm, and each builds the same PendingIntent per alarm, keyed by its id, so
 * cancelAlarms matches what setAlarms scheduled.
 */
package com.ixvovex.mall.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.ixvovex.mall.bean.AlarmModel;
import com.ixvovex.mall.utils.AlarmDBHelper;

import java.util.List;

/**
 * 免费试用开始提醒：为数据库中每条启用的提醒设置或取消一个闹钟
 */
public class AlarmManagerHelper {

	public static void setAlarms(Context context) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		List<AlarmModel> alarms = new AlarmDBHelper(context).getAlarms();
		// A missing alarm service or a null list ends the call without scheduling anything.
		if (am == null || alarms == null) {
			return;
		}
		long now = System.currentTimeMillis();
		for (AlarmModel alarm : alarms) {
			long time;
			try {
				// The time is kept as text holding epoch milliseconds; an alarm whose text does
				// not parse is skipped, not fatal.
				time = Long.parseLong(alarm.time);
			} catch (Exception e) {
				continue;
			}
			// Disabled alarms and times already past are skipped; for example, at now = 5000 an
			// alarm at 4000 is not set.
			if (alarm.isEnabled && time > now) {
				// RTC_WAKEUP fires at wall-clock time and wakes the device.
				am.set(AlarmManager.RTC_WAKEUP, time, pendingIntent(context, alarm));
			}
		}
	}

	/**
	 * Cancels every stored alarm, enabled or not.
	 */
	public static void cancelAlarms(Context context) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		List<AlarmModel> alarms = new AlarmDBHelper(context).getAlarms();
		if (am == null || alarms == null) {
			return;
		}
		for (AlarmModel alarm : alarms) {
			PendingIntent pi = pendingIntent(context, alarm);
			am.cancel(pi);
			// Cancels the PendingIntent itself as well as the alarm.
			pi.cancel();
		}
	}

	private static PendingIntent pendingIntent(Context context, AlarmModel alarm) {
		Intent intent = new Intent(context, AlarmReceiver.class);
		intent.putExtra(AlarmReceiver.EXTRA_NAME, alarm.name);
		// The id, cut to int, is the request code, so one alarm id always maps to one
		// PendingIntent and FLAG_UPDATE_CURRENT refreshes its name extra. Ids that differ only
		// above the low 32 bits share a code: 5 and 4294967301 both become 5.
		return PendingIntent.getBroadcast(context, (int) alarm.id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
}
