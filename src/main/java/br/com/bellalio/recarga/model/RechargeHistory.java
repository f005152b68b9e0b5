/*
 * One past recharge from the home answer: number, value, card used, date, status and NSU, as
 * strings or nested models, with no setters.
 */
package br.com.bellalio.recarga.model;

import br.com.bellalio.recarga.model.base.BaseModel;

public class RechargeHistory extends BaseModel {
    private String msisdn;
    private RechargeValue rechargeValue;
    private CreditCard creditCard;
    /**
     * Date and status are kept as the server's strings, not parsed.
     */
    private String dateTime;
    private String status;
    /**
     * The same kind of NSU comes in RechargeSuccessAggregation and is sent in ChangeMail.
     */
    private String nsu;

    public RechargeHistory() {
        super();
    }

    public String getMsisdn() {
        return this.msisdn;
    }

    public RechargeValue getRechargeValue() {
        return this.rechargeValue;
    }

    public CreditCard getCreditCard() {
        return this.creditCard;
    }

    public String getDateTime() {
        return this.dateTime;
    }

    public String getStatus() {
        return this.status;
    }

    public String getNsu() {
        return this.nsu;
    }
}
