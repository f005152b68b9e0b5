/*
 * Loads Google Mobile Ads banners, native express views, native advanced ads and interstitials,
 * each behind the same isAdsEnabled gate. When the gate is closed, the banner, native and native
 * advanced paths hide their target view, while the interstitial path does nothing. Every enabled
 * load builds its request through buildRequest, which in test mode names this device by an
 * uppercase MD5 hash of its Android ID. For banners, native express views and interstitials, a
 * null listener is replaced by a default one. The interstitial default also shows the ad as soon
 * as it loads.
 */
package br.com.bellalio.recarga.util;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import br.com.bellalio.castamere.utils.StringUtils;
import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.ConfigurationCache;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import timber.log.Timber;

public class AdsWrapper {

    /**
     * Both gates must read exactly "true", case-sensitive: first the ADS_ENABLED string resource,
     * then the ADS_ENABLED parameter of the cached configuration, looked up with "true" as the
     * second argument. If no configuration is cached yet, the result is false even when the
     * resource allows ads.
     */
    public static boolean isAdsEnabled(Context context) {
        if (!"true".equals(context.getString(R.string.ADS_ENABLED))) {
            return false;
        }
        return ConfigurationCache.getInstance().get() != null
                && "true".equals(ConfigurationCache.getInstance().get().getParameterValueByKey("ADS_ENABLED", "true"));
    }

    /**
     * Overload with test mode off.
     */
    public static void loadNative(final NativeExpressAdView mAdView, final Context context, final AdListener adListener) {
        loadNative(mAdView, context, adListener, false);
    }

