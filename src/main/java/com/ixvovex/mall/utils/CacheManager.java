/*
 * Reports and clears the app's internal and external cache directories by walking each tree
 * recursively. The directory at AppConfig.account_dir is skipped at any depth. Sizes are summed in
 * bytes and shown in megabytes with two decimals, and clearing deletes files only, reporting
 * whether every deletion succeeded.
 */
package com.ixvovex.mall.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 缓存大小统计与清理（内部与外部缓存目录，账户目录除外）
 */
public class CacheManager {

	public static String getTotalCacheSize(Context context) {
		long size = size(context.getCacheDir()) + size(context.getExternalCacheDir());
		// For example, 3,145,728 bytes / 1024 / 1024 gives "3.00MB".
		return String.format(Locale.US, "%.2fMB", size / 1024.0 / 1024.0);
	}

	public static boolean clearAllCache(Context context) {
		// The non-short-circuit & makes sure the external cache is still cleared when clearing the
		// internal one fails.
		return clear(context.getCacheDir()) & clear(context.getExternalCacheDir());
	}

	private static boolean isAccountDir(File f) {
		return AppConfig.account_dir != null
				&& new File(AppConfig.account_dir).getAbsolutePath().equals(f.getAbsolutePath());
	}

	private static long size(File f) {
		if (f == null || !f.exists() || isAccountDir(f)) {
			return 0;
		}
		if (f.isFile()) {
			return f.length();
		}
		long total = 0;
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				total += size(c);
			}
		}
		return total;
	}

	/** Deletes the files, keeping the directories the app created. */
	private static boolean clear(File f) {
		if (f == null || !f.exists() || isAccountDir(f)) {
			return true;
		}
		if (f.isFile()) {
			return f.delete();
		}
		boolean ok = true;
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				ok &= clear(c);
			}
		}
		return ok;
	}
}
