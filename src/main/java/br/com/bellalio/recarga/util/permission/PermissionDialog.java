/*
 * Shows a two-button, non-cancelable alert that asks the user to grant or deny a permission, built
 * through a fluent Builder. Callers chain with(context), the title and message setters and the two
 * listener setters, then call Builder.show(). That call creates the PermissionDialog, displays the
 * AlertDialog at once and returns the wrapper, so the dialog can later be closed with dismiss().
 */
package br.com.bellalio.recarga.util.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import br.com.bellalio.recarga.R;

public class PermissionDialog {

    /**
     * Set only by show(Builder), so it stays null on an instance whose dialog was never displayed,
     * which is why dismiss() checks it.
     */
    private AlertDialog mDialog;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    private void show(Builder builder) {
        // setCancelable(false) blocks dismissal by back-press or by a touch outside, so the dialog
        // closes only through one of its two buttons.
        mDialog = new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setMessage(builder.message)
                .setPositiveButton(R.string.permission_button_granted, builder.buttonGrantedListener)
                .setNegativeButton(R.string.permission_button_denied, builder.buttonDeniedListener)
                .setCancelable(false)
                .show();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public static class Builder {

        private Context context;
        /**
         * Title and message are string resource ids, passed to the int overloads of
         * AlertDialog.Builder.
         */
        private int title;
        private int message;
        private DialogInterface.OnClickListener buttonGrantedListener;
        private DialogInterface.OnClickListener buttonDeniedListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = message;
            return this;
        }

        public Builder setButtonGrantedListener(DialogInterface.OnClickListener buttonGrantedListener) {
            this.buttonGrantedListener = buttonGrantedListener;
            return this;
        }

        public Builder setButtonDeniedListener(DialogInterface.OnClickListener buttonDeniedListener) {
            this.buttonDeniedListener = buttonDeniedListener;
            return this;
        }

        public PermissionDialog show() {
            PermissionDialog dialog = new PermissionDialog();
            dialog.show(this);
            return dialog;
        }
    }
}
