/* Stand-in for Facebook Audience Network (not rebuilt): every load answers an error ("no fill") to the listener; nothing is shown. */
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError("No fill");

    private final String mErrorMessage;

    public AdError(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
