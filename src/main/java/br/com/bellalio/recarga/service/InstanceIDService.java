package br.com.bellalio.recarga.service;

import br.com.bellalio.recarga.util.gcm.EasyGcmListener;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import timber.log.Timber;

/**
 * Serviço para atualizar o instance id caso exista uma atualizada existente.
 *
 */
public class InstanceIDService extends FirebaseInstanceIdService {

    /**
     * Firebase calls this when the instance token changes; the new token is passed straight on to
     * the backend sender, so the registration there follows the current token.
     */
    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Timber.d("Refreshed token: %s", refreshedToken);

        // now send this to your backend, and associate it with a user/device.
        EasyGcmListener.getInstance().forceSendRegistrationIdToBackend(refreshedToken, getApplicationContext());
    }
}
