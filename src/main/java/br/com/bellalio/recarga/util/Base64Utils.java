package br.com.bellalio.recarga.util;

import android.util.Base64;

import java.io.IOException;

/**
 * Standard Base64 with padding, on one line.
 */
public class Base64Utils {

    public static final int ENCODE = 1;

    /**
     * The options are those of the encoder the callers were written for; ENCODE is the only one
     * they pass, and it changes nothing here.
     */
    public static String encodeBytes(byte[] source, int options) throws IOException {
        return Base64.encodeToString(source, Base64.NO_WRAP);
    }
}
