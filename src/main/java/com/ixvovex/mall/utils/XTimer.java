package com.ixvovex.mall.utils;

import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 定时器，回调在主线程执行；以及日期工具
 */
public class XTimer {

	public interface OnTimerListener {
		void onTimer(XTimer timer);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final OnTimerListener listener;
	private final long delay;
	private final long period;
	private boolean running;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (!running) {
				return;
			}
			listener.onTimer(XTimer.this);
			if (running) {
				handler.postDelayed(this, period);
			}
		}
	};

	public XTimer(OnTimerListener listener, long delay, long period) {
		this.listener = listener;
		this.delay = delay;
		this.period = period;
	}

	/** Starts, or restarts, the ticks: the first after delay, then every period. */
	public void start() {
		stop();
		running = true;
		handler.postDelayed(tick, delay);
	}

	public void stop() {
		running = false;
		handler.removeCallbacks(tick);
	}

	/** @return {hours, minutes, seconds} of the milliseconds */
	public static long[] format(long millis) {
		long s = Math.max(0, millis) / 1000;
		return new long[] { s / 3600, s / 60 % 60, s % 60 };
	}

	/** @return "HH:MM:SS" */
	public static String toTime(long millis) {
		long[] t = format(millis);
		return String.format(Locale.US, "%02d:%02d:%02d", t[0], t[1], t[2]);
	}

	/** @return the current year */
	public static String getDateNow() {
		return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
	}

	/** @return the number of days in the month (1-12) of the year */
	public static int getDay(int year, int month) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, 1);
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/** @return the date, or null when the text does not fit the pattern */
	public static Date StringToDate(String text, String pattern) {
		try {
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
		} catch (Exception e) {
			return null;
		}
	}

	/** @return "yyyy-MM-dd" */
	public static String dateFromat(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
	}

	/** @return the time relative to now, such as "5分钟前" */
	public static String getTimeDesc(long millis) {
		return RelativeDateFormat.format(new Date(millis));
	}
}
