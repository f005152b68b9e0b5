/*
 * Test screen that loads one banner from each of three ad sources (AdMob, FAN and MoPub) on the
 * same layout. onCreate inflates the layout, binds views, sets up the toolbar with an up button
 * and then calls initAds. initAds must run last because it looks the ad containers up by id in the
 * inflated layout. A load failure from any source is shown as a long toast carrying that source's
 * error. A successful AdMob load is only logged, and onDestroy releases the MoPub view.
 */
package br.com.bellalio.recarga.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.Toast;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.ui.activity.base.BaseActivity;
import br.com.bellalio.recarga.util.AdsWrapper;

import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import timber.log.Timber;

public class AdMockActivity extends BaseActivity {

    /**
     * Assigned in initAds through findViewById.
     */
    AdView mAdmobAdview;

    RelativeLayout mFanAdContainer;

    /**
     * Built in code, not inflated, and then added as a child of mFanAdContainer.
     */
    com.facebook.ads.AdView mFanAdView;

    /**
     * Null until initAds runs, which is why onDestroy checks it before destroying.
     */
    private MoPubView moPubView;

    public static void startInstance(@NonNull final Context context) {
        context.startActivity(new Intent(context, AdMockActivity.class));
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_mock);
        ButterKnife.bind(this);
        initializeToolbar(R.id.toolbar);
        // Must come after setContentView, since initAds finds every ad view in the inflated
        // layout.
        initAds();
    }

    /**
     * Adds the up arrow on top of the base toolbar setup. getSupportActionBar can return null when
     * no action bar is set, so the call is guarded.
     */
    @Override
    protected void initializeToolbar(@IdRes final int toolbarId) {
        super.initializeToolbar(toolbarId);
        final ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initAds() {
        //Admob
        mAdmobAdview = (AdView) findViewById(R.id.admob_adview);
        // The AdMob listener logs successes and puts the numeric AdMob error code in a toast on
        // failure. Both callbacks still call the parent listener methods first.
        AdsWrapper.loadBanner(mAdmobAdview, this, new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Timber.d("Ad loaded");
            }

            @Override
            public void onAdFailedToLoad(final int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Toast.makeText(AdMockActivity.this, "AdMob Error: " + errorCode, Toast.LENGTH_LONG).show();
            }
        }, true);

        // FAN
        mFanAdContainer = (RelativeLayout) findViewById(R.id.fan_adview);
        // Create a banner's ad view with a unique placement ID.
        mFanAdView = new com.facebook.ads.AdView(
                this, "YOUR_FAN_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50
        );
        // The banner is attached to its container before the listener is set and the load starts.
        mFanAdContainer.addView(mFanAdView);

        com.facebook.ads.AdListener adListener;
        // Only onError reacts, showing the FAN error message in a toast. The other three callbacks
        // do nothing.
        adListener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Toast.makeText(AdMockActivity.this, "FAN Error: " + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        // Load the ad and attach ad listener.
        mFanAdView.setAdListener(adListener);
        // The listener is attached before loadAd so that an error from this load is still
        // reported.
        mFanAdView.loadAd();

        // Mopub
        moPubView = (MoPubView) findViewById(R.id.mopub_adview);
        moPubView.setAdUnitId("YOUR_MOPUB_AD_UNIT_ID");
        // As with FAN, only failures are surfaced, here using the MoPubErrorCode enum constant
        // name.
        moPubView.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView banner) {

            }

            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                Toast.makeText(AdMockActivity.this, "Mopub Error: " + errorCode.name(), Toast.LENGTH_LONG)
                        .show();
            }

            @Override
            public void onBannerClicked(MoPubView banner) {

            }

            @Override
            public void onBannerExpanded(MoPubView banner) {

            }

            @Override
            public void onBannerCollapsed(MoPubView banner) {

            }
        });
        moPubView.loadAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check covers an activity destroyed before initAds assigned the view.
        if (moPubView != null) {
            moPubView.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        // The toolbar up button arrives as android.R.id.home and is handled like the back key.
        // Every other item goes to the base class.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
