/*
 * Picks an identifier and passes it to startService, which collects the app version name, the
 * version code from PackageUtils and a boot-register flag into a map of header-style entries.
 */
package br.com.bellalio.recarga.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class GcmUtils {

    private static void startService(Context context, String macWifiAddress) {

        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("X-MIP-APP-VERSION", PackageUtils.getVersion(context));
        extraParams.put("X-MIP-APP-VERSION-ID", String.valueOf(PackageUtils.getVersionCode(context, context.getPackageName())));
        extraParams.put("X-NGT-ON-BOOT-REGISTER", "1");
    }

    public static void initialize(Context context) {
        String macWifiAddress = DeviceInfoUtils.getDeviceId(context);
        startService(context, macWifiAddress);
    }

    /**
     * An empty or null uniqueId falls back to DeviceInfoUtils.getDeviceId through the one-argument
     * initialize.
     */
    public static void initialize(Context context, String uniqueId) {
        if (!TextUtils.isEmpty(uniqueId)) {
            startService(context, uniqueId);
        } else {
            initialize(context);
        }
    }
}
