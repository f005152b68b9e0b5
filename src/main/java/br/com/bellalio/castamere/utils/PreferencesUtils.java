package br.com.bellalio.castamere.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.HashMap;
import java.util.Map;

/**
 * Utilitário para gerenciar operações de escrita e leitura de preferências da aplicação.
 */
public class PreferencesUtils {

    /**
     * Cache of SharedPreferences keyed by the application context, so no Activity is kept here.
     */
    private static Map<Context, SharedPreferences> preferences = new HashMap<>();

    /**
     * Método utilizar para recuperar o objeto de persistência Shared Preferences Android.
     *
     * @param ctx Contexto que será utilizado como base para obter o objeto de Shared Preferences.
     * @return Retorna um objeto de persistência do tipo Shared Preferences, conforme o contexto da aplicação.
     */
    public static SharedPreferences getSharedPreferences(Context ctx) {
        // Looks up by the application context. A miss opens the file once and keeps it for later calls.
        SharedPreferences sharedPreferences = preferences.get(ctx.getApplicationContext());

        if (sharedPreferences == null) {
            // The file name is the package name in MODE_PRIVATE, so every overload below reads and
            // writes this one file.
            sharedPreferences = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
            preferences.put(ctx.getApplicationContext(), sharedPreferences);
        }

        return sharedPreferences;
    }

    /**
     * Método que recupera o valor de um campo booleano nas preferências do sistema.
     * Chave data como inteiro, referente com o R.java da aplicação.
     *
     * @param context Contexto da aplicação.
     * @param key     Chave identificadora da preferência, como inteiro.
     * @param def     Valor padrão caso não encontre a chave na lista de preferências.
     * @return Retorna o valor referente ao campo de acordo com a chave, caso não esteja disponível, retorna o valor padrão.
     */
    public static boolean getBooleanPreference(Context context, int key, boolean def) {
        // The int key is a string resource id resolved with getString. An unknown id throws
        // Resources.NotFoundException.
        return getSharedPreferences(context).getBoolean(context.getString(key), def);
    }

    /**
     * Método que recupera o valor de um campo booleano nas preferências do sistema.
     * Chave data como String.
     *
     * @param context Contexto da aplicação.
     * @param key     Chave identificadora da preferência, como String.
     * @param def     Valor padrão caso não encontre a chave na lista de preferências.
     * @return Retorna o valor referente ao campo de acordo com a chave, caso não esteja disponível, retorna o valor padrão.
     */
    public static boolean getBooleanPreference(Context context, String key, boolean def) {
        // The String key is used exactly as given. Int and String overloads meet only if the
        // resource text equals the string.
        return getSharedPreferences(context).getBoolean(key, def);
    }

    /**
     * Método que recupera o valor de um campo inteiro nas preferências do sistema.
     * Chave data como inteiro, referente com o R.java da aplicação.
     *
     * @param context Contexto da aplicação.
     * @param key     Chave identificadora da preferência, como inteiro.
     * @param def     Valor padrão caso não encontre a chave na lista de preferências.
     * @return Retorna o valor referente ao campo de acordo com a chave, caso não esteja disponível, retorna o valor padrão.
     */
    public static int getIntPreference(Context context, int key, int def) {
        return getSharedPreferences(context).getInt(context.getString(key), def);
    }

    /**
     * Método que recupera o valor de um campo inteiro nas preferências do sistema.
     * Chave data como String.
     *
     * @param context Contexto da aplicação.
     * @param key     Chave identificadora da preferência, como String.
     * @param def     Valor padrão caso não encontre a chave na lista de preferências.
     * @return Retorna o valor referente ao campo de acordo com a chave, caso não esteja disponível, retorna o valor padrão.
     */
    public static int getIntPreference(Context context, String key, int def) {
        return getSharedPreferences(context).getInt(key, def);
    }

    /**
     * Método que recupera o valor de um campo String nas preferências do sistema.
     * Chave data como inteiro, referente com o R.java da aplicação.
     *
     * @param context Contexto da aplicação.
     * @param key     Chave identificadora da preferência, como inteiro.
     * @param def     Valor padrão caso não encontre a chave na lista de preferências.
     * @return Retorna o valor referente ao campo de acordo com a chave, caso não esteja disponível, retorna o valor padrão.
     */
    public static String getStringPreference(Context context, int key, String def) {
        // Returns def when the key is absent. A value stored under the same key with another type
        // throws ClassCastException.
        return getSharedPreferences(context).getString(context.getString(key), def);
    }

