package br.com.bellalio.recarga.model.aggregation;

import br.com.bellalio.recarga.model.base.BaseModel;

public class RechargeSuccessAggregation extends BaseModel {
    private HomeAggregation home;
    private String message;
    private String nsu;
    private boolean registeredEmail;
    private String rechargeToken;

    public RechargeSuccessAggregation() {
        super();
    }

    public HomeAggregation getHome() {
        return this.home;
    }

    public void setHome(HomeAggregation home) {
        this.home = home;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNsu() {
        return this.nsu;
    }

    public void setNsu(String nsu) {
        this.nsu = nsu;
    }

    public boolean isRegisteredEmail() {
        return this.registeredEmail;
    }

    public void setRegisteredEmail(boolean registeredEmail) {
        this.registeredEmail = registeredEmail;
    }

    public String getRechargeToken() {
        return this.rechargeToken;
    }

    public void setRechargeToken(String rechargeToken) {
        this.rechargeToken = rechargeToken;
    }
}
