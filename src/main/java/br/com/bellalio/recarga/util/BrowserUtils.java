/*
 * Opens a URI in whatever app handles a view intent, accepting either a string or a parsed Uri.
 */
package br.com.bellalio.recarga.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import timber.log.Timber;

public class BrowserUtils {
    
    public static void openUri(Context context, String uri) {
        openUri(context, Uri.parse(uri));
    }

    public static void openUri(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // If no activity can handle the intent, or starting it fails for another reason, the
        // exception is logged and the call returns quietly instead of crashing.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Timber.e(e.getMessage());
        }
    }

}
