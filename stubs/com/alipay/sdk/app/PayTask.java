// Stand-in for the Alipay SDK: there is no Alipay app here, so every payment comes back cancelled
// (unpaid), unless a test sets nextResult.
package com.alipay.sdk.app;

import android.app.Activity;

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
        return result != null ? result : CANCELLED;
    }
}
