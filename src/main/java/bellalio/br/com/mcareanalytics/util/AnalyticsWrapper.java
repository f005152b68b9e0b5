/*
 * Sends screen views and categorized events to Firebase Analytics after lowercasing, hyphenating
 * and stripping non-ASCII characters from their text, and sends a named event to the Facebook app
 * events logger. Firebase logging is skipped silently when a required string is null or empty.
 * Every method is static and keeps no state.
 */
package bellalio.br.com.mcareanalytics.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.Normalizer;

public class AnalyticsWrapper {
    private static final String TAG = "AnalyticsWrapper";

    public static void screenView(Context context, String name) {
        if (!TextUtils.isEmpty(name)) {
            //Normalize String for Firebase
            name = AnalyticsWrapper.normalize(name);

            //Firebase
            Log.d(TAG, "ScreenView: " + name);
            Bundle params = new Bundle();
            params.putString("screenName", name);
            FirebaseAnalytics.getInstance(context).logEvent("screenView", params);
        }
    }

    public static void event(Context context, String screenName, String category, String action, String label) {
        // All four strings must be non-empty, or no event is logged.
        if (!TextUtils.isEmpty(screenName)
                && !TextUtils.isEmpty(category)
                && !TextUtils.isEmpty(action)
                && !TextUtils.isEmpty(label)) {

            //Normalize String for Firebase
            screenName = AnalyticsWrapper.normalize(screenName);
            action = AnalyticsWrapper.normalize(action);

            //Firebase
            Log.d(TAG, "Event: " + screenName + " " + category + " " + action + " " + label);
            Bundle params = new Bundle();
            params.putString("screenName", screenName);
            // The debug log above prints category and label raw, since only screenName and action
            // are rewritten before it.
            params.putString("Category", AnalyticsWrapper.normalize(category));
            params.putString("Action", AnalyticsWrapper.normalize(action));
            params.putString("Label", AnalyticsWrapper.normalize(label));
            FirebaseAnalytics.getInstance(context).logEvent("eventTracking", params);
        }
    }

    public static String normalize(String s) {
        if (TextUtils.isEmpty(s)) {
            // An empty or null input yields null rather than an empty string.
            return null;
        }

        // Example: "Tela Início" becomes "tela-início", then NFD splits í into i plus a combining
        // mark, which the ASCII filter drops, giving "tela-inicio".
        String result = s.toLowerCase().replace(" ", "-");
        result = Normalizer.normalize(result, Normalizer.Form.NFD)
                .replaceAll("[^\\p{ASCII}]", "");

        return result;
    }

    /**
     * utmMedium is passed as the event name unchanged, with no empty check or normalization.
     */
    public static void sendFacebookEvent(String utmMedium, Context context) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent(utmMedium);
    }
}
