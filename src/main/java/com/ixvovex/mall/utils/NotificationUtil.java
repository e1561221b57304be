/*
 * Shows a single auto-cancelling notification that opens the given intent when tapped. Both the
 * PendingIntent request code and the notification id are 528, so each call replaces the previous
 * notification and its pending intent rather than stacking new ones.
 */
package com.ixvovex.mall.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.ixvovex.mall.R;

public class NotificationUtil {
	public static void notify(Context context, Intent mIntent, String title,
			String content) {
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		int notifyId = 528;
		// NEW_TASK lets the activity start from a non-activity context such as a service;
		// CLEAR_TOP reuses an existing instance on the back stack.
		mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// FLAG_UPDATE_CURRENT keeps the existing PendingIntent for code 528 but swaps in this
		// call's extras.
		PendingIntent contentIntent = PendingIntent.getActivity(context,
				notifyId, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		long when = System.currentTimeMillis();
		NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(
				context);
		mNotifyBuilder.setContentTitle(title).setContentText(content)
				.setSmallIcon(R.drawable.ic_yuyu).setWhen(when)
				.setContentIntent(contentIntent)
				.setLights(100, 100, 100);
		Notification notification = mNotifyBuilder.build();
		// Plain assignment replaces any flags the builder set, leaving only auto-cancel so the
		// notification disappears when tapped.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.ledARGB = 0x12CC086;

		mNotificationManager.notify(notifyId, notification);
	}
}
