/* Stand-in for Facebook Audience Network (not rebuilt): every load answers an error ("no fill") to the listener; nothing is shown. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private AdListener mAdListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd() {
        Log.d("AudienceNetwork", "banner: no fill");
        if (mAdListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mAdListener.onError(AdView.this, AdError.NO_FILL);
                }
            });
        }
    }
}
