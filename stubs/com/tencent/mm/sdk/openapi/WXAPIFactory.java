// Stand-in for the WeChat SDK (sign-in and pay): there is no WeChat app here, so no one signs in
// and nothing is paid, unless a test sets onPaid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    /** The last request the app sent, for tests to inspect. */
    public static volatile BaseReq lastReq;
    /** Test hook: when set, a pay request counts as paid and this runs (on the sending thread). */
    public static volatile Runnable onPaid;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                lastReq = req;
                Runnable paid = onPaid;
                if (req instanceof PayReq && paid != null) {
                    paid.run();
                    return true;
                }
                return false;
            }
        };
    }
}
