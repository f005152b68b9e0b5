/*
 * Static helper that enables or disables a confirm button and swaps its background between a solid
 * selector and a transparent selector to match.
 */
package br.com.bellalio.recarga.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.Button;

import br.com.bellalio.recarga.R;

public class ButtonUtils {


    /**
     * Constructing the class always throws, so it is used only through its static method.
     */
    public ButtonUtils() {
        throw new UnsupportedOperationException();
    }

    public static void setConfirmButtonEnabled(Context context, Button confirmButton, boolean enabled) {
        if (confirmButton != null) {
            confirmButton.setEnabled(enabled);

            // With a null context the enabled state still changes but the background stays as it
            // was.
            if (context != null) {
                if (enabled) {
                    confirmButton.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.selector_button_simple));
                } else {
                    confirmButton.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.selector_button_simple_transparent));
                }
            }
        }
    }
}
