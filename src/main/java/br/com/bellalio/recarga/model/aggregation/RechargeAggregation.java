/*
 * Request body for POST customers/{msisdn}/recharge: the number, the card and the chosen value. It
 * has only setters, so the app fills it and only the serializer reads the fields.
 */
package br.com.bellalio.recarga.model.aggregation;

import br.com.bellalio.recarga.model.CreditCard;
import br.com.bellalio.recarga.model.RechargeValue;
import br.com.bellalio.recarga.model.base.BaseModel;

public class RechargeAggregation extends BaseModel {
    private String msisdn;
    /**
     * A card built with the number, month, year and CVV setters, or one from the customer's list.
     */
    private CreditCard creditCard;
    private RechargeValue rechargeValue;

    public RechargeAggregation() {
        super();
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setCreditCard(CreditCard creditCard) {
        this.creditCard = creditCard;
    }

    public void setRechargeValue(RechargeValue rechargeValue) {
        this.rechargeValue = rechargeValue;
    }
}
