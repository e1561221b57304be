package com.ixvovex.mall.utils.WXPay;

import com.ixvovex.mall.utils.HttpUtils;

public class Util {

	/** @return the response body's bytes, or null on failure */
	public static byte[] httpGet(String url) {
		return HttpUtils.get(url);
	}
}
