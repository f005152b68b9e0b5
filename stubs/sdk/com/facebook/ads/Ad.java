/* Stand-in for Facebook Audience Network (not rebuilt): every load answers an error ("no fill") to the listener; nothing is shown. */
package com.facebook.ads;

public interface Ad {
}
