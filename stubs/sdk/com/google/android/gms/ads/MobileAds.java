/* Stand-in for the Google Mobile Ads SDK (not rebuilt): every load answers "no fill" to its listener, so the app's own fallbacks run; nothing is shown. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
        Log.d("MobileAds", "initialize " + applicationId);
    }
}
