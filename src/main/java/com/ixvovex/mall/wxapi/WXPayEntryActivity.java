package com.ixvovex.mall.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.ixvovex.mall.config.CommonConstant;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.ToastUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat hands its pay answer to this screen; a paid answer sets AppConfig.PAY_SUCCESS, which the
 * checkout reads when it comes back to the front.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, CommonConstant.WEIXIN_APPID).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        AppConfig.PAY_SUCCESS = resp.errCode == 0;
        if (!AppConfig.PAY_SUCCESS) {
            ToastUtil.simpleToast(this, resp.errCode == -2 ? "支付已取消" : "支付失败");
        }
        finish();
    }
}
