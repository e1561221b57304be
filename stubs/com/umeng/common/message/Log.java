// Stand-in for the Umeng push SDK's logger: writes to the Android log.
package com.umeng.common.message;

public class Log {
    public static void e(String tag, String message) {
        android.util.Log.e(tag, String.valueOf(message));
    }
}
