/*
 * Keeps the user's token and phone number as user data on an AccountManager account of the app's
 * type, and reads or removes them. Each method except logout works on the first account of that
 * type returned by getAccountsByType. logout clears and removes every account of that type. When
 * no such account exists, getUserToken returns null.
 */
package br.com.bellalio.recarga.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import br.com.bellalio.recarga.R;

import timber.log.Timber;

public final class AccountUtils {

    private AccountUtils() {
        throw new UnsupportedOperationException();
    }

    public static void createAccount(Context context, String userToken, String msisdn) {
        Account account;
        AccountManager manager = AccountManager.get(context);

        Account[] accounts = manager.getAccountsByType(context.getString(R.string.AUTHENTICATOR_ACCOUNT_TYPE));
        // An existing account is reused as is, even when its name differs from the msisdn passed
        // now; only its user data is updated below.
        if(accounts.length > 0) {
            account = accounts[0];
        } else {
            account = null;
        }

        if(account == null) {
            // A new account is named after the msisdn when one is given, otherwise after the
            // default name resource. It is added with no password and no initial user data.
            if (msisdn != null && msisdn.length() > 0) {
                account = new Account(msisdn, context.getString(R.string.AUTHENTICATOR_ACCOUNT_TYPE));
            } else {
                account = new Account(context.getString(R.string.AUTHENTICATOR_ACCOUNT_NAME), context.getString(R.string.AUTHENTICATOR_ACCOUNT_TYPE));
            }
            manager.addAccountExplicitly(account, null, null);
        }

        // Null or empty values are skipped, so a call with an empty token leaves any token stored
        // earlier in place; the msisdn below follows the same rule.
        if(userToken != null && userToken.length() > 0) {
            manager.setUserData(account, context.getString(R.string.AUTHENTICATOR_TOKEN_TYPE), userToken);
        }

        if(msisdn != null && msisdn.length() > 0) {
            manager.setUserData(account, context.getString(R.string.AUTHENTICATOR_ACCOUNT_MSISDN), msisdn);
        }
    }

    public static String getMsisdn(Context context) {
        Account account;
        AccountManager manager = AccountManager.get(context);

        Account[] accounts = manager.getAccountsByType(context.getString(R.string.AUTHENTICATOR_ACCOUNT_TYPE));
        if(accounts.length > 0) {
            account = accounts[0];
            Timber.d("Account recuperada - nome: " + account.name + ",  type:"+account.type);
        } else {
            account = null;
        }

        // Any exception from the lookup is logged and gives an empty string, while a key that was
        // never set comes back as null.
        try {
            String numeroUsuario = manager.getUserData(account, context.getString(R.string.AUTHENTICATOR_ACCOUNT_MSISDN));
            Timber.d("Account recuperada - msisdn: " + numeroUsuario);
            return numeroUsuario;
        }catch (Exception ex){
            Timber.e(ex, "getMsisdn");
        }

        return "";
    }

    public static String getUserToken(Context context) {
        Account account;
        AccountManager manager = AccountManager.get(context);

        Account[] accounts = manager.getAccountsByType(context.getString(R.string.AUTHENTICATOR_ACCOUNT_TYPE));
        if(accounts.length > 0) {
            account = accounts[0];
            Timber.d("Account recuperada - nome: " + account.name + ",  type:"+account.type);
        } else {
            account = null;
        }

        if(account != null) {
            return manager.getUserData(account, context.getString(R.string.AUTHENTICATOR_TOKEN_TYPE));
        }

        return null;
    }

    public static void logout(Context context) {
        AccountManager manager = AccountManager.get(context);
        Account[] accounts = manager.getAccountsByType(context.getString(R.string.AUTHENTICATOR_ACCOUNT_TYPE));

        for(Account account : accounts) {
            // Both values are blanked before removal is requested. removeAccount runs
            // asynchronously with no callback, so this method returns before removal completes.
            manager.setUserData(account, context.getString(R.string.AUTHENTICATOR_TOKEN_TYPE), "");
            manager.setUserData(account, context.getString(R.string.AUTHENTICATOR_ACCOUNT_MSISDN), "");
            manager.removeAccount(account, null, null);
        }
    }

    public static String getEmailFromAccount(Context context) {
        AccountManager manager = AccountManager.get(context);
        // Reads the first account of type com.google and returns its name, or null when the device
        // has none.
        Account[] accounts = manager.getAccountsByType("com.google");
        Account account;
        if (accounts.length > 0) {
            account = accounts[0];
            return account.name;
        } else {
            return null;
        }
    }
}
