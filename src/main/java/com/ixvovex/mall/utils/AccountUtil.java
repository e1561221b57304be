/*
 * Builds the current user's cache directory path from the account root and the user id, and makes
 * sure a directory exists at that path.
 */
package com.ixvovex.mall.utils;

import java.io.File;

public class AccountUtil {

	/**
	 * @return 获取当前用户缓存目录名称（full path）
	 */
	public static String getCurrAccountDir() {
		return AppConfig.account_dir + AppConfig.settings.getUserId() + "/";
	}

	/**
	 * @return 创建当前用户缓存目录
	 */
	public static boolean makeCurrAccountDir() {
		String path = getCurrAccountDir();
		File file = new File(path);
		boolean bool = false;
		if (file.isDirectory()) {
			bool = true;
		} else if (!file.exists()) {
			bool = file.mkdirs();
		} else {
			// A plain file at the path is renamed with a millisecond suffix, and the directory is
			// created only if that rename succeeds; otherwise false is returned.
			if (file.isFile()) {
				// 同名文件先改名，再创建目录
				File newFile = new File(path + "." + System.currentTimeMillis());
				if (file.renameTo(newFile)) {
					file = new File(path);
					bool = file.mkdirs();
				}
			} else {
				bool = false;
			}
		}
		return bool;
	}
}
