/* Stand-in for the Google Mobile Ads SDK (not rebuilt): every load answers "no fill" to its listener, so the app's own fallbacks run; nothing is shown. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public class AdLoader {
    private final AdListener mAdListener;

    private AdLoader(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest request) {
        NoFill.answer("native", mAdListener);
    }

    public static class Builder {
        private AdListener mAdListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            mAdListener = adListener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(mAdListener);
        }
    }
}
