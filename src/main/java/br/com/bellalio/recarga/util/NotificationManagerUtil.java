/*
 * Fetches the NotificationManager service and checks whether a notification with a given id is
 * currently posted by this app.
 */
package br.com.bellalio.recarga.util;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.service.notification.StatusBarNotification;

/**
 * Compatibility wrapper class for the {@link NotificationManager}.
 */
public class NotificationManagerUtil {
    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean notificationIsVisible(NotificationManager notificationManager, int notificationId) {

        // getActiveNotifications exists only from API 23, so older versions always report false;
        // matching uses the id alone and ignores any tag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (StatusBarNotification sbn : notificationManager.getActiveNotifications()) {
                if (sbn.getId() == notificationId) {
                    return true;
                }
            }
        }
        return false;
    }
}
