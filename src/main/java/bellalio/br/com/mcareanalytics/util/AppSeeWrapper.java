/*
 * Starts Appsee with a key and sets its user id, skipping either call when its string is null or
 * empty.
 */
package bellalio.br.com.mcareanalytics.util;

import android.text.TextUtils;

import com.appsee.Appsee;

public class AppSeeWrapper {
    public static void initAppSee(String appseeKey) {
        if (!TextUtils.isEmpty(appseeKey)) {
            Appsee.start(appseeKey);
        }
    }

    public static void setUserId(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            Appsee.setUserId(userId);
        }
    }
}
