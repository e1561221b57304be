// Stand-in for the Renren API service: with no signed-in user every request fails.
package com.renn.rennsdk;

import com.renn.rennsdk.param.GetLoginUserParam;

public class RennService {
    public void sendAsynRequest(GetLoginUserParam param, RennExecutor.CallBack callBack) {
        callBack.onFailed("NOT_SIGNED_IN", "no Renren user is signed in");
    }
}
