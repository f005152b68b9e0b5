/*
 * Reads device and installation facts for the app: identifiers, build and carrier data,
 * install-source and system-app flags, the default WebView user agent, and the install folder.
 * getDeviceId joins the telephony device id, Android ID, a string made from Build fields and the
 * Wi-Fi MAC into a SHA-1 hex digest when the phone-state permission is granted, and falls back to
 * the raw Android ID otherwise. Version checks pick between older and newer platform APIs, and
 * failures mostly end in an empty string, false or a fallback value rather than an exception.
 */
package br.com.bellalio.recarga.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresPermission;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import br.com.bellalio.recarga.util.permission.PermissionHelper;

import java.lang.reflect.Constructor;
import java.security.MessageDigest;

import timber.log.Timber;

public final class DeviceInfoUtils {

    public DeviceInfoUtils() {
        throw new UnsupportedOperationException();
    }

    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public static String getDeviceId(Context context) {
        // The two branches return values in different forms: a 40-character hex digest with the
        // permission, or the plain Android ID without it, so the same device gets a different id
        // if the permission changes.
        if (PermissionHelper.isPermissionGranted(context, Manifest.permission.READ_PHONE_STATE)) {
            String devIDShort = getImei(context)
                    + getAndroidId(context)
                    + getPseudoUniqueId()
                    + getWifiMacAddr(context);
            devIDShort = encrypt(devIDShort);
            return devIDShort;
        } else {
            return getAndroidId(context);
        }
    }

    /**
     * Returns "" when the permission is missing, the telephony service is absent, or the platform
     * reports no id.
     */
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public static String getImei(Context context) {
        if (PermissionHelper.isPermissionGranted(context, Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = telephonyManager != null ? telephonyManager.getDeviceId() : "";
            return imei == null ? "" : imei;
        } else {
            return "";
        }
    }

    private static String getPseudoUniqueId() {
        // Concatenates fixed Build properties, so the result is the same on every device of the
        // same build and model.
        String devIDShort = Build.BOARD + Build.BRAND + Build.CPU_ABI + Build.DEVICE
                + Build.DISPLAY + Build.HOST + Build.ID + Build.MANUFACTURER + Build.MODEL
                + Build.PRODUCT + Build.TAGS + Build.TYPE + Build.USER;

        return devIDShort == null ? "" : devIDShort;
    }

    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    private static String getWifiMacAddr(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null ? wifiManager.getConnectionInfo().getMacAddress() : "";
    }

    // SHA-1 hex digest; returns the input unchanged on failure
    private static String encrypt(String message) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            messageDigest.update(message.getBytes());
            byte[] messageDigestInBytes = messageDigest.digest();
            StringBuffer messageDigestInString = new StringBuffer();
            for (int i = 0; i < messageDigestInBytes.length; i++) {
                if ((0xff & messageDigestInBytes[i]) < 0x10) {
                    messageDigestInString.append("0" + Integer.toHexString(
                            (0xFF & messageDigestInBytes[i])));
                } else {
                    messageDigestInString.append(Integer.toHexString(
                            0xFF & messageDigestInBytes[i]));
                }
            }
            return messageDigestInString.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    @SuppressLint("NewApi")
    public static boolean isUnknownSourcesMarked(Context context) throws Settings.SettingNotFoundException {
        // Below API 17 the setting lives in Settings.Secure, and from API 17 on in
        // Settings.Global. The default of 0 makes a missing setting read as false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return (Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1);
        } else {
            return (Settings.Global.getInt(context.getContentResolver(), Settings.Global.INSTALL_NON_MARKET_APPS, 0) == 1);
        }
    }

    @SuppressLint("NewApi")
    public static boolean isPreloaded(Context context) throws Settings.SettingNotFoundException {
        boolean isSystemApp = false;
        boolean isUpdatedSystemApp = false;
        boolean api19 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        ApplicationInfo applicationInfo = context.getApplicationInfo();

        // From API 19 a raw flag bit is tested first; only when it is clear is FLAG_SYSTEM
        // checked, and either one makes the result true.
        if (api19 && (applicationInfo.flags & 0x40000000) != 0) {
            isUpdatedSystemApp = true;
        } else if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            isSystemApp = true;
        }
        return isUpdatedSystemApp || isSystemApp;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getCarrier(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getNetworkOperatorName();
    }

    public static String getCurrentCarrier(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getSimOperatorName();
    }

    @SuppressLint("NewApi")
    public static boolean is64Bits() {
        // Any supported 64-bit ABI counts; before API 21 this always returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return Build.SUPPORTED_64_BIT_ABIS.length > 0;
        } else {
            return false;
        }
    }

    /**
     * From API 17 the static platform method is used. Older versions build a WebSettings through
     * its non-public constructor, and if that reflection fails a throwaway WebView supplies the
     * string.
     */
    public static String getDefaultUserAgentString(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return NewApiWrapper.getDefaultUserAgent(context);
        }

        // Older APIs: build a WebSettings through its hidden constructor
        try {
            Constructor<WebSettings> constructor = WebSettings.class.getDeclaredConstructor(Context.class, WebView.class);
            constructor.setAccessible(true);
            try {
                WebSettings settings = constructor.newInstance(context, null);
                return settings.getUserAgentString();
            } finally {
                // Accessibility is reset in finally, so it goes back even when newInstance throws.
                constructor.setAccessible(false);
            }
        } catch (Exception e) {
            return new WebView(context).getSettings().getUserAgentString();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    static class NewApiWrapper {
        static String getDefaultUserAgent(Context context) {
            return WebSettings.getDefaultUserAgent(context);
        }
    }

    public static boolean verifySystemApp(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), 0);

            Timber.d(">>>>>> packages is<<<<<<<< %s", info.publicSourceDir);

            Timber.d(">>>>>> is system package: %s",
                    String.valueOf((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0));
            Timber.d(">>>>>> is system package updated: %s",
                    String.valueOf((info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0));

            // True when the app is either a system app or an updated system app. Any lookup
            // failure is logged and gives false.
            return ((info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0
                    || (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
        } catch (Exception e) {
            Timber.e("error getting package");
            return false;
        }
    }

    public static String getInstallationFolder(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), 0);
            // split takes a regex, so "." matches any character; the part before the first match
            // is returned, for example "/x/br.com.y/base.apk" gives "/x/". If nothing matches, the
            // whole path is returned, and any failure gives "".
            return info.sourceDir.split("br.com")[0];
        } catch (Exception e) {
            Timber.e("error getting app folder");
            return "";
        }
    }
}
