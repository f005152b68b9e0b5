/*
 * Schedules monthly reminder alarms through AlarmManager and turns each firing into a local
 * notification. getNextDateToAlarm computes a first trigger time from a day of the month and an
 * hour, shifted by a random minute offset that is stored once. The public setAlarmNotification
 * cancels any alarm with the same request code, then schedules a broadcast to AlarmReceiver that
 * carries the trigger calendar and the code. When that broadcast is handed to onReceive, it
 * re-arms the same code one month after the carried date and passes the code to three
 * GcmMessageEmitter instances, where only the one with the matching request code shows anything.
 */
package br.com.bellalio.recarga.util.alarmnotification;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.receiver.AlarmReceiver;
import br.com.bellalio.recarga.util.Preferences;

import com.crashlytics.android.Crashlytics;

import io.paperdb.PaperDbException;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Random;

import timber.log.Timber;

public class AlarmNotificationUtils {

    public static String EXTRA_INFINITO;

    public static String EXTRA_SCHEDULE;

    /**
     * Each request code has two jobs: it is the PendingIntent request code, so the three alarms
     * coexist and are cancelled separately, and it is the EXTRA_CODE_DAY value that onReceive
     * matches against each emitter.
     */
    public static final int REQUEST_CODE_DAY_1 = 173635;// 1o dia

    public static final int REQUEST_CODE_DAY_5 = 173636;// 5o dia

    public static final int REQUEST_CODE_DAY_27 = 173637;// 27o dia

    public static String EXTRA_CODE_DAY;

    /**
     * Width of the random offset window in hours; getNextDateToAlarm draws 0 to 240 minutes from
     * it.
     */
    private final static int HOURS_RANGE = 4;

    static {
        EXTRA_INFINITO = "EXTRA_INFINITO";
        EXTRA_SCHEDULE = "EXTRA_SCHEDULE";
        EXTRA_CODE_DAY = "REQUEST_CODE_DAY";
    }

    /**
     * Mutates the caller's calendar by zeroing seconds and milliseconds before it is serialized
     * into the intent, so the date read back later to compute the next month starts on a whole
     * minute.
     */
    private static PendingIntent createNotificationPendingIntent(Context context, GregorianCalendar gregorianCalendar, int requestCode) {
        // Rebase
        gregorianCalendar.set(Calendar.SECOND, 0);
        gregorianCalendar.set(Calendar.MILLISECOND, 0);
        // build
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        alarmIntent.putExtra(EXTRA_INFINITO, true);
        alarmIntent.putExtra(EXTRA_SCHEDULE, gregorianCalendar);
        alarmIntent.putExtra(EXTRA_CODE_DAY, requestCode);
        // The public setAlarmNotification cancels first, so this call creates a fresh
        // PendingIntent carrying these extras rather than matching an existing one, whose old
        // extras flags 0 would keep.
        return PendingIntent.getBroadcast(context, requestCode, alarmIntent, 0);
    }

    /**
     * RTC_WAKEUP wakes the device at the trigger time; RTC waits until the device is next awake.
     */
    private static void setAlarmNotification(Context context, PendingIntent nextPendingIntent, GregorianCalendar gregorianCalendar, boolean absolute) {
        ((AlarmManager) context.getSystemService(Activity.ALARM_SERVICE)).set(absolute ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC,
                gregorianCalendar.getTimeInMillis(),
                nextPendingIntent);
    }

    private static void logAlarmNotification(GregorianCalendar gregorianCalendar) {
        // Calendar.MONTH is zero-based, hence the +1 so the log shows months 1 to 12.
        Timber.d("ALARM_RECEIVER scheduleDay: %s/%s/%s %s:%s:%s",
                gregorianCalendar.get(Calendar.DAY_OF_MONTH),
                String.valueOf(gregorianCalendar.get(Calendar.MONTH) + 1),
                gregorianCalendar.get(Calendar.YEAR),
                gregorianCalendar.get(Calendar.HOUR_OF_DAY),
                gregorianCalendar.get(Calendar.MINUTE),
                gregorianCalendar.get(Calendar.SECOND));
    }

    /**
     * Runs cancel, build, schedule and log in that order; the calendar passed in is changed to a
     * whole minute as a side effect.
     */
    public static void setAlarmNotification(Context context, GregorianCalendar gregorianCalendar, boolean absolute, int requestCode) {
        // Cancel any existing alarms
        cancelAlarm(context, requestCode);
        //set new alarm
        PendingIntent nextPendingIntent = createNotificationPendingIntent(context, gregorianCalendar, requestCode);
        setAlarmNotification(context, nextPendingIntent, gregorianCalendar, absolute);

        logAlarmNotification(gregorianCalendar);
    }

    public static void cancelAlarm(Context context, int requestCode) {
        // A bare intent to the same receiver matches the scheduled one because extras are not part
        // of intent matching, so the request code alone picks the alarm to cancel.
        PendingIntent previousPendingIntent = PendingIntent.getBroadcast(context, requestCode, new Intent(context, AlarmReceiver.class), 0);
        ((AlarmManager) context.getSystemService(Activity.ALARM_SERVICE)).cancel(previousPendingIntent);
        if(previousPendingIntent != null){
            previousPendingIntent.cancel();
        }
    }

