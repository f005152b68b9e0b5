/*
 * Schedules and cancels the app's three reminder alarms and passes their broadcasts on to
 * AlarmNotificationUtils. createAlarms computes the next trigger date for each slot and registers
 * each under its own request code. It then resends the Firebase registration token to the backend.
 * cancelAllAlarms removes the same three request codes, so a slot is known only by its request
 * code.
 */
package br.com.bellalio.recarga.receiver;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import br.com.bellalio.recarga.AndroidApplication;
import br.com.bellalio.recarga.util.alarmnotification.AlarmNotificationUtils;
import br.com.bellalio.recarga.util.gcm.EasyGcmListener;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.GregorianCalendar;

import timber.log.Timber;

public class AlarmReceiver extends WakefulBroadcastReceiver {

    /**
     * Must use the same request codes as setAlarm, or the matching alarms stay scheduled.
     */
    public static void cancelAllAlarms(Context context) {
        AlarmNotificationUtils.cancelAlarm(context, AlarmNotificationUtils.REQUEST_CODE_DAY_1);
        AlarmNotificationUtils.cancelAlarm(context, AlarmNotificationUtils.REQUEST_CODE_DAY_5);
        AlarmNotificationUtils.cancelAlarm(context, AlarmNotificationUtils.REQUEST_CODE_DAY_27);
    }

    public static void createAlarms(Context context) {

        Timber.d("Criando os alarmes");

        // Each slot gets its own pair of arguments, and the first of each pair matches the day in
        // its request code name.
        GregorianCalendar calendar1 = AlarmNotificationUtils.getNextDateToAlarm(1, 10);
        GregorianCalendar calendar2 = AlarmNotificationUtils.getNextDateToAlarm(5, 16);
        GregorianCalendar calendar3 = AlarmNotificationUtils.getNextDateToAlarm(27, 16);

        setAlarm(context, calendar1, calendar2, calendar3, true);
    }

    /**
     * The flag is passed unchanged to every alarm, and createAlarms always passes true.
     */
    private static void setAlarm(Context context, GregorianCalendar calendar1, GregorianCalendar calendar2, GregorianCalendar calendar3, boolean forceSendRegistrationIdToBackend) {

        AlarmNotificationUtils.setAlarmNotification(context, calendar1, forceSendRegistrationIdToBackend, AlarmNotificationUtils.REQUEST_CODE_DAY_1);

        AlarmNotificationUtils.setAlarmNotification(context, calendar2, forceSendRegistrationIdToBackend, AlarmNotificationUtils.REQUEST_CODE_DAY_5);

        AlarmNotificationUtils.setAlarmNotification(context, calendar3, forceSendRegistrationIdToBackend, AlarmNotificationUtils.REQUEST_CODE_DAY_27);

        // A null context falls back to the application context for the token upload only; the
        // alarm calls above still get the original context.
        if (context != null) {
            EasyGcmListener.getInstance().forceSendRegistrationIdToBackend(FirebaseInstanceId.getInstance().getToken(), context);
        } else {
            EasyGcmListener.getInstance().forceSendRegistrationIdToBackend(FirebaseInstanceId.getInstance().getToken(), AndroidApplication.getInstance().getApplicationContext());
        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // All alarm handling, including which slot fired, is left to AlarmNotificationUtils.
        AlarmNotificationUtils.onReceive(context, intent);
    }
}
