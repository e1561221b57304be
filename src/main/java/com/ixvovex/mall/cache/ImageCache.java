package com.ixvovex.mall.cache;

import android.text.TextUtils;

import com.ixvovex.mall.utils.AppConfig;

import java.io.File;

/**
 * 本地文件缓存（下载目录）
 */
public class ImageCache {
	public final SDCard sdcard = new SDCard();

	public static class SDCard {

		/** @return whether the file downloaded from url under fileName (or the url's last segment) is there */
		public boolean isExist(String url, String fileName) {
			if (AppConfig.download_dir == null) {
				return false;
			}
			String name = TextUtils.isEmpty(fileName) && url != null ? url.substring(url.lastIndexOf('/') + 1) : fileName;
			File file = new File(AppConfig.download_dir, name);
			return file.isFile() && file.length() > 0;
		}
	}
}
