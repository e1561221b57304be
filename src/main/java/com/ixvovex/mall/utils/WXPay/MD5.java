/*
 * Hashes bytes with the platform MD5 MessageDigest and returns the 32-character lower-case hex
 * string, or null if the digest fails.
 */
package com.ixvovex.mall.utils.WXPay;

import java.security.MessageDigest;

public class MD5 {

	/** @return the lower-case hex MD5 of the bytes */
	public static String getMessageDigest(byte[] buffer) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(buffer);
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff makes negative bytes print as two hex digits.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
