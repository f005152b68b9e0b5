/*
 * Builds the intent that opens the notification detail screen and, once the screen is created,
 * shows the intent's extras in a fragment and reports the notification as read. createIntent
 * stores the tracking id and the local flag under the dismiss receiver's keys. onCreateContainer
 * reads them back from those same keys, so a read and a dismissal are reported with the same data.
 */
package br.com.bellalio.recarga.ui.activity;

import android.content.Context;
import android.content.Intent;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.network.NullRestCallback;
import br.com.bellalio.recarga.receiver.NotificationDismissBroadcastReceiver;
import br.com.bellalio.recarga.ui.activity.base.ContainerActivity;
import br.com.bellalio.recarga.ui.fragment.NotificationDetailFragment;
import br.com.bellalio.recarga.util.RetrofitUtils;
import br.com.bellalio.recarga.util.alarmnotification.NotificationCallbackFacade;
import br.com.bellalio.recarga.util.gcm.EasyGcmListener;

/**
 * Opened by a tap on a notification: shows its text and reports it as read.
 */
public class NotificationDetailActivity extends ContainerActivity {

    public static Intent createIntent(Context context, String message, String trackingId, boolean localNotification) {
        Intent intent = new Intent(context, NotificationDetailActivity.class);
        // A new task is required whenever the starting context is not an activity, as with the
        // application context used for incoming messages.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EasyGcmListener.AGS_NOTIFICATION_MESSAGE, message);
        intent.putExtra(NotificationDismissBroadcastReceiver.DISMISS_TRACKING_ID, trackingId);
        intent.putExtra(NotificationDismissBroadcastReceiver.LOCAL_NOTIFICATION, localNotification);
        return intent;
    }

    @Override
    public void onCreateContainer() {
        sendToAnalytics("NOTIFICATION_DETAIL");
        getDynamicBox().hideAll();
        putFragment(getContainerLinearLayout(), NotificationDetailFragment.newInstance(getIntent().getExtras()));
        // A missing local flag is read as false, so the read is reported as one for a push
        // notification.
        new NotificationCallbackFacade(new RetrofitUtils(), NullRestCallback.create()).sendReadCallback(this,
                getIntent().getStringExtra(NotificationDismissBroadcastReceiver.DISMISS_TRACKING_ID),
                getIntent().getBooleanExtra(NotificationDismissBroadcastReceiver.LOCAL_NOTIFICATION, false));
    }

    @Override
    public int getToolbarTitle() {
        return R.string.title_notification_detail;
    }
}
