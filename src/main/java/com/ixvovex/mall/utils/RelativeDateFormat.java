/*
 * Turns a past Date into a short Chinese relative-time label by measuring milliseconds since now
 * and picking the first bucket it falls under. Each unit count is truncated, and any count below 1
 * is shown as 1.
 */
package com.ixvovex.mall.utils;

import java.util.Date;

/**
 * 格式化日期，转换为相对时间的格式
 */
public class RelativeDateFormat {

	private static final long ONE_MINUTE = 60000L;
	private static final long ONE_HOUR = 3600000L;
	private static final long ONE_DAY = 86400000L;
	private static final long ONE_WEEK = 604800000L;
	
	private static final String ONE_SECOND_AGO = "秒前";
	private static final String ONE_MINUTE_AGO = "分钟前";
	private static final String ONE_HOUR_AGO = "小时前";
	private static final String ONE_DAY_AGO = "天前";
	private static final String ONE_MONTH_AGO = "月前";
	private static final String ONE_YEAR_AGO = "年前";

	/**
	 * 格式化日期
	 */
	public static String format(Date date) {
		String ret = "";
		Date now = new Date();
		long diff = now.getTime() - date.getTime();
		long r = 0;
		if (diff < ONE_MINUTE) {
			r = (toSeconds(diff));
			ret = r <= 0 ? 1 + ONE_SECOND_AGO : r + ONE_SECOND_AGO;
		} else if (diff < 45 * ONE_MINUTE) {
			r = (toMinutes(diff));
			ret = r <= 0 ? 1 + ONE_MINUTE_AGO : r + ONE_MINUTE_AGO;
		} else if (diff < ONE_DAY) {
			r = (toHours(diff));
			ret = r <= 0 ? 1 + ONE_HOUR_AGO : r + ONE_HOUR_AGO;
		} else if (diff < 2 * ONE_DAY) {
			ret = "昨天";
		} else if (diff < 30 * ONE_DAY) {
			r = (toDays(diff));
			ret = r <= 0 ? 1 + ONE_DAY_AGO : r + ONE_DAY_AGO;
		} else if (diff < 48 * ONE_WEEK) {
			r = (toMonths(diff));
			ret = r <= 0 ? 1 + ONE_MONTH_AGO : r + ONE_MONTH_AGO;
		} else {
			r = (toYears(diff));
			ret = r <= 0 ? 1 + ONE_YEAR_AGO : r + ONE_YEAR_AGO;
		}
		return ret;
	}

	private static long toSeconds(long date) {
		return date / 1000L;
	}

	private static long toMinutes(long date) {
		return toSeconds(date) / 60L;
	}

	private static long toHours(long date) {
		return toMinutes(date) / 60L;
	}

	private static long toDays(long date) {
		return toHours(date) / 24L;
	}
	
	/**
	 * Months and years are fixed day counts, not calendar lengths.
	 */
	private static long toMonths(long date) {
		return toDays(date) / 30L;
	}
	
	private static long toYears(long date) {
		return toDays(date) / 365L;
	}

}
