package br.com.bellalio.recarga.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import br.com.bellalio.recarga.R;

/**
 * Modal loading dialog. It can be dismissed whether or not it is showing.
 */
public class DefaultProgressDialog {

    private final ProgressDialog mProgressDialog;

    public DefaultProgressDialog(Context context) {
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage(context.getString(R.string.label_loading));
        mProgressDialog.setCancelable(false);
    }

    public void show() {
        mProgressDialog.setCancelable(false);
        mProgressDialog.setOnCancelListener(null);
        mProgressDialog.show();
    }

    /**
     * Back cancels this one, and the listener hears of it.
     */
    public void show(DialogInterface.OnCancelListener onCancelListener) {
        mProgressDialog.setCancelable(true);
        mProgressDialog.setOnCancelListener(onCancelListener);
        mProgressDialog.show();
    }

    public void dismiss() {
        mProgressDialog.dismiss();
    }
}
