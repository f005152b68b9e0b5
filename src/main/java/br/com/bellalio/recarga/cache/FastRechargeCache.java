/*
 * Gives read and write access to the fast-recharge list inside the cached home aggregation,
 * keeping no storage of its own.
 */
package br.com.bellalio.recarga.cache;

import br.com.bellalio.recarga.cache.base.BaseCache;
import br.com.bellalio.recarga.model.FastRecharge;
import br.com.bellalio.recarga.model.aggregation.HomeAggregation;

import java.util.ArrayList;

public class FastRechargeCache extends BaseCache {

    private static FastRechargeCache sInstance;

    public static FastRechargeCache getInstance() {
        if(sInstance == null){
            sInstance = new FastRechargeCache();
        }
        return sInstance;
    }

    public ArrayList<FastRecharge> get() {
        // Expects a home aggregation to be cached, as the result of HomeCache.get is used
        // directly.
        return HomeCache.getInstance().get().getFastRecharges();
    }

    /**
     * Read-modify-write: the list is swapped into a fresh read of the aggregate, which is then
     * stored whole through HomeCache.set.
     */
    public void set(ArrayList<FastRecharge> fastRecharges){
        HomeAggregation homeAggregation = HomeCache.getInstance().get();
        homeAggregation.setFastRecharges(fastRecharges);
        HomeCache.getInstance().set(homeAggregation);
    }

}
