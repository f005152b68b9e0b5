/*
 * Reads and replaces the recharge value list held in the cached home aggregation, with HomeCache
 * doing all the storage.
 */
package br.com.bellalio.recarga.cache;

import br.com.bellalio.recarga.cache.base.BaseCache;
import br.com.bellalio.recarga.model.RechargeValue;
import br.com.bellalio.recarga.model.aggregation.HomeAggregation;

import java.util.ArrayList;

public class RechargeValueCache extends BaseCache {

    private static RechargeValueCache sInstance;

    public static RechargeValueCache getInstance() {
        if(sInstance == null){
            sInstance = new RechargeValueCache();
        }
        return sInstance;
    }

    public ArrayList<RechargeValue> get() {
        // A home aggregation must already be cached, as the result of HomeCache.get is used
        // directly.
        return HomeCache.getInstance().get().getRechargeValues();
    }

    /**
     * Swaps the values into a fresh read of the aggregate, then writes the whole aggregate back
     * through HomeCache.set.
     */
    public void set(ArrayList<RechargeValue> rechargeValues){
        HomeAggregation homeAggregation = HomeCache.getInstance().get();
        homeAggregation.setRechargeValues(rechargeValues);
        HomeCache.getInstance().set(homeAggregation);
    }

}
