/*
 * Reports whether the permission is held by this app or by the process calling it over IPC.
 */
package br.com.bellalio.recarga.util.permission;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionHelper {

    public static boolean isPermissionGranted(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
