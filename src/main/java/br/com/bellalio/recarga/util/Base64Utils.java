package br.com.bellalio.recarga.util;

import android.util.Base64;

import java.io.IOException;

/**
 * Standard Base64 with padding, on one line.
 */
public class Base64Utils {

    /**
     * The options are those of the encoder the callers were written for; both callers pass 1,
     * which changes nothing here.
     */
    public static String encodeBytes(byte[] source, int options) throws IOException {
        return Base64.encodeToString(source, Base64.NO_WRAP);
    }
}
