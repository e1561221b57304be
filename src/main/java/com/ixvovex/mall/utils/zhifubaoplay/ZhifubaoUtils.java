/*
 * Starts an Alipay payment. pay builds the order string, runs the blocking PayTask on a new
 * thread, extracts resultStatus and memo from the returned text and posts the outcome to the main
 * thread. The static listener is read only when the result arrives, so it must be set by then; a
 * null listener drops the result.
 */
package com.ixvovex.mall.utils.zhifubaoplay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.ixvovex.mall.config.CommonConstant;
import com.ixvovex.mall.listener.PayListener;
import com.ixvovex.mall.utils.HttpUtils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝支付：把订单交给支付宝，结果在主线程通过 listener 回报
 */
public class ZhifubaoUtils {
	public static PayListener listener;

	/** Pays on a worker thread; listener is read when the result arrives. */
	public static void pay(final Activity activity, String subject, String orderNum, double amount, String body) {
		// Every value is wrapped in double quotes and the pairs are joined with &. The amount is
		// formatted with two decimals in the US locale, so 12.5 becomes "12.50". The notify
		// address is the server base plus /alipay/notify.
		final String orderInfo = "partner=\"" + CommonConstant.ALIPAY_PARTNER + "\"&seller_id=\"" + CommonConstant.ALIPAY_SELLER
				+ "\"&out_trade_no=\"" + orderNum + "\"&subject=\"" + subject + "\"&body=\"" + body
				+ "\"&total_fee=\"" + String.format(Locale.US, "%.2f", amount)
				+ "\"&notify_url=\"" + HttpUtils.getServer() + "/alipay/notify"
				+ "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result;
				try {
					result = new PayTask(activity).pay(orderInfo);
				} catch (Exception e) {
					// A thrown exception becomes a null result, which field turns into a null
					// status and memo, and that leads to the generic failure message.
					result = null;
				}
				final String status = field(result, "resultStatus");
				final String memo = field(result, "memo");
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (listener == null) {
							return;
						}
						if ("9000".equals(status)) {
							listener.paySuccess();
						} else if ("8000".equals(status)) {
							listener.payFailure("支付结果确认中");
						} else if ("6001".equals(status)) {
							listener.payFailure("支付已取消");
						} else {
							// Statuses other than the three above show the memo, or a default
							// message when the memo is missing or empty.
							listener.payFailure(memo == null || memo.length() == 0 ? "支付失败" : memo);
						}
					}
				});
			}
		}).start();
	}

	/** Reads key={value} from a result such as resultStatus={9000};memo={};result={...}. */
	private static String field(String result, String key) {
		if (result == null) {
			return null;
		}
		// The key is inserted into the pattern as is. The group takes the text up to the first
		// closing brace, so resultStatus={6001};memo={} gives "6001" for resultStatus and "" for
		// memo.
		Matcher m = Pattern.compile(key + "=\\{([^}]*)\\}").matcher(result);
		return m.find() ? m.group(1) : null;
	}
}
