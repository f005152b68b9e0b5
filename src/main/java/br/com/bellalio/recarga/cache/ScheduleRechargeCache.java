/*
 * Keeps no list of its own: scheduled recharges are read from, and written back into, the customer
 * object held by CustomerCache, so both caches share that one customer.
 */
package br.com.bellalio.recarga.cache;

import br.com.bellalio.recarga.cache.base.BaseCache;
import br.com.bellalio.recarga.model.Customer;
import br.com.bellalio.recarga.model.ScheduledRecharge;

import java.util.ArrayList;

public class ScheduleRechargeCache extends BaseCache {

  private static ScheduleRechargeCache sInstance;

  public ScheduleRechargeCache() {
    super();
  }

  /**
   * Lazily creates the shared instance on the first call and returns that same instance
   * afterwards.
   */
  public static ScheduleRechargeCache getInstance() {
    if (sInstance == null) {
      sInstance = new ScheduleRechargeCache();
    }
    return sInstance;
  }

  public ArrayList<ScheduledRecharge> get() {
    return CustomerCache.getInstance().get().getScheduledRecharges();
  }

  public void set(ArrayList<ScheduledRecharge> listScheduledRecharges) {
    Customer customer = CustomerCache.getInstance().get();
    customer.setScheduledRecharges(listScheduledRecharges);
    CustomerCache.getInstance().set(customer);
  }

}
