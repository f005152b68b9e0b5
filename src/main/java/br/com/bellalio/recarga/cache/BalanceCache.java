/*
 * Keeps the last Balance between runs behind one shared instance. Both get and set check
 * Preferences.isUsePaper() on each call, so a value written while one store is chosen is read back
 * only while that same store is still chosen.
 */
package br.com.bellalio.recarga.cache;

import android.content.Context;

import br.com.bellalio.castamere.utils.GsonUtils;
import br.com.bellalio.castamere.utils.PreferencesUtils;
import br.com.bellalio.recarga.AndroidApplication;
import br.com.bellalio.recarga.cache.base.BaseCache;
import br.com.bellalio.recarga.model.Balance;
import br.com.bellalio.recarga.util.PaperDbUtils;
import br.com.bellalio.recarga.util.Preferences;

/**
 * Stores the last balance read under the key CACHE_BALANCE, in Paper or as JSON in preferences
 * according to Preferences.isUsePaper().
 */
public class BalanceCache extends BaseCache {

    private static BalanceCache sInstance;

    public static BalanceCache getInstance() {
        // Made on the first call and reused after that, so every caller shares the one cache.
        if(sInstance == null){
            sInstance = new BalanceCache();
        }
        return sInstance;
    }

    public Balance get() {
        Context context = AndroidApplication.getInstance().getApplicationContext();
        if(Preferences.isUsePaper()) {
            return (Balance) PaperDbUtils.read("CACHE_BALANCE");
        }else{
            // When nothing was saved under this key, the empty-string default is what reaches
            // GsonUtils.fromJson.
            return GsonUtils.fromJson(PreferencesUtils.getStringPreference(context, "CACHE_BALANCE", ""), Balance.class);
        }
    }

    public void set(Balance balance) {
        Context context = AndroidApplication.getInstance().getApplicationContext();
        if(Preferences.isUsePaper()) {
            PaperDbUtils.write("CACHE_BALANCE", balance);
        }else{
            PreferencesUtils.savePreference(context, "CACHE_BALANCE", GsonUtils.toJson(balance));
        }
    }
}
