// Stand-in for the Umeng push service base class: each start hands its Intent (the message JSON in
// extra "body") to onMessage on the main thread, then the service stops.
package com.umeng.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class UmengBaseIntentService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            onMessage(this, intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    protected void onMessage(Context context, Intent intent) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
