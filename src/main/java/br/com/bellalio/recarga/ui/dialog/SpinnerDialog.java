/*
 * Lets the user pick one string in a single-choice dialog and reports the chosen index through
 * OnPositiveClickListener when OK is pressed. The start position given to the constructor marks
 * the row checked at first, and it is reset to 0 when it is out of range for the options passed to
 * show(). Cancel closes the dialog without a callback.
 */
package br.com.bellalio.recarga.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import br.com.bellalio.recarga.R;

import java.util.ArrayList;

public class SpinnerDialog {

    /**
     * selectedItemIndex is the checked row position read from the dialog's list view.
     */
    public interface OnPositiveClickListener {

        void onClick(DialogInterface dialog, int which, int selectedItemIndex);

    }

    private final Context mContext;

    /**
     * show() may overwrite this value, and the reset stays in effect for later calls.
     */
    private int mStartPosition;

    private AlertDialog mAlertDialog;

    public SpinnerDialog(Context context, int startPosition) {
        mContext = context;
        mStartPosition = startPosition;
    }

    public void show(int resTitle, ArrayList<String> options, final OnPositiveClickListener onPositiveClickListener) {
        // Fall back to the first item when the start position is out of range
        if (mStartPosition < 0 || mStartPosition >= options.size()) {
            // Example: with three options and start position 5, 5 >= 3, so row 0 is checked and
            // the field keeps 0 afterwards.
            mStartPosition = 0;
        }
        mAlertDialog = new AlertDialog.Builder(mContext)
                .setTitle(resTitle)
                .setSingleChoiceItems(options.toArray(new String[options.size()]),
                        mStartPosition, null)
                .setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissing first does not lose the choice, because the list view and its
                        // checked position are read from the dialog object afterwards.
                        dismiss();
                        ListView lw = ((AlertDialog)dialog).getListView();
                        // Example: with options a, b and c and b tapped, this gives 1.
                        int newPos = lw.getCheckedItemPosition();
                        // The listener is called without a null check, so show() needs a non-null
                        // listener.
                        onPositiveClickListener.onClick(dialog, which, newPos);
                    }
                })
                .setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                    }
                })
                .show();
    }

    public void dismiss() {
        mAlertDialog.dismiss();
    }

}
