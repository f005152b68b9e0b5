/* Stand-in for the Google Mobile Ads SDK (not rebuilt): every load answers "no fill" to its listener, so the app's own fallbacks run; nothing is shown. */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeAppInstallAdView extends NativeAdView {
    private View mIconView;
    private View mPriceView;
    private View mStarRatingView;
    private View mStoreView;

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconView(View view) {
        mIconView = view;
    }

    public View getIconView() {
        return mIconView;
    }

    public void setPriceView(View view) {
        mPriceView = view;
    }

    public View getPriceView() {
        return mPriceView;
    }

    public void setStarRatingView(View view) {
        mStarRatingView = view;
    }

    public View getStarRatingView() {
        return mStarRatingView;
    }

    public void setStoreView(View view) {
        mStoreView = view;
    }

    public View getStoreView() {
        return mStoreView;
    }

    public void setImageView(View view) {
    }

    public void setMediaView(MediaView mediaView) {
    }
}
