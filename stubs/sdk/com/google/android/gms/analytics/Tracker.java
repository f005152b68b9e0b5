/* Stand-in for Google Analytics (its SDK is not served for a support-library app): writes every hit it is given to the log, tag "GoogleAnalytics". */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
    private String mScreenName;

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i("GoogleAnalytics", "screen=" + mScreenName + " " + new TreeMap<>(hit));
    }
}
