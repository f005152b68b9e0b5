/* Stand-in for the MoPub SDK (not rebuilt): every load answers NO_FILL to the listener; nothing is shown. */
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * Unlike MoPub, which fetches a banner, loadAd here only posts onBannerFailed with NO_FILL to the
 * main thread, and the ad unit ID is ignored.
 */
public class MoPubView extends FrameLayout {
    private BannerAdListener mBannerAdListener;

    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        mBannerAdListener = listener;
    }

    public void loadAd() {
        Log.d("MoPub", "banner: no fill");
        if (mBannerAdListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mBannerAdListener.onBannerFailed(MoPubView.this, MoPubErrorCode.NO_FILL);
                }
            });
        }
    }

    public void destroy() {
    }

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }
}
