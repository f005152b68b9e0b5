/*
 * Shows an in-app dialog on the activity given at construction, titled with the
 * notification-detail string and carrying the broadcast's message extra.
 */
package br.com.bellalio.recarga.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.ui.activity.base.BaseActivity;

public class NotificationBroadcastReceiver extends BroadcastReceiver {

    private final BaseActivity activity;

    /**
     * Because it takes a constructor argument, this receiver is created and registered in code,
     * not declared in the manifest.
     */
    public NotificationBroadcastReceiver(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {

        final String title = context.getString(R.string.title_notification_detail);

        // A missing extra gives null, which is passed on as is.
        final String message = intent.getStringExtra("AGS_NOTIFICATION_MESSAGE");

        activity.showNotificationDialog(title, message);
    }
}