    /**
     * Método que recupera o valor de um campo String nas preferências do sistema.
     * Chave data como String.
     *
     * @param context Contexto da aplicação.
     * @param key     Chave identificadora da preferência, como String.
     * @param def     Valor padrão caso não encontre a chave na lista de preferências.
     * @return Retorna o valor referente ao campo de acordo com a chave, caso não esteja disponível, retorna o valor padrão.
     */
    public static String getStringPreference(Context context, String key, String def) {
        return getSharedPreferences(context).getString(key, def);
    }

    /**
     * Método para salvar campo inteiro no sistema de preferências, utilizando como chave o valor como inteiro.
     *
     * @param context Contexto da aplicação.
     * @param key     Chave de identificação do campo, como inteiro.
     * @param value   Valor a ser inserido na preferência identificada pela chave.
     */
    public static void savePreference(Context context, int key, int value) {
        // commit writes to disk synchronously on the calling thread, and its boolean result is not
        // checked.
        Editor editor = getSharedPreferences(context).edit();
        editor.putInt(context.getString(key), value);
        editor.commit();
    }

    /**
     * Método para salvar campo inteiro no sistema de preferências, utilizando como chave o valor como String.
     *
     * @param context Contexto da aplicação.
     * @param key     Chave de identificação do campo, como String.
     * @param value   Valor a ser inserido na preferência identificada pela chave.
     */
    public static void savePreference(Context context, String key, int value) {
        Editor editor = getSharedPreferences(context).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Método para salvar campo String no sistema de preferências, utilizando como chave o valor como inteiro.
     *
     * @param context Contexto da aplicação.
     * @param key     Chave de identificação do campo, como inteiro.
     * @param value   Valor a ser inserido na preferência identificada pela chave.
     */
    public static void savePreference(Context context, int key, String value) {
        // The resource id is resolved to its text before use, so the stored key is that text, not
        // the number.
        Editor editor = getSharedPreferences(context).edit();
        editor.putString(context.getString(key), value);
        editor.commit();
    }

    /**
     * Método para salvar campo String no sistema de preferências, utilizando como chave o valor como String.
     *
     * @param context Contexto da aplicação.
     * @param key     Chave de identificação do campo, como String.
     * @param value   Valor a ser inserido na preferência identificada pela chave.
     */
    public static void savePreference(Context context, String key, String value) {
        // A null value passed to putString removes the key instead of storing null.
        Editor editor = getSharedPreferences(context).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Método para salvar campo booleano no sistema de preferências, utilizando como chave o valor como inteiro.
     *
     * @param context Contexto da aplicação.
     * @param key     Chave de identificação do campo, como inteiro.
     * @param value   Valor a ser inserido na preferência identificada pela chave.
     */
    public static void savePreference(Context context, int key, Boolean value) {
        // putBoolean takes a primitive, so a null Boolean throws NullPointerException when
        // unboxed.
        Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(context.getString(key), value);
        editor.commit();
    }

    /**
     * Método para salvar campo booleano no sistema de preferências, utilizando como chave o valor como String.
     *
     * @param context Contexto da aplicação.
     * @param key     Chave de identificação do campo, como String.
     * @param value   Valor a ser inserido na preferência identificada pela chave.
     */
    public static void savePreference(Context context, String key, Boolean value) {
        Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Método para remover um campo do escopo de preferências da aplicação.
     * Chave data como inteiro, referente com o R.java da aplicação.
     *
     * @param context Contexto da aplicação.
     * @param key     Chave a ser removida das preferências.
     */
    public static void removePreference(Context context, int key) {
        // Removing a key that is not present leaves the file unchanged, but commit still runs.
        Editor editor = getSharedPreferences(context).edit();
        editor.remove(context.getString(key));
        editor.commit();
    }

    /**
     * Método para remover um campo do escopo de preferências da aplicação.
     * Chave data como String.
     *
     * @param context Contexto da aplicação.
     * @param key     Chave a ser removida das preferências.
     */
    public static void removePreference(Context context, String key) {
        Editor editor = getSharedPreferences(context).edit();
        editor.remove(key);
        editor.commit();
    }

}
