/*
 * Answer of both the recharge POST and the recharge status GET, including the refreshed home data.
 */
package br.com.bellalio.recarga.model.aggregation;

import br.com.bellalio.recarga.model.base.BaseModel;

public class RechargeSuccessAggregation extends BaseModel {
    private HomeAggregation home;
    private String message;
    private String nsu;
    /**
     * Reports whether the customer already has an e-mail registered.
     */
    private boolean registeredEmail;
    /**
     * The token that getRechargeStatus takes in its path to look up this recharge.
     */
    private String rechargeToken;

    public RechargeSuccessAggregation() {
        super();
    }

    public HomeAggregation getHome() {
        return this.home;
    }

    public String getMessage() {
        return this.message;
    }

    public String getNsu() {
        return this.nsu;
    }

    public boolean isRegisteredEmail() {
        return this.registeredEmail;
    }

    public String getRechargeToken() {
        return this.rechargeToken;
    }
}
