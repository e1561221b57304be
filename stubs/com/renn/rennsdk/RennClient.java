// Stand-in for the Renren sign-in SDK: never signs anyone in; the login listener hears a cancel.
package com.renn.rennsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RennClient {
    public interface LoginListener {
        void onLoginSuccess();

        void onLoginCanceled();
    }

    public static class AccessToken {
        public String accessToken;
    }

    private static RennClient instance;
    private LoginListener loginListener;

    public static synchronized RennClient getInstance(Context context) {
        if (instance == null) {
            instance = new RennClient();
        }
        return instance;
    }

    public void init(String appId, String apiKey, String secretKey) {
    }

    public void setScope(String scope) {
    }

    public void setTokenType(String tokenType) {
    }

    public void setLoginListener(LoginListener listener) {
        loginListener = listener;
    }

    /** The user backs out: the login listener's onLoginCanceled() runs on the main thread. */
    public void login(Activity activity) {
        final LoginListener l = loginListener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.onLoginCanceled();
                }
            });
        }
    }

    /** No one is signed in, so there is no token. */
    public AccessToken getAccessToken() {
        return null;
    }

    public Long getUid() {
        return null;
    }

    public RennService getRennService() {
        return new RennService();
    }
}
