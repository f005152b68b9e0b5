/*
 * Static helper that shows a throwable's message as a short toast; its constructor throws, so any
 * attempt to instantiate it fails.
 */
package br.com.bellalio.recarga.network;

import android.content.Context;
import android.widget.Toast;

public class RestErrorHandler {

  public RestErrorHandler() {
    throw new UnsupportedOperationException();
  }

  public static void onFailureGeneric(Context context, Throwable t) {
    Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
  }
}
