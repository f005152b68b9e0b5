package br.com.bellalio.recarga.model;

import br.com.bellalio.recarga.model.base.BaseModel;

public class RechargeHistory extends BaseModel {
    private String msisdn;
    private RechargeValue rechargeValue;
    private CreditCard creditCard;
    private String dateTime;
    private String status;
    private String nsu;

    public RechargeHistory() {
        super();
    }

    public String getMsisdn() {
        return this.msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public RechargeValue getRechargeValue() {
        return this.rechargeValue;
    }

    public void setRechargeValue(RechargeValue rechargeValue) {
        this.rechargeValue = rechargeValue;
    }

    public CreditCard getCreditCard() {
        return this.creditCard;
    }

    public void setCreditCard(CreditCard creditCard) {
        this.creditCard = creditCard;
    }

    public String getDateTime() {
        return this.dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNsu() {
        return this.nsu;
    }

    public void setNsu(String nsu) {
        this.nsu = nsu;
    }
}
