/*
 * Builds and shows AlertDialogs and plain Dialogs on an Activity; some methods return the dialog
 * and others return nothing. showDialog and showAlertDialog attach getShowListener, which restyles
 * the positive and negative buttons once the dialog is on screen, while the other builders keep
 * default button styling. Each method calls show itself, so callers that receive a dialog get one
 * that is already visible.
 */
package br.com.bellalio.recarga.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import br.com.bellalio.recarga.R;

public class DialogUtils {

    /**
     * Does nothing for an empty items array, so no dialog with a title and no entries appears; the
     * listener receives the index of the tapped item.
     */
    public static void showDialogList(Activity context, String tittle, CharSequence[] items, DialogInterface.OnClickListener listener) {
        if (items.length > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(tittle);
            builder.setItems(items, listener);
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Not cancelable, so back presses and outside taps do not close it; only the positive button
     * dismisses it.
     */
    public static AlertDialog showDialog(Activity activity, String message, String btnOkMessage, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setMessage(message);
        alert.setPositiveButton(btnOkMessage, listener);
        alert.setCancelable(false);
        final AlertDialog dialog = alert.create();
        dialog.setOnShowListener(getShowListener(activity));
        dialog.show();
        return dialog;
    }

    /**
     * Same flow as showDialog, but with a title and caller-chosen cancelability.
     */
    public static AlertDialog showAlertDialog(final Activity activity, String title, String message, String btnOkMessage, boolean cancelable, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setPositiveButton(btnOkMessage, listener);
        alert.setCancelable(cancelable);
        final AlertDialog dialog = alert.create();
        dialog.setOnShowListener(getShowListener(activity));
        dialog.show();
        return dialog;
    }

    public static void showAlertDialogWithView(final Activity activity, String title, View layout, String btnOkMessage, DialogInterface.OnClickListener listener) {

       AlertDialog.Builder alert = new AlertDialog.Builder(activity);
       alert.setTitle(title);
       AlertDialog dialog = alert.create();
       // The view and button are applied to the created AlertDialog instead of the builder; both
       // must be set before show, when the dialog's content is built.
       dialog.setView(layout);
       dialog.setButton(DialogInterface.BUTTON_POSITIVE, btnOkMessage, listener);
       dialog.show();

    }

    /**
     * Has no buttons and is cancelable, so it closes through a back press or an outside tap.
     */
    public static void showAlertDialogWithView(final Activity activity, String title, View layout) {

        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle(title);
        AlertDialog dialog = alert.create();
        dialog.setView(layout);
        dialog.setCancelable(true);
        dialog.show();
    }

    public static Dialog showDialogWithView(Activity activity, int layoutId, int idOnclick, View.OnClickListener listener) {
        Dialog dialog = new Dialog(activity);
        // Must precede setContentView, because the platform rejects feature requests after content
        // has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);

        // The layout must contain a view with id idOnclick, since findViewById would otherwise
        // return null here.
        dialog.findViewById(idOnclick).setOnClickListener(listener);
        dialog.show();

        return dialog;
    }

    /**
     * Buttons exist only once the dialog is shown, hence the styling happens in onShow. Each
     * present button gets the pressed drawable as background and the primary color as text color.
     * The cast requires the dialog to be a support-library AlertDialog.
     */
    public static DialogInterface.OnShowListener getShowListener(final Activity activity) {
        return new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface iface) {
                Drawable pressedDrawable = ContextCompat.getDrawable(activity, R.drawable.background_pressed);
                AlertDialog dialog = (AlertDialog) iface;
                Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                if (negativeButton != null) {
                    // setBackground exists from API 16; older versions use setBackgroundDrawable
                    // instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        negativeButton.setBackground(pressedDrawable);
                    else
                        negativeButton.setBackgroundDrawable(pressedDrawable);

                    negativeButton.setTextColor(ContextCompat.getColor(activity, R.color.recarga_color_primary));
                }

                Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                if (positiveButton != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        positiveButton.setBackground(pressedDrawable);
                    else
                        positiveButton.setBackgroundDrawable(pressedDrawable);

                    positiveButton.setTextColor(ContextCompat.getColor(activity, R.color.recarga_color_primary));
                }
            }
        };
    }
}
