package br.com.bellalio.recarga.util.contact;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;

import br.com.bellalio.recarga.util.StringFormatUtils;

/**
 * Picks a phone number from the contacts. The result comes back through the caller's
 * onActivityResult, which hands it on here.
 */
public class ContactUtils {

    public static final int REQUEST_CODE_CONTACTS = 716;

    public static void startContacts(Fragment fragment) {
        fragment.startActivityForResult(createPickIntent(), REQUEST_CODE_CONTACTS);
    }

    public static void startContacts(Activity activity) {
        activity.startActivityForResult(createPickIntent(), REQUEST_CODE_CONTACTS);
    }

    private static Intent createPickIntent() {
        return new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
    }

    /**
     * Every caller passes the result code before the request code. Results of other requests are
     * left alone. The picked number reaches the listener even when it is not a usable phone, so
     * the caller can tell the user.
     */
    public static void onActivityResult(Activity activity, int resultCode, int requestCode, Intent data, OnContactPickedListener listener) {
        if (requestCode != REQUEST_CODE_CONTACTS || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String number = "";
        Cursor cursor = activity.getContentResolver().query(data.getData(),
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                number = cursor.getString(0);
            }
            cursor.close();
        }
        listener.onContactPicked(StringFormatUtils.getFormattedMsisdn(number));
    }

    public interface OnContactPickedListener {
        void onContactPicked(Msisdn msisdn);
    }
}
