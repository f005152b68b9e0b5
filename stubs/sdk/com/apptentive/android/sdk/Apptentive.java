/* Stand-in for Apptentive (its SDK is served only as AndroidX builds): writes what it is given to the log, tag "Apptentive"; it has no message center. */
package com.apptentive.android.sdk;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class Apptentive {
    private static final String TAG = "Apptentive";

    public static void register(Application application, String apiKey) {
        Log.i(TAG, "register");
    }

    public static boolean canShowMessageCenter() {
        return false;
    }

    public static void showMessageCenter(Context context) {
        Log.i(TAG, "showMessageCenter");
    }

    public static void engage(Context context, String event) {
        Log.i(TAG, "engage " + event);
    }

    public static void setPushNotificationIntegration(int provider, String token) {
        Log.i(TAG, "push integration " + provider + " " + token);
    }

    public static void setPendingPushNotification(Bundle extras) {
        Log.i(TAG, "pending push " + extras);
    }

    public static void handleOpenedPushNotification(Context context) {
        Log.i(TAG, "opened push");
    }
}
