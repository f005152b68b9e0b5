/*
 * Null and range checks for finding and switching the child a ViewFlipper shows. A view that is
 * not a child has index -1, so it fails every check and is never displayed.
 */
package br.com.bellalio.recarga.util;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ViewFlipper;

public class ViewFlipperUtils {

    public static boolean isValidChildIndex(@NonNull ViewFlipper viewFlipper, int childIndex) {
        return (childIndex < viewFlipper.getChildCount() && childIndex >= 0);
    }

    public static boolean isValidChild(@NonNull ViewFlipper viewFlipper, View child) {
        final int index = viewFlipper.indexOfChild(child);
        return (index < viewFlipper.getChildCount() && index >= 0);
    }

    public static boolean isDisplayedChild(@NonNull ViewFlipper viewFlipper, View child) {
        // Compares by identity, not by equals.
        return viewFlipper.getCurrentView() == child;
    }

    public static void setDisplayedChild(ViewFlipper viewFlipper, View child) {
        // A null flipper or child leaves the display unchanged.
        if (viewFlipper != null && child != null) {
            final int index = viewFlipper.indexOfChild(child);
            if (isValidChildIndex(viewFlipper, index)) {
                viewFlipper.setDisplayedChild(index);
            }
        }
    }

}
