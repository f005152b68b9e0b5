/*
 * Asks for confirmation with OK and Cancel buttons, taking the title and message as strings or as
 * resource ids, with an optional cancel callback. The three-argument forms delegate with a null
 * cancel listener. The four-argument forms each build, show and store a new AlertDialog for
 * dismiss(), which needs a prior show().
 */
package br.com.bellalio.recarga.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class SimpleConfirmationDialog {

    private final Context mContext;

    /**
     * Holds the latest dialog from any show(). It is a plain AlertDialog despite its name.
     */
    private AlertDialog mProgressDialog;

    public SimpleConfirmationDialog(Context context) {
        mContext = context;
    }

    public void show(String title, String message, DialogInterface.OnClickListener okOnClickListener) {
        // With a null cancel listener the Cancel button still closes the dialog, because
        // AlertDialog buttons dismiss after any listener runs.
        show(title, message, okOnClickListener, null);
    }

    public void show(String title, String message,
                     DialogInterface.OnClickListener okOnClickListener,
                     DialogInterface.OnClickListener cancelOnClickListener) {
        mProgressDialog = new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, okOnClickListener)
                .setNegativeButton(android.R.string.cancel, cancelOnClickListener)
                .setCancelable(true)
                .show();
    }

    public void show(int resTitle, int resMessage, DialogInterface.OnClickListener okOnClickListener) {
        show(resTitle, resMessage, okOnClickListener, null);
    }

    public void show(int resTitle, int resMessage, DialogInterface.OnClickListener okOnClickListener,
            DialogInterface.OnClickListener cancelOnClickListener) {
        // Same as the string version, except that the builder resolves the resource ids itself.
        mProgressDialog = new AlertDialog.Builder(mContext)
                .setTitle(resTitle)
                .setMessage(resMessage)
                .setPositiveButton(android.R.string.ok, okOnClickListener)
                .setNegativeButton(android.R.string.cancel, cancelOnClickListener)
                .setCancelable(true)
                .show();
    }

    public void dismiss() {
        mProgressDialog.dismiss();
    }

}
