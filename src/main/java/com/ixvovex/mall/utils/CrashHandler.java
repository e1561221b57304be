/*
 * init installs this object as the process-wide default uncaught-exception handler. On a crash it
 * logs a report of the thread name, app version and stack trace, writes that report to a
 * timestamped file under files/crash, and then passes the exception to the handler that was
 * installed before it. init must run before any crash so that context is set.
 */
package com.ixvovex.mall.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 全局异常捕获：把崩溃信息写入 files/crash/ 后交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private Thread.UncaughtExceptionHandler defaultHandler;
	private Context context;

	public void init(Context context) {
		// Keeps the application context when there is one, so the handler does not hold an
		// activity alive.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter sw = new StringWriter();
		ex.printStackTrace(new PrintWriter(sw));
		String report = "thread: " + thread.getName() + "\nversion: " + CommonUtil.getVersionName(context) + "\n" + sw;
		Log.e("CrashHandler", report);
		try {
			File dir = new File(context.getFilesDir(), "crash");
			dir.mkdirs();
			FileOutputStream out = new FileOutputStream(new File(dir, "crash-" + System.currentTimeMillis() + ".log"));
			out.write(report.getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			Log.e("CrashHandler", "write crash log failed", e);
		}
		// The this check stops endless recursion when init has been called twice and the saved
		// handler is this object.
		if (defaultHandler != null && defaultHandler != this) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
