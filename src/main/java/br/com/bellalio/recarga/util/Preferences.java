/*
 * Stores simple key-value settings in one of two backends, chosen on every call by whether the
 * USE_PAPER string resource is exactly "true". The choices are the Paper book named after the
 * application instance, or the app's SharedPreferences through PreferencesUtils. The two backends
 * share no data, so a value written under one setting is not seen after switching to the other.
 */
package br.com.bellalio.recarga.util;

import br.com.bellalio.castamere.utils.PreferencesUtils;
import br.com.bellalio.recarga.AndroidApplication;
import br.com.bellalio.recarga.R;

//TODO: Add more getters and setters as needed
public final class Preferences {

    public static boolean isUsePaper() {
        // The comparison is case-sensitive, so "True" or "yes" selects SharedPreferences.
        return "true".equals(AndroidApplication.getInstance().getApplicationContext().getString(R.string.USE_PAPER));
    }

    public static int getInt(final String key, int _default) {
        if (isUsePaper()) {
            // Reads from the same book that PaperDbUtils.read uses and returns the default when
            // the key has no value.
            return PaperDbUtils.getBook(AndroidApplication.getInstanceName())
                    .read(key, _default);
        } else {
            return PreferencesUtils.getIntPreference(AndroidApplication.getInstance().getApplicationContext(), key, _default);
        }
    }

    public static boolean getBoolean(final String key, boolean _default) {
        if (isUsePaper()) {
            return PaperDbUtils.read(key, _default);
        } else {
            return PreferencesUtils.getBooleanPreference(AndroidApplication.getInstance().getApplicationContext(), key, _default);
        }
    }

    public static String getString(final String key, String _default) {
        AndroidApplication.getInstance().getApplicationContext();

        if (isUsePaper()) {
            return PaperDbUtils.read(key, _default);
        } else {
            return PreferencesUtils.getStringPreference(AndroidApplication.getInstance().getApplicationContext(), key, _default);
        }
    }

    public static void putInt(final String key, int value) {
        if (isUsePaper()) {
            PaperDbUtils.write(key, value);
        } else {
            PreferencesUtils.savePreference(AndroidApplication.getInstance().getApplicationContext(), key, value);
        }

    }

    public static void putBoolean(final String key, boolean value) {
        if (isUsePaper()) {
            PaperDbUtils.write(key, value);
        } else {
            PreferencesUtils.savePreference(AndroidApplication.getInstance().getApplicationContext(), key, value);
        }
    }

    public static void putString(final String key, String value) {
        if (isUsePaper()) {
            PaperDbUtils.write(key, value);
        } else {
            PreferencesUtils.savePreference(AndroidApplication.getInstance().getApplicationContext(), key, value);
        }
    }

    public static void delete(final String key) {
        if (isUsePaper()) {
            PaperDbUtils.delete(key);
        } else {
            PreferencesUtils.removePreference(AndroidApplication.getInstance().getApplicationContext(), key);
        }
    }

    /**
     * Checks only whether the key is present, so a stored value equal to a default still counts as
     * existing.
     */
    public static boolean exists(final String key) {
        if (isUsePaper()) {
            return PaperDbUtils.exists(key);
        } else {
            return PreferencesUtils.getSharedPreferences(AndroidApplication.getInstance().getApplicationContext()).contains(key);
        }
    }

    /**
     * The Paper branch destroys the whole instance book; the SharedPreferences branch removes
     * every key and commits synchronously.
     */
    public static void clear() {
        if (isUsePaper()) {
            PaperDbUtils.destroy();
        } else {
            PreferencesUtils.getSharedPreferences(AndroidApplication.getInstance().getApplicationContext())
                    .edit().clear().commit();
        }
    }

}
