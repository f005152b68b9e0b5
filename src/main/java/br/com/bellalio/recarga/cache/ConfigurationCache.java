/*
 * Stores and loads the single configuration aggregate under the key CACHE_CONFIGS. On each call it
 * picks the backend: Paper when Preferences.isUsePaper is set, otherwise a JSON string in shared
 * preferences written and read through Gson. All three methods branch on the same flag, so data
 * written with one backend is not seen if the flag later changes.
 */
package br.com.bellalio.recarga.cache;

import android.content.Context;

import br.com.bellalio.castamere.utils.GsonUtils;
import br.com.bellalio.castamere.utils.PreferencesUtils;
import br.com.bellalio.recarga.AndroidApplication;
import br.com.bellalio.recarga.cache.base.BaseCache;
import br.com.bellalio.recarga.model.aggregation.ConfigurationAggregation;
import br.com.bellalio.recarga.util.PaperDbUtils;
import br.com.bellalio.recarga.util.Preferences;

public class ConfigurationCache extends BaseCache {

    private static ConfigurationCache sInstance;

    /**
     * Lazy singleton creation without synchronization.
     */
    public static ConfigurationCache getInstance() {
        if(sInstance == null){
            sInstance = new ConfigurationCache();
        }
        return sInstance;
    }

    public ConfigurationAggregation get() {
        Context context = AndroidApplication.getInstance().getApplicationContext();
        if(Preferences.isUsePaper()) {
            return (ConfigurationAggregation) PaperDbUtils.read("CACHE_CONFIGS");
        }else{
            // With no stored value the empty default is parsed, which Gson turns into null, so
            // callers must handle a null result.
            return GsonUtils.fromJson(PreferencesUtils.getStringPreference(context, "CACHE_CONFIGS", ""), ConfigurationAggregation.class);
        }
    }

    public void set(ConfigurationAggregation configurationAggregation) {
        Context context = AndroidApplication.getInstance().getApplicationContext();
        if(Preferences.isUsePaper()) {
            PaperDbUtils.write("CACHE_CONFIGS", configurationAggregation);
        }else{
            PreferencesUtils.savePreference(context, "CACHE_CONFIGS", GsonUtils.toJson(configurationAggregation));
        }
    }

    public void delete() {
        Context context = AndroidApplication.getInstance().getApplicationContext();
        if(Preferences.isUsePaper()) {
            PaperDbUtils.delete("CACHE_CONFIGS");
        }else{
            PreferencesUtils.removePreference(context, "CACHE_CONFIGS");
        }
    }

}
