/*
 * Thin gate in front of the Apptentive SDK: every public method first checks a string resource and
 * does nothing when Apptentive is switched off, so callers never need their own check. The SDK is
 * registered once at startup with init, after which the other methods show the message center,
 * send named events, and wire push notifications. Push setup fetches a Firebase token on a worker
 * thread and hands it to Apptentive. Pending push extras and opened-push handling are passed
 * straight through to the SDK.
 */
package br.com.bellalio.recarga.util;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.util.workerthread.OnDoInBackgroundListener;
import br.com.bellalio.recarga.util.workerthread.WorkerThread;

import com.apptentive.android.sdk.Apptentive;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

import timber.log.Timber;

public class ApptentiveWrapper {

    /**
     * Event names meant for event(); both are passed to Apptentive unchanged.
     */
    public static final String SCREEN_CREATED = "screen_created";
    public static final String RECHARGE_SUCCESS = "recharge_success";

    /**
     * Only the exact resource text "true" enables the SDK; "TRUE", "yes" or an empty value all
     * disable it.
     */
    public static boolean isAppTentiveEnabled(Context context) {
        return "true".equals(context.getString(R.string.APPTENTIVE_ENABLED));
    }

    public static void init(Application application, String apikey) {
        if (isAppTentiveEnabled(application)) {
            Apptentive.register(application, apikey);
        }
    }

    /**
     * When Apptentive is disabled the view's visibility and listener are left untouched, so the
     * layout's own default applies.
     */
    public static void setupMessageCenter(final Context context, View view) {
        if (isAppTentiveEnabled(context)) {
            if (Apptentive.canShowMessageCenter()) {
                view.setVisibility(View.VISIBLE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showMessageCenter(context);
                    }
                });
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Availability is checked again at click time, because the message center may have become
     * unavailable after setupMessageCenter showed the button.
     */
    public static void showMessageCenter(Context context) {
        if (isAppTentiveEnabled(context)) {
            if (Apptentive.canShowMessageCenter()) {
                Apptentive.showMessageCenter(context);
            }
        }
    }

    public static void event(Context context, String event) {
        if (isAppTentiveEnabled(context)) {
            Apptentive.engage(context, event);
        }
    }

    /**
     * Token retrieval blocks on the network, so it runs on a WorkerThread rather than the caller's
     * thread.
     */
    public static void setupPushDirectlyFromApptentive(final Context context) {
        if (isAppTentiveEnabled(context)) {
            new WorkerThread.Builder().onDoInBackgroundListener(new OnDoInBackgroundListener() {
                @Override
                public void onDoInBackground() {
                    setupPushManually(context);
                }
            }).build().execute();
        }
    }

    private static void setupPushManually(Context context) {
        // The enabled flag is checked again here as well, even though the only shown caller has
        // already checked it.
        if (isAppTentiveEnabled(context)) {
            FirebaseInstanceId firebaseInstanceId = FirebaseInstanceId.getInstance();
            try {
                // Requests a token for the sender id taken from resources, with the "FCM" scope.
                String token = firebaseInstanceId.getToken(context.getString(R.string.gcm_defaultSenderId), "FCM");
                Apptentive.setPushNotificationIntegration(
                        0,
                        token);
            } catch (IOException e) {
                // On an IOException only the message is logged and no token is given to
                // Apptentive, so push stays unconfigured until this runs again.
                Timber.e(e.getMessage());
            }
        }
    }

    public static void setupPendingPush(Bundle extras, Context context) {
        if (isAppTentiveEnabled(context)) {
            Apptentive.setPendingPushNotification(extras);
        }
    }

    /**
     * The opened notification is handed to Apptentive only when the caller reports that the launch
     * intent carried extras.
     */
    public static void setupPushNotification(Context context, boolean hasExtra) {
        if (isAppTentiveEnabled(context)) {
            if (hasExtra) {
                Apptentive.handleOpenedPushNotification(context);
            }
        }
    }
}
