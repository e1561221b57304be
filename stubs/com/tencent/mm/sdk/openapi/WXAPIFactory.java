// Stand-in for the WeChat SDK (sign-in and pay): there is no WeChat app here, so no one signs in
// and nothing is paid, unless a test sets paid. A pay request's answer goes to the app's
// wxapi.WXPayEntryActivity, the screen that WeChat hands its pay answers to.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    /** The last request the app sent, for tests to inspect. */
    public static volatile BaseReq lastReq;
    /** Test hook: when set, a pay request is answered paid. */
    public static volatile boolean paid;
    private static final String ERR_CODE = "_wxapi_errcode";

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
                if (!(req instanceof PayReq)) {
                    return false;
                }
                Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .putExtra(ERR_CODE, paid ? 0 : -2).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (!intent.hasExtra(ERR_CODE)) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(ERR_CODE, -1);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
