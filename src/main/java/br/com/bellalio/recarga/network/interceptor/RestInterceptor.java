/*
 * Rewrites every outgoing request to add fixed app headers and a device description header.
 * intercept copies the request into a builder, createRequest gathers account, device and package
 * data and appends the headers, and the rebuilt request is passed down the chain. Nothing is
 * cached, so every request repeats these lookups.
 */
package br.com.bellalio.recarga.network.interceptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import br.com.bellalio.castamere.utils.PreferencesUtils;
import br.com.bellalio.recarga.BuildConfig;
import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.base.BaseCache;
import br.com.bellalio.recarga.util.AccountUtils;
import br.com.bellalio.recarga.util.DeviceInfoUtils;
import br.com.bellalio.recarga.util.DeviceUtils;
import br.com.bellalio.recarga.util.PackageUtils;
import br.com.bellalio.recarga.util.ScreenDensityUtils;

import com.crashlytics.android.Crashlytics;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

public class RestInterceptor implements Interceptor {

  private Context mContext;

  public RestInterceptor(Context context) {
    super();
    this.mContext = context;
  }

  @Override
  public Response intercept(Chain chain) throws IOException {

    Timber.v("RestInterceptor.intercept");

    Request originalRequest = chain.request();
    Request.Builder originalRequestBuilder = originalRequest.newBuilder();
    // createRequest receives the same request as originalRequest here; it only reads its URL and
    // adds headers to the builder.
    Request newRequest = createRequest(chain.request(), originalRequestBuilder);

    return chain.proceed(newRequest);
  }

  private Request createRequest(Request originalRequest, Request.Builder builder) {
    String userEmail = "";
    // The email and UDID lookups may throw; the exception is logged to Crashlytics and an empty
    // string is sent instead, so the request still goes out.
    try {
      userEmail = AccountUtils.getEmailFromAccount(this.mContext);
    }
    catch (Exception ex) {
      Crashlytics.logException(ex);
    }

    String pseudoUniqueID = "";
    try {
      pseudoUniqueID = DeviceUtils.getUDID(this.mContext);
    }
    catch (Exception ex) {
      Crashlytics.logException(ex);
    }

    String wifiMacAddress = "";
    // A MAC such as aa:bb:cc:dd:ee:ff becomes AA-BB-CC-DD-EE-FF; an empty or null result leaves
    // the field empty.
    if (!TextUtils.isEmpty(DeviceUtils.getWifiMacAddress(this.mContext))) {
      wifiMacAddress = DeviceUtils.getWifiMacAddress(this.mContext).replace(":", "-").toUpperCase();
    }

    String rootByShellCommand = String.valueOf(DeviceUtils.isRooted());
    String imei = DeviceUtils.getTelephonyImei(this.mContext);
    String imsi = DeviceUtils.getImsi(this.mContext);
    String androidID = DeviceUtils.getSecureAndroidId(this.mContext);
    String appVersionID = String.valueOf(PackageUtils.getVersionCode(this.mContext, this.mContext.getPackageName()));
    String systemApp = String.valueOf(DeviceUtils.isSystemApp(this.mContext));
    // The build's own version code, separate from the installed package's in appVersionID.
    String internalAppVersion = String.valueOf(BuildConfig.VERSION_CODE);

    // Each value is appended as a -mcare-KEY:value pair; a null value from these lookups becomes
    // the text null through string concatenation.
    String deviceInfo = " -mcare-BRAND:" +
        Build.BRAND +
        " -mcare-HARDWARE:" +
        Build.HARDWARE +
        " -mcare-MANUFACTURER:" +
        Build.MANUFACTURER +
        " -mcare-MODEL:" +
        Build.MODEL +
        " -mcare-PRODUCT:" +
        Build.PRODUCT +
        " -mcare-SDK_INT:" +
        Build.VERSION.SDK_INT +
        " -mcare-IMEI:" +
        imei +
        " -mcare-SYSTEM_APP:" +
        systemApp +
        " -mcare-ROOT:" +
        rootByShellCommand;
    // The user id is only sent on recharge requests once the terms were accepted
    if (PreferencesUtils.getBooleanPreference(this.mContext, BaseCache.CACHE_ACCEPT_TERMS, false) &&
        originalRequest.url().toString().endsWith("/recharge")) {
      // The match uses the full URL text, so a recharge URL carrying a query string does not end
      // with /recharge and gets no USER_ID.
      deviceInfo += " -mcare-USER_ID:" +
          userEmail;
    }
    deviceInfo += " -mcare-PSEUDO_UNIQUE_ID:" +
        pseudoUniqueID +
        " -mcare-WIFI_MAC_ADDRESS:" +
        wifiMacAddress +
        " -mcare-ANDROID_ID:" +
        androidID +
        " -mcare-INTERNAL_APP_VERSION:" +
        internalAppVersion +
        " -mcare-IMSI:" +
        imsi;
    // addHeader appends, so a header already on the original request is kept alongside these
    // rather than replaced.
    builder.addHeader(
        "Accept",
        "application/json");
    builder.addHeader(
        "X-MIP-APP-VERSION",
        PackageUtils.getVersion(this.mContext));
    builder.addHeader(
        "X-MIP-APP-VERSION-ID",
        appVersionID);
    builder.addHeader(
        "X-MIP-CHANNEL",
        mContext.getString(R.string.HEADER_CHANNEL));
    builder.addHeader(
        "X-MIP-ACCESS-TOKEN",
        mContext.getString(R.string.HEADER_ACCESS_TOKEN));
    // The device id header comes from DeviceInfoUtils.getAndroidId, while ANDROID_ID inside the
    // device info comes from DeviceUtils.getSecureAndroidId.
    builder.addHeader(
        "X-MIP-DEVICE-ID",
        DeviceInfoUtils.getAndroidId(this.mContext));
    builder.addHeader(
        "X-MIP-DEVICE-INFOS",
        deviceInfo);
    builder.addHeader(
        "DISPLAY-METRICS-DENSITY",
        ScreenDensityUtils.getScreenDensity(this.mContext));

    return builder.build();
  }
}
