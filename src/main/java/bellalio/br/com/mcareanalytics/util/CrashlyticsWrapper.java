/*
 * Sets the Crashlytics user identifier, skipping it when the id is empty or
 * Crashlytics.getInstance() returns null.
 */
package bellalio.br.com.mcareanalytics.util;

import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;

public class CrashlyticsWrapper {
    public static void setUserId(String userId) {
        if (!TextUtils.isEmpty(userId) && isCrashlyticsEnabled()) {
            Crashlytics.setUserIdentifier(userId);
        }
    }

    public static boolean isCrashlyticsEnabled() {
        return Crashlytics.getInstance() != null;
    }
}
