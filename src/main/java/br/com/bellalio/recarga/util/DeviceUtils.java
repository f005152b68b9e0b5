/*
 * Static helpers that read device and SIM identifiers and flags from Android system services,
 * logging most values through Timber. The phone-state readers check READ_PHONE_STATE through
 * PermissionHelper first and return an empty string when it is not granted. getUDID combines
 * getSerial and getTelephonyImei into one UUID string. isRooted probes a fixed list of directories
 * for an su file, and isSystemApp inspects this package's ApplicationInfo flags. No state is kept
 * between calls.
 */
package br.com.bellalio.recarga.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresPermission;
import android.telephony.TelephonyManager;

import br.com.bellalio.recarga.util.permission.PermissionHelper;

import java.io.File;
import java.util.UUID;

import timber.log.Timber;

/**
 * Collection of utility methods related to the Android device.
 */
public final class DeviceUtils {

    /**
     * Throws so the utility class cannot be instantiated, even through reflection.
     */
    private DeviceUtils() {
        throw new UnsupportedOperationException();
    }

    /**
     * Reports true as soon as any probed directory holds a file named su; it checks only that the
     * file exists, not that it can be run.
     */
    public static boolean isRooted() {
        final boolean isRooted = findBinary("su");
        Timber.d("Rooted device: " + isRooted);
        return isRooted;
    }

    /**
     * Checks each directory in order and stops at the first hit; each entry ends with a slash so
     * plain concatenation forms a path, e.g. /system/xbin/ plus su gives /system/xbin/su.
     */
    private static boolean findBinary(String binaryName) {
        boolean found = false;
        String[] places = {"/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/",
                "/data/local/bin/", "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/"};
        for (String where : places) {
            if (new File(where + binaryName).exists()) {
                found = true;
                break;
            }
        }
        return found;
    }
    
    /**
     * Retrieves the serial of the device through {@link Build#SERIAL}.
     */
    public static String getSerial() {
        // Returned unchanged if the reflective lookup fails for any reason, so callers always get
        // a non-null string.
        String serial = "0000000000000000";
        try {
            // Reads the field by reflection; a missing field, an access error or a null value all
            // throw here and are swallowed by the catch below.
            serial = Build.class.getField("SERIAL").get(null).toString();
        } catch (Exception e) {
            // ignored
        }
        Timber.d("Serial number: " + serial);
        return serial;
    }

    public static String getSecureAndroidId(Context context) {
        // Logged before conversion; a null from Settings.Secure is turned into an empty string on
        // return, so callers never see null.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        Timber.d("Android ID: " + androidId);
        return androidId != null ? androidId : "";
    }

    public static String getWifiMacAddress(Context context) {
        final WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // When the Wi-Fi service is unavailable the result is an empty string; otherwise the MAC
        // comes from the current connection info.
        final String wifiMacAddress = wifiMan != null ? wifiMan.getConnectionInfo().getMacAddress() : "";
        Timber.d("Wifi Mac Address: " + wifiMacAddress);
        return wifiMacAddress;
    }

    /**
     * Reads the line-1 number only when READ_PHONE_STATE is granted at runtime, otherwise returns
     * the empty string; the annotation only informs lint and does not enforce anything itself.
     */
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public static String getSimPhoneNumber(Context context) {
        String phoneNumber = "";
        boolean permissionGranted = PermissionHelper.isPermissionGranted(context, Manifest.permission.READ_PHONE_STATE);
        if (permissionGranted) {
            final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            phoneNumber = telephonyManager.getLine1Number();
        }
        return phoneNumber;
    }

    public static boolean isSystemApp(Context context) {
        boolean isSystemApp;
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            // Both flag bits are tested through one mask, so an app with only
            // FLAG_UPDATED_SYSTEM_APP set still counts as a system app; any lookup failure is
            // logged and yields false.
            isSystemApp = (applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
        } catch (Exception e) {
            isSystemApp = false;
            Timber.e(e, "DeviceUtils.isSystemApp");
        }

        return isSystemApp;
    }

    /**
     * Builds a UUID whose high 64 bits come from the serial's hashCode and whose low 64 bits come
     * from the IMEI's hashCode, each int sign-extended to a long. The same serial and IMEI always
     * give the same string; without the permission the result is empty.
     */
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public static String getUDID(Context context) {
        String udid = "";
        boolean permissionGranted = PermissionHelper.isPermissionGranted(context, Manifest.permission.READ_PHONE_STATE);
        if (permissionGranted) {
            UUID uuid = new UUID(getSerial().hashCode(), getTelephonyImei(context).hashCode());
            udid = uuid.toString();
            Timber.d("UDID: " + udid);
        }

        return udid;
    }

    /**
     * A missing TelephonyManager and a null getDeviceId result both collapse to the empty string,
     * so the result is never null.
     */
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public static String getTelephonyImei(Context context) {
        String telephonyIMEI = "";
        boolean permissionGranted = PermissionHelper.isPermissionGranted(context, Manifest.permission.READ_PHONE_STATE);
        if (permissionGranted) {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            telephonyIMEI = telManager != null ? telManager.getDeviceId() : "";
            if (telephonyIMEI == null) {
                telephonyIMEI = "";
            }

            Timber.d("IMEI: " + telephonyIMEI);
        }

        return telephonyIMEI;
    }

    /**
     * Returns getSubscriberId unchanged when the permission is granted, and the empty string
     * otherwise.
     */
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public static String getImsi(Context context) {
        String imsi = "";
        boolean permissionGranted = PermissionHelper.isPermissionGranted(context, Manifest.permission.READ_PHONE_STATE);
        if (permissionGranted) {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imsi = telManager.getSubscriberId();
        }

        return imsi;
    }
}
