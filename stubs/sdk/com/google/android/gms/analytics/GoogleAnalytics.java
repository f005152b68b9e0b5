/* Stand-in for Google Analytics (its SDK is not served for a support-library app): writes every hit it is given to the log, tag "GoogleAnalytics". */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics sInstance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
