/*
 * Configures and runs a single runtime permission check through the Dexter library, turning its
 * three outcomes into calls on the app's own listeners. Callers chain with(context), setPermission
 * and the optional setters, then call validate(). Each setter only stores a field, so their order
 * among themselves does not matter, but all must come before validate(). The title, message,
 * denied message and context are read only when Dexter asks for a rationale, where they are handed
 * to the rationale listener.
 */
package br.com.bellalio.recarga.util.permission;

import android.content.Context;

import br.com.bellalio.recarga.util.permission.listener.OnPermissionDeniedListener;
import br.com.bellalio.recarga.util.permission.listener.OnPermissionGrantedListener;
import br.com.bellalio.recarga.util.permission.listener.OnPermissionRationaleShouldBeShownListener;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public class PermissionValidator {

    /**
     * Held only to pass to the rationale listener; no other path reads it.
     */
    private Context context;
    private String permission;
    /**
     * Resource ids for the rationale dialog; they stay 0 when their setters are not called.
     */
    private int title;
    private int message;
    private int deniedMessage;
    private OnPermissionGrantedListener onPermissionGrantedListener;
    private OnPermissionDeniedListener onPermissionDeniedListener;
    private OnPermissionRationaleShouldBeShownListener onPermissionRationaleShouldBeShownListener;

    public static PermissionValidator with(Context context) {
        PermissionValidator permissionValidator = new PermissionValidator();
        permissionValidator.context = context;
        return permissionValidator;
    }

    public PermissionValidator setPermission(String permission) {
        this.permission = permission;
        return this;
    }

    public PermissionValidator setTitle(int title) {
        this.title = title;
        return this;
    }

    public PermissionValidator setMessage(int message) {
        this.message = message;
        return this;
    }

    public PermissionValidator setDeniedMessage(int deniedMessage) {
        this.deniedMessage = deniedMessage;
        return this;
    }

    public PermissionValidator setOnPermissionGrantedListener(
            OnPermissionGrantedListener onPermissionGrantedListener) {
        this.onPermissionGrantedListener = onPermissionGrantedListener;
        return this;
    }

    public PermissionValidator setOnPermissionDeniedListener(
            OnPermissionDeniedListener onPermissionDeniedListener) {
        this.onPermissionDeniedListener = onPermissionDeniedListener;
        return this;
    }

    public PermissionValidator setOnPermissionRationaleShouldBeShownListener(
            OnPermissionRationaleShouldBeShownListener onPermissionRationaleShouldBeShownListener) {
        this.onPermissionRationaleShouldBeShownListener = onPermissionRationaleShouldBeShownListener;
        return this;
    }

    public void validate() {
        // A call made while a Dexter request is still in progress returns at once, so none of the
        // listeners fire for it.
        if (Dexter.isRequestOngoing()) {
            return;
        }

        Dexter.checkPermission(new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                // A missing listener is skipped, so an unset granted or denied listener makes that
                // outcome silent.
                if (onPermissionGrantedListener != null) {
                    onPermissionGrantedListener.onPermissionGranted();
                }
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                if (onPermissionDeniedListener != null) {
                    onPermissionDeniedListener.onPermissionDenied();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission,
                                                           PermissionToken token) {

                // Without a rationale listener the token is continued here, so the request goes on
                // to the system prompt with no explanation shown; a supplied listener takes over
                // the token and decides.
                if (onPermissionRationaleShouldBeShownListener != null) {
                    onPermissionRationaleShouldBeShownListener.onPermissionRationaleShouldBeShown(
                            context, token, title, message, deniedMessage);
                } else {
                    token.continuePermissionRequest();
                }
            }
        }, permission);
    }
}
