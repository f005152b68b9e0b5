/*
 * Maps the display's logical density factor to the name of an Android density bucket, returned as
 * a string label and not as the number.
 */
package br.com.bellalio.recarga.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenDensityUtils {

    private final static String LDPI = "LDPI";
    private final static String MDPI = "MDPI";
    private final static String HDPI = "HDPI";
    private final static String XHDPI = "XHDPI";
    private final static String XXHDPI = "XXHDPI";
    private final static String XXXHDPI = "XXXHDPI";
    private final static String UNDEFINED = "UNDEFINED";

    private final static double LDPI_VALUE = 0.75;
    private final static double MDPI_VALUE = 1.0;
    private final static double HDPI_VALUE = 1.5;
    private final static double XHDPI_VALUE = 2.0;
    private final static double XXHDPI_VALUE = 3.0;
    private final static double XXXHDPI_VALUE = 4.0;

    public static String getScreenDensity(final Context context) {
        final Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        double logicalDensity = metrics.density;

        // The result is the first bucket whose upper bound the density does not exceed, so values
        // between buckets round up. 1.0 gives MDPI, 2.625 gives XXHDPI and anything above 4.0
        // gives UNDEFINED.
        if (logicalDensity <= LDPI_VALUE) {
            return LDPI;
        } else if (logicalDensity <= MDPI_VALUE) {
            return MDPI;
        } else if (logicalDensity <= HDPI_VALUE) {
            return HDPI;
        } else if (logicalDensity <= XHDPI_VALUE) {
            return XHDPI;
        } else if (logicalDensity <= XXHDPI_VALUE) {
            return XXHDPI;
        } else if (logicalDensity <= XXXHDPI_VALUE) {
            return XXXHDPI;
        } else {
            return UNDEFINED;
        }
    }
}
