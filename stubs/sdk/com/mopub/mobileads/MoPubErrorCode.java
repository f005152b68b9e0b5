/* Stand-in for the MoPub SDK (not rebuilt): every load answers NO_FILL to the listener; nothing is shown. */
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL
}
