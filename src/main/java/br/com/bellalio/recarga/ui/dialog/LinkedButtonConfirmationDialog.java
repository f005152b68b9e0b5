/*
 * Shows a titled message either on its own or with a positive button chosen by the caller plus a
 * Cancel button that closes it. Each show() builds a new dialog and stores it, so dismiss() acts
 * on the most recent one and needs a prior show().
 */
package br.com.bellalio.recarga.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class LinkedButtonConfirmationDialog {

    private final Context mContext;

    /**
     * Holds the latest dialog from either show(). Despite its name it is an ordinary AlertDialog.
     */
    private AlertDialog mProgressDialog;

    public LinkedButtonConfirmationDialog(Context context) {
        mContext = context;
    }

    /**
     * This dialog has no buttons, so the user can only close it by cancelling, for example with
     * the back key, which setCancelable(true) permits.
     */
    public void show(String title, String message) {
        mProgressDialog = new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .show();
    }

    public void show(String title, String message, String positiveText,
                     DialogInterface.OnClickListener okOnClickListener) {
        mProgressDialog = new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, okOnClickListener)
                .setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes the stored dialog, not the one passed in. The two are the same
                        // unless show() was called again in the meantime.
                        dismiss();
                    }
                }).setCancelable(true)
                .show();
    }

    public void dismiss() {
        mProgressDialog.dismiss();
    }

}
