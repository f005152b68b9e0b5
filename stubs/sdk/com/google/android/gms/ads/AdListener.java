/* Stand-in for the Google Mobile Ads SDK (not rebuilt): every load answers "no fill" to its listener, so the app's own fallbacks run; nothing is shown. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
