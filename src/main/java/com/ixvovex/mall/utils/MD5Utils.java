package com.ixvovex.mall.utils;

import com.ixvovex.mall.utils.WXPay.MD5;

import java.nio.charset.StandardCharsets;

public class MD5Utils {

	/** @return the lower-case hex MD5 of the UTF-8 bytes of the text */
	public static String GetMD5Code(String text) {
		return MD5.getMessageDigest(text.getBytes(StandardCharsets.UTF_8));
	}
}
