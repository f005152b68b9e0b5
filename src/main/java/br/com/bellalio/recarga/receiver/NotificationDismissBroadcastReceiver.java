/*
 * Reports a dismissed notification. On each broadcast it reads the tracking id and the
 * local-notification flag from the intent extras. It sends both through
 * NotificationCallbackFacade, with NullRestCallback.create() as the callback.
 */
package br.com.bellalio.recarga.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import br.com.bellalio.recarga.network.NullRestCallback;
import br.com.bellalio.recarga.util.RetrofitUtils;
import br.com.bellalio.recarga.util.alarmnotification.NotificationCallbackFacade;

import timber.log.Timber;

public class NotificationDismissBroadcastReceiver extends BroadcastReceiver {

    public static String NOTIFICATION_DISMISS_BROADCAST = "NOTIFICATION_DISMISS_BROADCAST";

    /**
     * Extra key for the tracking id; when it is absent, an empty string is sent.
     */
    public static final String DISMISS_TRACKING_ID = "DISMISS_TRACKING_ID";

    /**
     * Extra key for whether the notification was created locally; it defaults to false when
     * absent.
     */
    public static final String LOCAL_NOTIFICATION = "LOCAL_NOTIFICATION";

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.d("Notification dismissed");
        String trackingId = intent.getExtras().getString(DISMISS_TRACKING_ID, "");
        boolean localNotification = intent.getExtras().getBoolean(LOCAL_NOTIFICATION, false);
        new NotificationCallbackFacade(new RetrofitUtils(), NullRestCallback.create()).sendDismissCallback(context, trackingId, localNotification);
    }
}
