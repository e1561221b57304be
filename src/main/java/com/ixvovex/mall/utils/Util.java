package com.ixvovex.mall.utils;

public class Util {

	/** 11 digits starting with 13-19; the text is not trimmed. */
	public static boolean isMobile(String mobile) {
		return mobile != null && mobile.matches("1[3-9]\\d{9}");
	}

	/** A verification code is 4 to 6 digits. */
	public static boolean isVerifyCode(String code) {
		return code != null && code.matches("\\d{4,6}");
	}
}
