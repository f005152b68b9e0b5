/* Stand-in for Appsee (vendor SDK, not served): logs what it is given, tag "Appsee"; a listener added while a screen is being created is asked once to name that screen. */
package com.appsee;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Appsee {
    public static void start(String apiKey) {
        Log.i("Appsee", "start");
    }

    public static void setUserId(String userId) {
        Log.i("Appsee", "user " + userId);
    }

    public static void addAppseeListener(final AppseeListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AppseeScreenDetectedInfo info = new AppseeScreenDetectedInfo();
                listener.onAppseeScreenDetected(info);
                Log.i("Appsee", "screen " + info.getScreenName());
            }
        });
    }

    public static void removeAppseeListener(AppseeListener listener) {
        Log.i("Appsee", "listener removed");
    }
}
