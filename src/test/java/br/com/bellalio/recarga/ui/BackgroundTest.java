/*
 * Robolectric tests of work that happens outside the main flow: the day-5 reminder alarm armed at
 * launch, push-token registration, ad fallback and analytics logging on home, and the rating
 * dialog. Each test drives activities or a service through Robolectric controllers, then checks
 * shadows of the alarm, notification and dialog machinery and the fake server's recorded calls.
 * fireDay5Reminder needs a LaunchActivity set up first, since it searches only the alarms already
 * scheduled. Whether that activity is left resumed or is paused and stopped decides whether the
 * reminder shows as a dialog or as a notification.
 */
package br.com.bellalio.recarga.ui;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RatingBar;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import br.com.bellalio.castamere.utils.PreferencesUtils;
import br.com.bellalio.recarga.AppTestCase;
import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.service.InstanceIDService;
import br.com.bellalio.recarga.ui.activity.HomeActivity;
import br.com.bellalio.recarga.ui.activity.LaunchActivity;
import br.com.bellalio.recarga.ui.activity.NotificationDetailActivity;
import br.com.bellalio.recarga.ui.module.login.LoginActivity;
import br.com.bellalio.recarga.ui.widget.LocalizedFiveStarsRate;
import br.com.bellalio.recarga.util.alarmnotification.AlarmNotificationUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BackgroundTest extends AppTestCase {

    /**
     * Exact reminder text; both the dialog test and the notification-detail test search for it
     * verbatim, so it must match the app's string character for character.
     */
    private static final String DAY_5 = "Recarga: seu crédito está em dia? Recarregue agora.";

    /** Fires the day-5 reminder that the start armed, as the alarm manager does when it is due. */
    private void fireDay5Reminder() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Alarms are matched by the day code stored in their saved intent, not by position,
        // because the launch can arm more than one reminder.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getIntExtra(AlarmNotificationUtils.EXTRA_CODE_DAY, 0) == AlarmNotificationUtils.REQUEST_CODE_DAY_5) {
                alarms.fireAlarm(alarm);
                // fireAlarm sends the pending intent; idling the main looper runs the work it
                // posts, so the caller can check dialogs and notifications right away.
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        // Throwing here keeps a test from passing just because no reminder was ever fired.
        throw new AssertionError("the day-5 reminder is not armed");
    }

    private List<Notification> notifications() {
        // Returns every notification posted through the shadow NotificationManager; an empty list
        // means nothing was posted.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void aDueReminderIsADialogOnTheScreenShowing() throws Exception {
        // The launch activity stays resumed and the flow moves on to login, so a screen is in
        // front and the fired reminder must appear as a dialog with no notification posted.
        Robolectric.buildActivity(LaunchActivity.class).setup();
        next(LoginActivity.class);
        fireDay5Reminder();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(DAY_5));
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void withoutAScreenADueReminderIsANotificationWhoseTapShowsItAndWhoseDismissalIsReported() throws Exception {
        // pause().stop() leaves no activity in front, which sends the fired reminder down the
        // notification path.
        Robolectric.buildActivity(LaunchActivity.class).setup().pause().stop();
        fireDay5Reminder();
        Notification notification = notifications().get(0);
        // Posting the notification also reports a created callback to the server off the main
        // thread, hence the wait for exactly one.
        waitUntil("the created callback", () -> server.notificationCallbacks.size() == 1);

        // Building the detail activity from the content intent's saved intent reproduces what a
        // tap on the notification opens.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        NotificationDetailActivity detail = Robolectric.buildActivity(NotificationDetailActivity.class, tap).setup().get();
        assertTrue(texts(detail).contains(DAY_5));

        // Sending the delete intent stands for swiping the notification away.
        notification.deleteIntent.send();
        // Three callbacks are awaited: the earlier created one plus the read and dismiss ones,
        // which the asserts below match by the day-5 request code.
        waitUntil("the callbacks", () -> server.notificationCallbacks.size() == 3);
        assertTrue(server.notificationCallbacks.toString(), server.notificationCallbacks.contains("READ " + AlarmNotificationUtils.REQUEST_CODE_DAY_5));
        assertTrue(server.notificationCallbacks.contains("DISMISS " + AlarmNotificationUtils.REQUEST_CODE_DAY_5));
    }

    @Test
    public void aSwitchedOffReminderGivesNothing() throws Exception {
        // With the day-5 preference off, the alarm is still armed and fired, yet no notification
        // may be posted.
        PreferencesUtils.savePreference(app, R.string.prefKey_remember_5, false);
        Robolectric.buildActivity(LaunchActivity.class).setup().pause().stop();
        fireDay5Reminder();
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void aTokenRefreshAndAHomeLoadReachTheServer() throws Exception {
        String token = FirebaseInstanceId.getInstance().getToken();
        // Starting InstanceIDService with the token-refresh action makes it send the current token
        // before anyone has signed in.
        Robolectric.buildService(InstanceIDService.class, new Intent(FirebaseInstanceIdService.INSTANCE_ID_EVENT))
                .create().startCommand(0, 1);
        waitUntil("the token", () -> token.equals(server.pushTokens.get("")));

        signIn();
        HomeActivity.startInstance(app);
        next(HomeActivity.class);
        // After sign-in, loading home sends the same token again, this time keyed by the signed-in
        // MSISDN.
        waitUntil("the token of the signed-in number", () -> token.equals(server.pushTokens.get(MSISDN)));
    }

    @Test
    public void aFailedNativeAdShowsTheBannerAndScreensReachAnalytics() throws Exception {
        signIn();
        HomeActivity.startInstance(app);
        HomeActivity home = next(HomeActivity.class);
        // A visible banner while the native ad view is GONE shows the fallback taken after the
        // native ad failed.
        waitUntil("the banner", () -> home.findViewById(R.id.ad_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.native_adview).getVisibility());
        // The analytics, crash-reporting and Facebook checks read log tags, so they depend on
        // those exact log messages.
        assertTrue(ShadowLog.getLogsForTag("GoogleAnalytics").stream().anyMatch(log -> log.msg.startsWith("screen=HOME")));
        assertTrue(ShadowLog.getLogsForTag("Crashlytics").stream().anyMatch(log -> log.msg.equals("user " + MSISDN)));
        assertTrue(ShadowLog.getLogsForTag("FacebookAppEvents").stream()
                .anyMatch(log -> log.msg.equals("activateApp " + app.getString(R.string.FACEBOOK_APP_ID))));
    }

    @Test
    public void theRateDialogSendsGoodRatingsToTheStoreAndOthersToTheEmail() throws Exception {
        signIn();
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        for (int stars : new int[]{5, 2}) {
            // Clearing the app's default preferences file lets the rate dialog be offered again;
            // signIn is repeated because the clear wipes everything stored in that file.
            app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().clear().commit();
            signIn();
            LocalizedFiveStarsRate.callRate(screen);
            // The rate dialog is shown after a delay, so two seconds of main-looper time pass
            // before it is read.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(stars);
            tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
            Intent intent = shadowOf(app).getNextStartedActivity();
            // Five stars open the store page for this package; two stars give an intent wrapping
            // another in EXTRA_INTENT, whose data carries the failure e-mail address.
            if (stars == 5) {
                assertEquals("market://details?id=" + app.getPackageName(), intent.getDataString());
            } else {
                Intent email = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(app.getString(R.string.label_recharge_fail_email), email.getData().getSchemeSpecificPart());
            }
        }
    }
}
