/*
 * Gives access to the recharge history list stored inside the cached home aggregation, leaving
 * persistence to HomeCache.
 */
package br.com.bellalio.recarga.cache;

import br.com.bellalio.recarga.cache.base.BaseCache;
import br.com.bellalio.recarga.model.RechargeHistory;
import br.com.bellalio.recarga.model.aggregation.HomeAggregation;

import java.util.ArrayList;

public class RechargeHistoryCache extends BaseCache {

    private static RechargeHistoryCache sInstance;

    public static RechargeHistoryCache getInstance() {
        if(sInstance == null){
            sInstance = new RechargeHistoryCache();
        }
        return sInstance;
    }

    public ArrayList<RechargeHistory> get() {
        // Expects a home aggregation to be cached, since the result of HomeCache.get is used
        // directly.
        return HomeCache.getInstance().get().getRechargeHistory();
    }

    /**
     * Replaces the history in a fresh read of the aggregate and stores it whole, which also runs
     * HomeCache's saved-number check.
     */
    public void set(ArrayList<RechargeHistory> rechargeHistory){
        HomeAggregation homeAggregation = HomeCache.getInstance().get();
        homeAggregation.setRechargeHistory(rechargeHistory);
        HomeCache.getInstance().set(homeAggregation);
    }

}