    /**
     * Moves the given calendar forward one month in place and returns the same object, so the
     * caller's calendar changes too; from December the year is incremented and the month set to
     * January.
     */
    private static GregorianCalendar getNextMonth(GregorianCalendar calendar) {
        int currentMonth = calendar.get(Calendar.MONTH);
        if (currentMonth == Calendar.DECEMBER) {
            calendar.add(Calendar.YEAR, 1);
            calendar.set(Calendar.MONTH, Calendar.JANUARY);
        } else {
            calendar.add(Calendar.MONTH, 1);
        }

        return calendar;
    }

    /**
     * Inclusive on both ends: randInt(0, 240) returns one of 241 values.
     */
    private static int randInt(int min, int max) {
        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }

    /**
     * time is used as the hour of day; day is the day of the month.
     */
    public static GregorianCalendar getNextDateToAlarm(int day, int time) {
        GregorianCalendar nextMonth;
        GregorianCalendar nextAlarmDate;
        GregorianCalendar today = new GregorianCalendar();
        GregorianCalendar gregorianCalendarNextToday = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH), day, time, 0);

        // Random minute offset, generated once and persisted
        int min = 0;
        try {
            // The offset is drawn once and stored, so later calls and all three reminder codes
            // share the same minutes. If putInt throws, min keeps the fresh value for this call
            // only; if exists or getInt throws, min stays 0.
            if (!Preferences.exists("pref_rand_date_alarm_v407")) {
                min = randInt(0, HOURS_RANGE * 60);
                Preferences.putInt("pref_rand_date_alarm_v407", min);
            } else {
                min = Preferences.getInt("pref_rand_date_alarm_v407", 0);
            }
        } catch (PaperDbException e) {
            Crashlytics.logException(e);
        }

        gregorianCalendarNextToday.add(Calendar.MINUTE, min);

        // Compares only day, hour and minute within today's month. Example: day 5, time 10, offset
        // 90 gives 11:30; on day 5 at 11:00 the hour ties and 0 < 30, so this month is used; at
        // 11:45, or on day 6, the next month is used.
        if ((today.get(Calendar.DAY_OF_MONTH) < day)
                || (today.get(Calendar.DAY_OF_MONTH) == day
                && (today.get(Calendar.HOUR_OF_DAY) < gregorianCalendarNextToday.get(Calendar.HOUR_OF_DAY)
                || (today.get(Calendar.HOUR_OF_DAY) == gregorianCalendarNextToday.get(Calendar.HOUR_OF_DAY)
                && today.get(Calendar.MINUTE) < gregorianCalendarNextToday.get(Calendar.MINUTE))))) {
            nextAlarmDate = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH), day, time, 0);
        } else {
            nextMonth = getNextMonth(today);
            nextAlarmDate = new GregorianCalendar(nextMonth.get(Calendar.YEAR), nextMonth.get(Calendar.MONTH), day, time, 0);
        }
        // The offset is added after the month is chosen, so the result is the given day at time
        // plus min minutes.
        nextAlarmDate.add(Calendar.MINUTE, min);

        return nextAlarmDate;
    }

    /**
     * Re-arms one month after the date carried in the intent, or one month from now if that extra
     * is absent, and returns the code; a missing code extra gives 0. A null intent schedules
     * nothing and returns 0.
     */
    private static int startAlarmNotification(Context context, Intent intent) {
        GregorianCalendar gregorianCalendar;
        int code = 0;
        if (null != intent) {
            if (intent.hasExtra(EXTRA_SCHEDULE)) {
                gregorianCalendar = (GregorianCalendar) intent.getSerializableExtra(EXTRA_SCHEDULE);
            } else {
                gregorianCalendar = new GregorianCalendar();
            }

            if (intent.hasExtra(EXTRA_CODE_DAY)) {
                code = intent.getIntExtra(EXTRA_CODE_DAY, 0);
            }

            GregorianCalendar nextMonth = getNextMonth(gregorianCalendar);
            setAlarmNotification(context, nextMonth, true, code);

        }
        return code;
    }

    private static void logAlarm(int code) {
        Timber.d("Chamou o alarme %s", code);
    }

    /**
     * The alarm chain is re-armed before any emitter runs, so the reminder continues even when
     * nothing is shown; a code of 0 matches none of the three emitters.
     */
    public static void onReceive(Context context, Intent intent) {


        int code = startAlarmNotification(context, intent);

        logAlarm(code);

        new GcmMessageEmitter.Builder()
                .context(context)
                .code(code)
                .requestCode(AlarmNotificationUtils.REQUEST_CODE_DAY_1)
                .preferenceKeyRemember(R.string.prefKey_remember_1)
                .notificationMessage(R.string.recargaMulti_notification_message_day01)
                .notificationTitle(R.string.recargaMulti_notification_title)
                .from("local")
                .build()
                .emit();

        new GcmMessageEmitter.Builder()
                .context(context)
                .code(code)
                .requestCode(AlarmNotificationUtils.REQUEST_CODE_DAY_5)
                .preferenceKeyRemember(R.string.prefKey_remember_5)
                .notificationMessage(R.string.recargaMulti_notification_message_day05)
                .notificationTitle(R.string.recargaMulti_notification_title)
                .from("local")
                .build()
                .emit();
        new GcmMessageEmitter.Builder()
                .context(context)
                .code(code)
                .requestCode(AlarmNotificationUtils.REQUEST_CODE_DAY_27)
                .preferenceKeyRemember(R.string.prefKey_remember_27)
                .notificationMessage(R.string.recargaMulti_notification_message_day27)
                .notificationTitle(R.string.recargaMulti_notification_title)
                .from("local")
                .build()
                .emit();

    }
}
