/* Stand-in for the Google Mobile Ads SDK (not rebuilt): every load answers "no fill" to its listener, so the app's own fallbacks run; nothing is shown. */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
