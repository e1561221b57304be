/*
 * Callback with three outcomes: a failure with text, a success, or a map passed to WXPay.
 */
package com.ixvovex.mall.listener;

import java.util.Map;

public interface PayListener {
	public void payFailure(String info);

	public void paySuccess();

	public void WXPay(Map<String, String> resultunifiedorder);
}
