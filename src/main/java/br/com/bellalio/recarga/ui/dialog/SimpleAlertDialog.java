/*
 * Shows a one-button alert through overloads that take the title and message as strings or as
 * resource ids, with an optional callback. Every overload ends up in the three-argument string
 * version.
 */
package br.com.bellalio.recarga.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * One-button alert. Each show() builds its own dialog, and dismiss() closes the last one shown.
 */
public class SimpleAlertDialog {

    private final Context mContext;

    /**
     * Replaced on every show(), so earlier dialogs can no longer be reached through dismiss().
     */
    private AlertDialog mAlertDialog;

    public SimpleAlertDialog(Context context) {
        mContext = context;
    }

    public void show(String title, String message, final DialogInterface.OnClickListener onClickListener) {
        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // The button label is the fixed text "OK", not a string resource.
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The callback is optional, and the overloads without one pass null.
                        if (onClickListener != null) {
                            onClickListener.onClick(dialog, which);
                        }

                        // Dismisses only after the callback returns, so the callback runs while
                        // the dialog is still open.
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
        mAlertDialog = alertDialog;
    }

    public void show(int resTitle, int resMessage, final DialogInterface.OnClickListener onClickListener) {
        show(mContext.getString(resTitle), mContext.getString(resMessage), onClickListener);
    }

    public void show(String title, String message) {
        show(title, message, null);
    }

    public void show(int resTitle, int resMessage) {
        show(mContext.getString(resTitle), mContext.getString(resMessage));
    }

    public void dismiss() {
        // The null check lets dismiss() run before any show(), and isShowing skips a dialog
        // already closed by its OK button.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }

}