    /**
     * mAdView may be null only when ads are disabled, since the enabled path calls it directly.
     * Setting a listener replaces any listener already on the view, and the default one only logs
     * load results.
     */
    public static void loadNative(final NativeExpressAdView mAdView, final Context context, final AdListener adListener, boolean testMode) {
        if (isAdsEnabled(context)) {
            AdRequest request = buildRequest(context, testMode);

            if (adListener == null) {
                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Timber.d("Native Ad loaded");
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        Timber.e("Native ad failed to load");
                    }
                });
            } else {
                mAdView.setAdListener(adListener);
            }
            mAdView.loadAd(request);
        } else {
            if (mAdView != null) {
                mAdView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requires ads enabled and a non-empty ad unit id; otherwise the parent, if not null, is
     * hidden. The loader accepts both app-install and content formats. Whichever arrives is
     * inflated from its own layout, filled in, and put in place of all current children of parent,
     * so a later ad replaces an earlier one.
     */
    public static void loadNativeAdvanced(final String adUnitId, final Activity activity,
                                          final ViewGroup parent,
                                          final AdListener adListener,
                                          boolean testMode) {
        if (isAdsEnabled(activity) && !StringUtils.isNullOrEmpty(adUnitId)) {
            AdLoader.Builder builder = new AdLoader.Builder(parent.getContext(), adUnitId);
            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                    // Inflated with a null root, so the layout's root layout params are not
                    // applied, and addView gives it the parent's default params.
                    NativeAppInstallAdView adView = (NativeAppInstallAdView) ((LayoutInflater)
                            parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(R.layout.include_ad_app_insall, null);
                    populateAppInstallAdView(appInstallAd, adView);
                    parent.removeAllViews();
                    parent.addView(adView);
                }
            });
            builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                @Override
                public void onContentAdLoaded(NativeContentAd contentAd) {
                    NativeContentAdView adView = (NativeContentAdView) ((LayoutInflater)
                            parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(R.layout.include_ad_content, null);
                    populateContentAdView(contentAd, adView);
                    parent.removeAllViews();
                    parent.addView(adView);
                }
            });
            // Video assets start muted.
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();

            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();

            builder.withNativeAdOptions(adOptions);

            // adListener is passed as given; unlike the other loaders, no logging listener is put
            // in when it is null.
            AdLoader adLoader = builder.withAdListener(adListener)
                    .build();

            AdRequest request = buildRequest(activity, testMode);
            adLoader.loadAd(request);
        } else if (parent != null) {
            parent.setVisibility(View.GONE);
        }
    }

    private static void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,
                                                 NativeAppInstallAdView adView) {
        // The lifecycle callback only forwards onVideoEnd to the base class and adds no behavior
        // of its own.
        VideoController vc = nativeAppInstallAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }

        });

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(
                nativeAppInstallAd.getIcon().getDrawable());

        // The media view and the main image are alternatives. With video content the media view is
        // registered and the image hidden; otherwise the first image, if any, is shown and the
        // media view hidden.
        MediaView mediaView = (MediaView) adView.findViewById(R.id.appinstall_media);
        ImageView mainImageView = (ImageView) adView.findViewById(R.id.appinstall_image);

        // Apps can check the VideoController's hasVideoContent property to determine if the
        // NativeAppInstallAd has a video asset.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            List<NativeAd.Image> images = nativeAppInstallAd.getImages();

            if (images != null && !images.isEmpty()) {
                mainImageView.setImageDrawable(images.get(0).getDrawable());
            }
        }

        // A missing price, store or rating hides its view with INVISIBLE rather than GONE, so the
        // layout keeps the space and does not shift between ads.
        if (nativeAppInstallAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAppInstallAd.getPrice());
        }

        if (nativeAppInstallAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAppInstallAd.getStore());
        }

        if (nativeAppInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAppInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // This method call assigns the native ad to the native ad view and also records impressions
        // and handles click events.
        adView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * Content ads register their asset views the same way, then set the text of the headline,
     * body, call to action and advertiser. Only the first image is used, and with an empty list
     * the image view keeps whatever the layout gives it.
     */
    private static void populateContentAdView(NativeContentAd nativeContentAd,
                                              NativeContentAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());

        List<NativeAd.Image> images = nativeContentAd.getImages();

        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // The logo is optional, so it is checked before being shown.
        NativeAd.Image logoImage = nativeContentAd.getLogo();

        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeContentAd);
    }

    /**
     * Overload with test mode off.
     */
    public static void loadBanner(final AdView mAdView, final Context context, final AdListener adListener) {
        loadBanner(mAdView, context, adListener, false);
    }

    /**
     * Same flow as loadNative for a banner AdView. An enabled load replaces the view's listener
     * and starts the request; when disabled, the view is hidden if it is not null.
     */
    public static void loadBanner(final AdView mAdView, final Context context, final AdListener adListener, boolean testMode) {
        if (isAdsEnabled(context)) {
            AdRequest request = buildRequest(context, testMode);

            if (adListener == null) {
                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Timber.d("Ad loaded");
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        Timber.e("Ad failed to load");
                    }
                });

            } else {
                mAdView.setAdListener(adListener);
            }
            mAdView.loadAd(request);
        } else {
            if (mAdView != null) {
                mAdView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Overload with test mode off.
     */
    public static void loadInterstitial(final InterstitialAd interstitialAd, final Context context, final AdListener adListener) {
        loadInterstitial(interstitialAd, context, adListener, false);
    }

    /**
     * With the default listener the ad is shown as soon as it loads. With a caller's listener
     * nothing here shows it, so the caller must call showInterstitial. When ads are disabled,
     * nothing is loaded and no listener is set.
     */
    public static void loadInterstitial(final InterstitialAd interstitialAd, final Context context, final AdListener adListener, boolean testMode) {
        if (isAdsEnabled(context)) {
            AdRequest request = buildRequest(context, testMode);

            if (adListener == null) {
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        showInterstitial(interstitialAd);
                        Timber.d("Ad loaded");
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        Timber.e("Ad failed to load");
                    }
                });

            } else {
                interstitialAd.setAdListener(adListener);
            }

            interstitialAd.loadAd(request);
        }
    }

    public static void showInterstitial(InterstitialAd interstitialAd) {
        // Shows only a loaded ad. A null or not-yet-loaded ad is logged and skipped, so calling
        // this before loading finishes does nothing.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Timber.e("Error loading banner");
        }

    }

    /**
     * With testMode set, the request names this device as a test device.
     */
    private static AdRequest buildRequest(Context context, boolean testMode) {
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        if (testMode) {
            requestBuilder.addTestDevice(getTestDeviceId(context));
        }
        return requestBuilder.build();
    }

    public static String getTestDeviceId(Context context) {
        // Uppercase hex MD5 of the Android ID, or an empty string if MD5 is unavailable.
        String deviceId = DeviceInfoUtils.getAndroidId(context);
        return md5(deviceId).toUpperCase();
    }

    /**
     * Returns 32 lowercase hex characters, two per digest byte, or an empty string if the MD5
     * algorithm is unavailable. The input bytes come from the platform default charset.
     */
    private static final String md5(final String s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance(MD5);
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF drops sign extension: byte -1 would give ffffffff, but masked
                // it is 255 and gives ff. A byte such as 0x0a gives a, which is padded to 0a
                // below, keeping two characters per byte.
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            Timber.e("error getting md5");
        }
        return "";
    }
}
