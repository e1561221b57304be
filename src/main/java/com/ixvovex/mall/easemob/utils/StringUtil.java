/*
 * Small static helpers for text: empty and mobile-number checks, file names from paths, date
 * formatting in fixed patterns, relative times, and building the shipment-tracking URL.
 */
package com.ixvovex.mall.easemob.utils;

import android.os.Environment;

import com.ixvovex.mall.utils.HttpUtils;
import com.ixvovex.mall.utils.RelativeDateFormat;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class StringUtil {
    /**
     * 1, then a digit from 3 to 9, then nine more digits, anchored at both ends; so 13812345678
     * matches and 12812345678 does not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isStringEmpty(String s) {
        // Null, empty and whitespace-only strings all count as empty.
        return s == null || s.trim().length() == 0;
    }

    /** A mainland mobile number: 11 digits starting with 13..19. */
    public static boolean isMobile(String s) {
        // Surrounding spaces are dropped first, so " 13812345678 " still matches.
        return s != null && MOBILE.matcher(s.trim()).matches();
    }

    /**
     * Same check as isMobile under a second name.
     */
    public static boolean isMobileNO(String s) {
        return isMobile(s);
    }

    public static String getSDCard() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** The last path segment, without any query. */
    public static String getFileNameFromPath(String path) {
        if (path == null) {
            return null;
        }
        // Cuts at the first '?', so "a/b/c.jpg?x=1" gives "c.jpg"; a path with no '/' is returned
        // whole, minus any query.
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** Order times: 2016-05-20 14:03 */
    public static String formatTime(long millis) {
        return pattern("yyyy-MM-dd HH:mm", millis);
    }

    /** Start of a free-trial round: 05月20日 14:00 */
    public static String formatDate(long millis) {
        return pattern("MM月dd日 HH:mm", millis);
    }

    /** A day: 2016-05-20 */
    public static String dateFormat(long millis) {
        return pattern("yyyy-MM-dd", millis);
    }

    /** Relative time, such as "3分钟前". */
    public static String format(long millis) {
        return RelativeDateFormat.format(new Date(millis));
    }

    /** The shipment-tracking query on the app's server. */
    public static String getLogisticsUrl(String company, String number) {
        return HttpUtils.getServer() + "/logistics?com=" + encode(company) + "&no=" + encode(number);
    }

    /**
     * A new SimpleDateFormat per call, since instances of that class are not thread-safe to share.
     * Formatting uses Locale.CHINA and the device's default time zone.
     */
    private static String pattern(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    private static String encode(String s) {
        // Null encodes as an empty value, so a missing company or number gives "com=" or "no="
        // with nothing after it.
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required by the Java platform, so this is not reached in practice.
            throw new IllegalStateException(e);
        }
    }
}
