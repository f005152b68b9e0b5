/*
 * Exposes the customer's credit card list as a view over CustomerCache, with no storage of its
 * own.
 */
package br.com.bellalio.recarga.cache;

import br.com.bellalio.recarga.cache.base.BaseCache;
import br.com.bellalio.recarga.model.CreditCard;
import br.com.bellalio.recarga.model.Customer;

import java.util.ArrayList;

public class CreditCardCache extends BaseCache {

    private static CreditCardCache sInstance;

    public static CreditCardCache getInstance() {
        if(sInstance == null){
            sInstance = new CreditCardCache();
        }
        return sInstance;
    }

    public ArrayList<CreditCard> get() {
        return CustomerCache.getInstance().get().getCreditCards();
    }

    /**
     * Reads the whole customer, replaces its cards and writes the customer back, which rewrites
     * the full home aggregation; a cached customer must exist first.
     */
    public void set(ArrayList<CreditCard> creditCards){
        Customer customer = CustomerCache.getInstance().get();
        customer.setCreditCards(creditCards);
        CustomerCache.getInstance().set(customer);
    }

}
