package br.com.bellalio.recarga.model.aggregation;

import br.com.bellalio.recarga.model.CreditCard;
import br.com.bellalio.recarga.model.RechargeValue;
import br.com.bellalio.recarga.model.base.BaseModel;

public class RechargeAggregation extends BaseModel {
    private String msisdn;
    private CreditCard creditCard;
    private RechargeValue rechargeValue;

    public RechargeAggregation() {
        super();
    }

    public String getMsisdn() {
        return this.msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public CreditCard getCreditCard() {
        return this.creditCard;
    }

    public void setCreditCard(CreditCard creditCard) {
        this.creditCard = creditCard;
    }

    public RechargeValue getRechargeValue() {
        return this.rechargeValue;
    }

    public void setRechargeValue(RechargeValue rechargeValue) {
        this.rechargeValue = rechargeValue;
    }
}
