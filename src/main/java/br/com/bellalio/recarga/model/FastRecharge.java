/*
 * A number paired with a recharge value, listed in the home answer; both fields are read-only.
 */
package br.com.bellalio.recarga.model;

import br.com.bellalio.recarga.model.base.BaseModel;

public class FastRecharge extends BaseModel {
    private String msisdn;
    private RechargeValue rechargeValue;

    public FastRecharge() {
        super();
    }

    public String getMsisdn() {
        return this.msisdn;
    }

    public RechargeValue getRechargeValue() {
        return this.rechargeValue;
    }
}
