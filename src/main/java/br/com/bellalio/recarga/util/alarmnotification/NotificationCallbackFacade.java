/*
 * Reports notification events (created locally, received, read, dismissed) to a REST callback
 * service through Retrofit. Each send method builds a fresh RestFactory for the given context,
 * creates a Call, stores it in a field and enqueues it with the shared RestCallback, so results
 * arrive asynchronously. Only the latest call of each kind is kept, and cancelRequests hands those
 * four references to RetrofitUtils for cancellation.
 */
package br.com.bellalio.recarga.util.alarmnotification;

import android.content.Context;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.model.NgtLocalNotificationWarn;
import br.com.bellalio.recarga.network.RestCallback;
import br.com.bellalio.recarga.network.RestFactory;
import br.com.bellalio.recarga.network.rest.NGTCallbackRest;
import br.com.bellalio.recarga.util.RetrofitUtils;

import retrofit2.Call;

public class NotificationCallbackFacade {

    private static final String FROM_DEVICE = "DEVICE";
    private static final String RECEIVED_ACTION = "RECEIVED";
    private static final String READ_ACTION = "READ";
    private static final String DISMISS_ACTION = "DISMISS";

    private RetrofitUtils retrofitUtils;
    private RestCallback restCallback;
    /**
     * One slot per event kind; a second send of the same kind replaces the reference, so
     * cancelRequests reaches only the newest call of each kind.
     */
    private Call receivedCall;
    private Call readCallback;
    private Call dismissCallback;
    private Call localNotificationCall;

    public NotificationCallbackFacade(RetrofitUtils retrofitUtils, RestCallback restCallback) {
        this.retrofitUtils = retrofitUtils;
        this.restCallback = restCallback;
    }

    public void sendLocalNotificationCreatedCallback(Context context, NgtLocalNotificationWarn ngtLocalNotificationWarn) {
        localNotificationCall = new RestFactory(context)
                .getNgtCallbackRest()
                .postCallBackLocal(ngtLocalNotificationWarn);

        localNotificationCall.enqueue(restCallback);
    }

    public void sendReceivedCallback(Context context, String campaignId) {
        receivedCall = new RestFactory(context)
                .getNgtCallbackRest()
                .postCallBack(context.getString(R.string.PUSH_APP_ID), RECEIVED_ACTION, campaignId);

        receivedCall.enqueue(restCallback);
    }

    public void sendReadCallback(Context context, String campaignId, boolean isLocal) {
        NGTCallbackRest ngtCallbackRest = new RestFactory(context).getNgtCallbackRest();
        // Local notifications use the four-argument overload with FROM_DEVICE as an extra leading
        // argument; remote ones omit it.
        if(isLocal) {
            readCallback = ngtCallbackRest.postCallBack(FROM_DEVICE,
                    context.getString(R.string.PUSH_APP_ID), READ_ACTION, campaignId);
        }
        else {
            readCallback = ngtCallbackRest.postCallBack(
                    context.getString(R.string.PUSH_APP_ID), READ_ACTION, campaignId);
        }

        readCallback.enqueue(restCallback);
    }

    public void sendDismissCallback(Context context, String campaignId, boolean isLocal) {
        NGTCallbackRest ngtCallbackRest = new RestFactory(context).getNgtCallbackRest();
        if(isLocal) {
            dismissCallback = ngtCallbackRest.postCallBack(FROM_DEVICE,
                    context.getString(R.string.PUSH_APP_ID), DISMISS_ACTION, campaignId);
        }
        else {
            dismissCallback = ngtCallbackRest.postCallBack(
                    context.getString(R.string.PUSH_APP_ID), DISMISS_ACTION, campaignId);
        }

        dismissCallback.enqueue(restCallback);
    }

    public void cancelRequests() {
        // Fields for event kinds never sent are still null when passed here.
        retrofitUtils.cancellCalls(localNotificationCall, receivedCall, readCallback, dismissCallback);
    }
}
