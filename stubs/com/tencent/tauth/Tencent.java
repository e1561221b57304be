// Stand-in for the Tencent QQ sign-in SDK: never signs anyone in; the listener hears a cancel.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    private final QQToken token = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isSessionValid() {
        return false;
    }

    /** The user backs out: listener.onCancel() runs on the main thread. */
    public void login(Activity activity, String scope, IUiListener listener) {
        cancel(listener);
    }

    public QQToken getQQToken() {
        return token;
    }

    public String getAccessToken() {
        return null;
    }

    public String getOpenId() {
        return null;
    }

    /** The QQ login screen's answer (request code 11101) is a back-out too: listener.onCancel(). */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != 11101) {
            return false;
        }
        cancel(listener);
        return true;
    }

    /** Calls listener.onCancel() on the main thread. */
    public static void cancel(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }
}
