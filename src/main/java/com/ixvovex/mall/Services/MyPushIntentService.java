/*
 * Handles messages from the Umeng push service. After the base class has handled a message, the
 * JSON in the intent's body extra is parsed into a UMessage. A message whose display type is
 * notification is then shown as a notification with its title and text, which opens MainActivity.
 */
package com.ixvovex.mall.Services;

import android.content.Context;
import android.content.Intent;

import com.umeng.common.message.Log;
import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;
import com.ixvovex.mall.ui.activity.MainActivity;
import com.ixvovex.mall.utils.LogUtils;
import com.ixvovex.mall.utils.NotificationUtil;

import org.json.JSONObject;

public class MyPushIntentService extends UmengBaseIntentService {
    private static final String TAG = MyPushIntentService.class.getName();

    @Override
    protected void onMessage(Context context, Intent intent) {
        super.onMessage(context, intent);            //可以调用父类方法，也可由自己处理
        try {
            String message = intent.getStringExtra("body");
            LogUtils.i("MyPushIntentService 28 ========= " + message + "  ");
            UMessage umengMessage = new UMessage(new JSONObject(message));
            if (umengMessage.display_type.equals("notification")) {
                Intent activityIntent = new Intent(context, MainActivity.class);

                NotificationUtil.notify(context, activityIntent, umengMessage.title, umengMessage.text);
            }

        } catch (Exception e) {
            // A missing or malformed body ends up here and is only logged.
            Log.e(TAG, e.getMessage());

        }
    }

}
