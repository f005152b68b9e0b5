/* Stand-in for the Google Mobile Ads SDK (not rebuilt): every load answers "no fill" to its listener, so the app's own fallbacks run; nothing is shown. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener mAdListener;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest request) {
        NoFill.answer("interstitial", mAdListener);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
