/*
 * Persists the home aggregation under the key CACHE_ENTITY; the customer, credit card,
 * fast-recharge, recharge history and recharge value caches all read and write through it. Each
 * call picks Paper or a Gson JSON string in shared preferences by Preferences.isUsePaper. Storing
 * also makes sure a saved-numbers list exists for the customer's number.
 */
package br.com.bellalio.recarga.cache;

import android.content.Context;

import br.com.bellalio.castamere.utils.GsonUtils;
import br.com.bellalio.castamere.utils.PreferencesUtils;
import br.com.bellalio.recarga.AndroidApplication;
import br.com.bellalio.recarga.cache.base.BaseCache;
import br.com.bellalio.recarga.model.MyNumberList;
import br.com.bellalio.recarga.model.aggregation.HomeAggregation;
import br.com.bellalio.recarga.util.PaperDbUtils;
import br.com.bellalio.recarga.util.Preferences;

public class HomeCache extends BaseCache {

    private static HomeCache sInstance;

    public static HomeCache getInstance() {
        if(sInstance == null){
            sInstance = new HomeCache();
        }
        return sInstance;
    }

    public HomeAggregation get() {
        Context context = AndroidApplication.getInstance().getApplicationContext();
        if(Preferences.isUsePaper()) {
            return (HomeAggregation) PaperDbUtils.read("CACHE_ENTITY");
        }else{
            // A missing key yields the empty default, which Gson parses to null.
            return GsonUtils.fromJson(PreferencesUtils.getStringPreference(context, "CACHE_ENTITY", ""), HomeAggregation.class);
        }
    }

    /**
     * Both the aggregation and its customer must be non-null, since the customer's msisdn is read
     * after the aggregate is stored.
     */
    public void set(HomeAggregation homeAggregation) {
        Context context = AndroidApplication.getInstance().getApplicationContext();
        if(Preferences.isUsePaper()) {
            PaperDbUtils.write("CACHE_ENTITY", homeAggregation);
        }else{
            PreferencesUtils.savePreference(context, "CACHE_ENTITY", GsonUtils.toJson(homeAggregation));
        }

        // Guarda o número do home caso ele ainda não esteja na lista.
        MyNumberList myNumberList =  MyNumbersCache.getInstance().get(homeAggregation.getCustomer().getMsisdn());
        // Seeds a one-entry list only when none exists for this msisdn, so numbers added through
        // MyNumbersCache survive later home refreshes.
        if( myNumberList == null ) {
            MyNumbersCache.getInstance().set(homeAggregation.getCustomer().getMsisdn(), homeAggregation.getCustomer().getCarrier());
        }
    }

    public void delete() {
        Context context = AndroidApplication.getInstance().getApplicationContext();
        if(Preferences.isUsePaper()) {
            PaperDbUtils.delete("CACHE_ENTITY");
        }else{
            PreferencesUtils.removePreference(context, "CACHE_ENTITY");
        }
    }

}
