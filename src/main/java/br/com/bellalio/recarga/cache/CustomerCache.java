/*
 * Reads and writes the customer held inside the cached home aggregation, leaving all storage to
 * HomeCache.
 */
package br.com.bellalio.recarga.cache;

import br.com.bellalio.recarga.cache.base.BaseCache;
import br.com.bellalio.recarga.model.Customer;
import br.com.bellalio.recarga.model.aggregation.HomeAggregation;

public class CustomerCache extends BaseCache {

    private static CustomerCache sInstance;

    public static CustomerCache getInstance() {
        if(sInstance == null){
            sInstance = new CustomerCache();
        }
        return sInstance;
    }

    public Customer get() {
        HomeAggregation homeAggregation = HomeCache.getInstance().get();
        // Returns null when no home aggregation is cached, rather than failing.
        return homeAggregation != null ? homeAggregation.getCustomer() : null;
    }

    /**
     * Unlike get, this needs a cached home aggregation, since setCustomer is called on it directly
     * before the whole aggregate is stored again.
     */
    public void set(Customer customer){
        HomeAggregation homeAggregation = HomeCache.getInstance().get();
        homeAggregation.setCustomer(customer);
        HomeCache.getInstance().set(homeAggregation);
    }

}
