package br.com.bellalio.recarga.util.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import br.com.bellalio.recarga.AndroidApplication;
import br.com.bellalio.recarga.model.NgtLocalNotificationWarn;
import br.com.bellalio.recarga.network.NullRestCallback;
import br.com.bellalio.recarga.network.RestFactory;
import br.com.bellalio.recarga.util.NotificationHelper;
import br.com.bellalio.recarga.util.Preferences;
import br.com.bellalio.recarga.util.RetrofitUtils;
import br.com.bellalio.recarga.util.alarmnotification.AlarmNotificationUtils;
import br.com.bellalio.recarga.util.alarmnotification.NotificationCallbackFacade;
import retrofit2.Call;

/**
 * Registers the push token with the backend and shows the messages that arrive: as a dialog on the
 * screen that is showing, else as a notification.
 */
public class EasyGcmListener {

    public static final String ACTION_EASY_GCM_LISTENER = "ACTION_EASY_GCM_LISTENER";
    public static final String AGS_NOTIFICATION_MESSAGE = "AGS_NOTIFICATION_MESSAGE";

    private static EasyGcmListener sInstance;

    private Call<Void> mConfigurationRestCall;

    public static synchronized EasyGcmListener getInstance() {
        if (sInstance == null) {
            sInstance = new EasyGcmListener();
        }
        return sInstance;
    }

    /**
     * The registration call last sent, or null before the first.
     */
    public Call<Void> getConfigurationRestCall() {
        return mConfigurationRestCall;
    }

    /**
     * Sends the token with the signed-in number. A null token, as before the first token exists,
     * sends nothing.
     */
    public void forceSendRegistrationIdToBackend(String token, Context context) {
        if (token == null) {
            return;
        }
        mConfigurationRestCall = new RestFactory(context).getGcmRest()
                .register(token, Preferences.getString("PREFERENCE_MSISDN", ""));
        mConfigurationRestCall.enqueue(NullRestCallback.create());
    }

    /**
     * @param from "local" for the monthly reminders
     * @param data the text under "alert"; a reminder also carries its day code
     */
    public void onMessage(String from, Bundle data) {
        Context context = AndroidApplication.getInstance();
        String message = data.getString("alert");
        boolean localNotification = "local".equals(from);
        int code = data.getInt(AlarmNotificationUtils.EXTRA_CODE_DAY);
        String trackingId = String.valueOf(code);

        if (AndroidApplication.isActivityVisible()) {
            Intent intent = new Intent(ACTION_EASY_GCM_LISTENER);
            intent.putExtra(AGS_NOTIFICATION_MESSAGE, message);
            context.sendBroadcast(intent);
        } else {
            NotificationHelper.showNotification(context, code, message, trackingId, localNotification);
            if (localNotification) {
                NgtLocalNotificationWarn warn = new NgtLocalNotificationWarn();
                warn.setCampaignId(trackingId);
                warn.setMessage(message);
                new NotificationCallbackFacade(new RetrofitUtils(), NullRestCallback.create())
                        .sendLocalNotificationCreatedCallback(context, warn);
            }
        }
    }
}
