/*
 * Answers AccountManager requests for the app's account type with fixed replies: no method prompts
 * the user or issues a token. getAuthToken only checks the token type, hasFeatures always reports
 * false, editProperties throws, and the remaining methods return an empty bundle or null.
 */
package br.com.bellalio.recarga.util.authenticator;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Bundle;

import br.com.bellalio.recarga.R;

import timber.log.Timber;

class Authenticator extends AbstractAccountAuthenticator {

    /**
     * Kept to resolve the supported token type from string resources.
     */
    private final Context mContext;

    public Authenticator(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) {
        Timber.v("addAccount()");
        // The empty bundle holds no KEY_INTENT and no account name, so no login screen is launched
        // from here.
        return new Bundle();
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response,
                                     Account account, Bundle options) {
        Timber.v("confirmCredentials()");
        return null;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        Timber.v("editProperties()");
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response,
                               Account account, String authTokenType, Bundle options)
            throws NetworkErrorException {
        Timber.v("getAuthToken()");

        final Bundle result = new Bundle();

        // If the caller requested an authToken type we don't support, return an error
        if (!authTokenType.equals(mContext.getString(R.string.AUTHENTICATOR_TOKEN_TYPE))) {
            result.putString(AccountManager.KEY_ERROR_MESSAGE, "invalid authTokenType");
        }

        return result;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        Timber.v("getAuthTokenLabel()");

        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response,
                              Account account, String[] features) {
        Timber.v("hasFeatures()");
        final Bundle result = new Bundle();
        // False is returned whatever the features array holds, including when it is empty.
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account,
                                    String authTokenType, Bundle options) {
        Timber.v("updateCredentials()");
        return null;
    }

}
