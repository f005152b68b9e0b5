/* Stand-in for Answers (Fabric; not served): writes every custom event to the log, tag "Answers". An instance exists once MCareAnalytics has started it. */
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static Answers sInstance;

    public static synchronized void start() {
        if (sInstance == null) {
            sInstance = new Answers();
        }
    }

    public static Answers getInstance() {
        return sInstance;
    }

    public void logCustom(CustomEvent event) {
        Log.i("Answers", event.getEventName());
    }
}
