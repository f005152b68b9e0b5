/*
 * Stand-in for Facebook's AppEventsLogger: the real facebook-core calls Facebook's servers as soon
 * as it starts, which no run here may do. Writes the activation and every event to the log, tag
 * "FacebookAppEvents".
 */
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
    public static void activateApp(Application application, String applicationId) {
        Log.i("FacebookAppEvents", "activateApp " + applicationId);
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        Log.i("FacebookAppEvents", eventName);
    }
}
