/*
 * Posts notifications on the single CHANNEL_ID channel. createNotificationChannel registers that
 * channel. showNotification pairs a content intent for NotificationDetailActivity with a delete
 * broadcast, and both intents carry the same tracking id and local flag. As a result, whichever
 * way the user leaves a notification, the report uses the same keys.
 */
package br.com.bellalio.recarga.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.receiver.NotificationDismissBroadcastReceiver;
import br.com.bellalio.recarga.ui.activity.NotificationDetailActivity;

/**
 * Posts the app's notifications: a tap opens the notification detail screen, and a dismissal is
 * reported through NotificationDismissBroadcastReceiver.
 */
public final class NotificationHelper {

    public static final String CHANNEL_ID = "recarga";

    public static void createNotificationChannel(Context context) {
        // Channels exist only from Android O on, where a notification on an unregistered channel
        // is not shown; on older versions nothing needs to be done.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.recargaMulti_notification_title), NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManagerUtil.getNotificationManager(context).createNotificationChannel(channel);
        }
    }

    public static void showNotification(Context context, int notificationId, String message, String trackingId, boolean localNotification) {
        // The detail intent already holds the message, tracking id and flag, because createIntent
        // puts them in.
        Intent detailIntent = NotificationDetailActivity.createIntent(context, message, trackingId, localNotification);

        Intent dismissIntent = new Intent(context, NotificationDismissBroadcastReceiver.class);
        dismissIntent.setAction(NotificationDismissBroadcastReceiver.NOTIFICATION_DISMISS_BROADCAST);
        dismissIntent.putExtra(NotificationDismissBroadcastReceiver.DISMISS_TRACKING_ID, trackingId);
        dismissIntent.putExtra(NotificationDismissBroadcastReceiver.LOCAL_NOTIFICATION, localNotification);

        // notificationId is also the request code of both pending intents, so each id gets its own
        // pair. For an id that is already in use, FLAG_UPDATE_CURRENT replaces the extras of the
        // earlier pending intents instead of leaving the old ones.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.recargaMulti_notification_title))
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, notificationId, detailIntent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setDeleteIntent(PendingIntent.getBroadcast(context, notificationId, dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        // Posting with an id that is already showing replaces that notification, so reminders that
        // share a day code show as one notification.
        NotificationManagerUtil.getNotificationManager(context).notify(notificationId, builder.build());
    }
}
