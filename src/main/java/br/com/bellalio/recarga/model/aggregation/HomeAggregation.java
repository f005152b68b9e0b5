/*
 * Everything GET customers/{msisdn}/home returns, in one object: the customer, fast recharges,
 * recharge history, offered values and a banner address. It is also nested in
 * RechargeSuccessAggregation, so a recharge answer carries fresh home data. The lists start empty,
 * and every list getter returns the list itself, not a copy.
 */
package br.com.bellalio.recarga.model.aggregation;

import br.com.bellalio.recarga.model.Customer;
import br.com.bellalio.recarga.model.FastRecharge;
import br.com.bellalio.recarga.model.RechargeHistory;
import br.com.bellalio.recarga.model.RechargeValue;
import br.com.bellalio.recarga.model.base.BaseModel;
import java.util.ArrayList;

public class HomeAggregation extends BaseModel {
    /**
     * Has no default; stays null unless the answer or setCustomer fills it.
     */
    private Customer customer;
    private ArrayList<FastRecharge> fastRecharges = new ArrayList<>();
    private ArrayList<RechargeHistory> rechargeHistory = new ArrayList<>();
    private ArrayList<RechargeValue> rechargeValues = new ArrayList<>();
    /**
     * Read-only; null when the answer has no banner.
     */
    private String promotionBannerUrl;

    public HomeAggregation() {
        super();
    }

    public Customer getCustomer() {
        return this.customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public ArrayList<FastRecharge> getFastRecharges() {
        return this.fastRecharges;
    }

    public void setFastRecharges(ArrayList<FastRecharge> fastRecharges) {
        this.fastRecharges = fastRecharges;
    }

    public ArrayList<RechargeHistory> getRechargeHistory() {
        return this.rechargeHistory;
    }

    public void setRechargeHistory(ArrayList<RechargeHistory> rechargeHistory) {
        this.rechargeHistory = rechargeHistory;
    }

    /**
     * Because RechargeValue equals by value, contains or indexOf on this list finds a value that
     * came back through an intent.
     */
    public ArrayList<RechargeValue> getRechargeValues() {
        return this.rechargeValues;
    }

    public void setRechargeValues(ArrayList<RechargeValue> rechargeValues) {
        this.rechargeValues = rechargeValues;
    }

    public String getPromotionBannerUrl() {
        return this.promotionBannerUrl;
    }
}
