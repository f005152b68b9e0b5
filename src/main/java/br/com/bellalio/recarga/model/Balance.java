package br.com.bellalio.recarga.model;

import br.com.bellalio.recarga.model.base.BaseModel;

public class Balance extends BaseModel {
    private boolean success;
    private String amount;
    private String checkHour;
    private String expirationText;
    private String errorMessageText;

    public Balance() {
        super();
    }

    public boolean isSuccess() {
        return this.success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getAmount() {
        return this.amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCheckHour() {
        return this.checkHour;
    }

    public void setCheckHour(String checkHour) {
        this.checkHour = checkHour;
    }

    public String getExpirationText() {
        return this.expirationText;
    }

    public void setExpirationText(String expirationText) {
        this.expirationText = expirationText;
    }

    public String getErrorMessageText() {
        return this.errorMessageText;
    }

    public void setErrorMessageText(String errorMessageText) {
        this.errorMessageText = errorMessageText;
    }
}
