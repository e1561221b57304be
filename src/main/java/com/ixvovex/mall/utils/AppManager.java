/*
 * Tracks open activities in one synchronized list, held by an eager singleton, so callers can
 * finish a single activity or every activity of an exact class.
 */
package com.ixvovex.mall.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序Activity管理类
 */
public class AppManager {
	private static final AppManager instance = new AppManager();
	private final List<Activity> activities = new ArrayList<Activity>();

	public static AppManager getAppManager() {
		return instance;
	}

	public synchronized void addActivity(Activity activity) {
		if (activity != null && !activities.contains(activity)) {
			activities.add(activity);
		}
	}

	/** Finishes the activity even when it was never added; null is ignored. */
	public synchronized void finishActivity(Activity activity) {
		if (activity == null) {
			return;
		}
		activities.remove(activity);
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}

	public synchronized void finishActivity(Class<?> cls) {
		// Loops over a copy because finishActivity(Activity) removes from the list. The nested
		// synchronized call reenters the lock this thread already holds.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			// The match is on the exact class, so a subclass of cls is not finished.
			if (activity.getClass().equals(cls)) {
				finishActivity(activity);
			}
		}
	}
}
