/*
 * Default rationale handler that explains a permission in a PermissionDialog before Dexter
 * continues or cancels the pending request. The Dexter token is held by the two button listeners,
 * so the request stays pending until the user taps one of them.
 */
package br.com.bellalio.recarga.util.permission.listener;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import br.com.bellalio.recarga.util.permission.PermissionDialog;

import com.karumi.dexter.PermissionToken;

public class DefaultOnPermissionRationaleShouldBeShownListener
        implements OnPermissionRationaleShouldBeShownListener {

    @Override
    public void onPermissionRationaleShouldBeShown(final Context context,
                                                   final PermissionToken token,
                                                   int title, int message, final int deniedMessage) {
        PermissionDialog.with(context)
                .setTitle(title)
                .setMessage(message)
                .setButtonGrantedListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Granting resumes the paused request so the system permission prompt can
                        // follow.
                        token.continuePermissionRequest();
                    }
                })
                .setButtonDeniedListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request is cancelled before the toast appears; deniedMessage must be
                        // a string resource id, since it goes to the int overload of makeText.
                        token.cancelPermissionRequest();
                        Toast.makeText(context, deniedMessage, Toast.LENGTH_LONG).show();
                    }
                })
                .show();
    }
}
