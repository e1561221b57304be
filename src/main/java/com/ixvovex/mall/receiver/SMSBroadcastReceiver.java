/*
 * Reads each incoming SMS broadcast, joins the parts of the message, and hands the first
 * 4-to-6-digit code found to the listener given at construction.
 */
package com.ixvovex.mall.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信接收：从收到的短信中取出验证码（4到6位数字）交给监听者
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {
	/**
	 * The lookarounds stop a match inside a longer run of digits: "code 123456 ok" gives "123456",
	 * while "12345678" gives nothing.
	 */
	private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)");
	private final MessageListener listener;

	public interface MessageListener {
		void onReceived(String message);
	}

	public SMSBroadcastReceiver(MessageListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
		if (messages == null) {
			return;
		}
		StringBuilder body = new StringBuilder();
		// A long SMS comes as several parts, so they are joined in order before searching; null
		// parts or bodies are skipped.
		for (SmsMessage message : messages) {
			if (message != null && message.getMessageBody() != null) {
				body.append(message.getMessageBody());
			}
		}
		Matcher m = CODE.matcher(body);
		// Only the first match is passed on; with no match or no listener, nothing happens.
		if (m.find() && listener != null) {
			listener.onReceived(m.group());
		}
	}
}
