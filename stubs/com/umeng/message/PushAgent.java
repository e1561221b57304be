// Stand-in for the Umeng push SDK: no push server; deliver(json) hands a message to the app's
// push service as a push would.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

public class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private Class<?> serviceClass;
    private boolean enabled;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setPushIntentServiceClass(Class<?> serviceClass) {
        this.serviceClass = serviceClass;
    }

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Test hook: while push is enabled, starts the push service class with the message JSON in
     * extra "body"; returns that Intent, or null when push is off or no service class is set.
     */
    public Intent deliver(String json) {
        if (!enabled || serviceClass == null) {
            return null;
        }
        Intent intent = new Intent(context, serviceClass).putExtra("body", json);
        context.startService(intent);
        return intent;
    }
}
