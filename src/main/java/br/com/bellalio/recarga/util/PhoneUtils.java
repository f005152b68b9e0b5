/*
 * Validates Brazilian mobile numbers and shows the blocked-area-code dialog. isDddBlocked and
 * isValidPhone work on digits only. The dialog overloads read a button label, a link and a default
 * message from the cached configuration, and add a button that opens the link only when both label
 * and link are set. The ResponseBody overload parses the server's error JSON into an ErrorMessage
 * and passes its text on, or falls back to the generic unexpected-error dialog.
 */
package br.com.bellalio.recarga.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.ConfigurationCache;
import br.com.bellalio.recarga.model.ErrorMessage;
import br.com.bellalio.recarga.ui.dialog.LinkedButtonConfirmationDialog;

import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import timber.log.Timber;

public class PhoneUtils {

    /**
     * Throwing here keeps the class usable only through its static methods, even when reflection
     * is used.
     */
    private PhoneUtils() {
        throw new UnsupportedOperationException();
    }

    /**
     * blockedDdds is a comma-separated list matched exactly against the first two digits of phone,
     * so "11,21" blocks 11987654321. Entries are not trimmed, so "11, 21" matches only 11. A null
     * or empty list blocks nothing.
     */
    public static boolean isDddBlocked(final String phone, final String blockedDdds) {
        if (!TextUtils.isEmpty(blockedDdds)) {
            final List<String> blockedDddValues = Arrays.asList(blockedDdds.split(","));
            return blockedDddValues.contains(StringFormatUtils.getPhoneDdd(phone));
        }
        return false;
    }

    /**
     * Accepts exactly 11 digits, once every non-digit is removed, with no leading 0. "(11)
     * 98765-4321" passes; 5511987654321 (13 digits) and 01198765432 fail.
     */
    public static boolean isValidPhone(final String phone) {
        boolean isValid = false;

        if (phone != null) {
            if (!TextUtils.isEmpty(phone)) {
                final String number = PhoneMaskBuilder.unmask(phone);
                if (!TextUtils.isEmpty(number) && number.length() == 11 && !number.startsWith("0")) {
                    isValid = true;
                }
            }
        }

        return isValid;
    }

    public static void showDddBlockedDialog(final Context context) {
        final LinkedButtonConfirmationDialog linkedButtonConfirmationDialog = new LinkedButtonConfirmationDialog(context);

        // Each missing parameter defaults to an empty string, so an absent label or link drops the
        // button and an absent message shows an empty body.
        final String buttonTitle = ConfigurationCache.getInstance().get().getParameterValueByKey("BLOCKED_DDD_BUTTON_LABEL", "");
        final String buttonLink = ConfigurationCache.getInstance().get().getParameterValueByKey("BLOCKED_DDD_BUTTON_LINK", "");
        final String message = ConfigurationCache.getInstance().get().getParameterValueByKey("BLOCKED_DDD_MESSAGE", "");

        if (!TextUtils.isEmpty(buttonTitle) && !TextUtils.isEmpty(buttonLink)) {
            linkedButtonConfirmationDialog.show(context.getString(R.string.label_attention), message, buttonTitle, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    try {
                        Intent browsi = new Intent(Intent.ACTION_VIEW, Uri.parse(buttonLink));
                        context.startActivity(browsi);
                    } catch (ActivityNotFoundException e) {
                        // Shown when no installed app can handle the ACTION_VIEW intent for the
                        // configured link.
                        Toast.makeText(context, "No application can handle this request."
                                + " Please install a webbrowser", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                }
            });
        } else {
            linkedButtonConfirmationDialog.show(context.getString(R.string.label_attention), message);
        }
    }

    /**
     * Same as the overload above, but the caller supplies the message in place of
     * BLOCKED_DDD_MESSAGE.
     */
    public static void showDddBlockedDialog(final Context context, final String message) {
        final LinkedButtonConfirmationDialog linkedButtonConfirmationDialog = new LinkedButtonConfirmationDialog(context);

        final String buttonTitle = ConfigurationCache.getInstance().get().getParameterValueByKey("BLOCKED_DDD_BUTTON_LABEL", "");
        final String buttonLink = ConfigurationCache.getInstance().get().getParameterValueByKey("BLOCKED_DDD_BUTTON_LINK", "");

        if (!TextUtils.isEmpty(buttonTitle) && !TextUtils.isEmpty(buttonLink)) {
            linkedButtonConfirmationDialog.show(context.getString(R.string.label_attention), message, buttonTitle, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    try {
                        Intent browsi = new Intent(Intent.ACTION_VIEW, Uri.parse(buttonLink));
                        context.startActivity(browsi);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "No application can handle this request."
                                + " Please install a webbrowser", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                }
            });
        } else {
            linkedButtonConfirmationDialog.show(context.getString(R.string.label_attention), message);
        }
    }

    public static void showDddBlockedDialog(final Context context, final ResponseBody errorBody) {
        final String json;
        ErrorMessage errorMessage = null;
        try {
            // The body can be read only once. Any failure reading or parsing it is logged and
            // leaves errorMessage null.
            json = errorBody.string();
            errorMessage = GsonUtils.fromJson(json, ErrorMessage.class);
        } catch (Exception e) {
            Timber.e(e, "showErrorMessageDialog.catch");
        }

        // A missing or blank text shows the generic error dialog instead of an empty blocked-DDD
        // dialog.
        if (errorMessage == null || TextUtils.isEmpty(errorMessage.getText())) {
            AlertDialogUtils.showUnexpectedErrorDialog(context);
        } else {
            showDddBlockedDialog(context, errorMessage.getText());
        }
    }

}
