/*
 * Callback for showing why a permission is needed. The Dexter PermissionToken is used to continue
 * or cancel the request, and the three ints carry the title, message and denied message.
 */
package br.com.bellalio.recarga.util.permission.listener;

import android.content.Context;

import com.karumi.dexter.PermissionToken;

public interface OnPermissionRationaleShouldBeShownListener {
    void onPermissionRationaleShouldBeShown(Context context, PermissionToken token, int title, int message, int deniedMessage);
}
