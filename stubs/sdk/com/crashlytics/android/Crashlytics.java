/* Stand-in for Crashlytics (Fabric; not served): writes what it is given to the log, tag "Crashlytics". An instance exists once MCareAnalytics has started it. */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    private static Crashlytics sInstance;

    public static synchronized void start() {
        if (sInstance == null) {
            sInstance = new Crashlytics();
        }
    }

    public static Crashlytics getInstance() {
        return sInstance;
    }

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "exception", throwable);
    }

    public static void log(int priority, String tag, String message) {
        Log.println(priority, "Crashlytics", tag + ": " + message);
    }

    public static void setUserIdentifier(String identifier) {
        Log.i("Crashlytics", "user " + identifier);
    }
}
