// Stand-in for the Sina Weibo users/show API client: there is no Weibo service here, so the
// listener hears an exception.
package com.ixvovex.mall.utils.LoginandShared;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class UsersAPI {
    public UsersAPI(Context context, String appKey, Oauth2AccessToken token) {
    }

    public void show(long uid, RequestListener listener) {
        listener.onWeiboException(new WeiboException("Weibo is not available"));
    }
}
