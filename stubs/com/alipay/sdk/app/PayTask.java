// Stand-in for the Alipay SDK: there is no Alipay app here, so every payment comes back cancelled
// (unpaid), unless a test sets nextResult. A paid answer (9000) first tells the order's notify_url,
// as Alipay's server does.
package com.alipay.sdk.app;

import android.app.Activity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {
    public static final String CANCELLED = "resultStatus={6001};memo={用户中途取消};result={}";
    /** Test hook: when set, the next pay() returns it once, e.g. "resultStatus={9000};memo={};result={}" for paid. */
    public static volatile String nextResult;
    /** The last order string passed to pay(), for tests to inspect. */
    public static volatile String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        lastOrderInfo = orderInfo;
        String result = nextResult;
        nextResult = null;
        if (result != null && result.contains("resultStatus={9000}")) {
            notify(orderInfo);
        }
        return result != null ? result : CANCELLED;
    }

    private static void notify(String orderInfo) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(field(orderInfo, "notify_url") + "?trade_status=TRADE_SUCCESS&trade_no=A"
                    + System.currentTimeMillis() + "&out_trade_no=" + URLEncoder.encode(field(orderInfo, "out_trade_no"), "UTF-8")).openConnection();
            c.setRequestMethod("POST");
            c.getResponseCode();
            c.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String field(String orderInfo, String key) {
        Matcher m = Pattern.compile(key + "=\"([^\"]*)\"").matcher(orderInfo);
        return m.find() ? m.group(1) : "";
    }
}
