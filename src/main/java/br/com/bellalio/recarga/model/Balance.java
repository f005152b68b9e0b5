/*
 * Balance answer of customers/{msisdn}/balance, which BalanceCache also stores. It has no setters,
 * so its fields are filled only by deserialization.
 */
package br.com.bellalio.recarga.model;

import br.com.bellalio.recarga.model.base.BaseModel;

public class Balance extends BaseModel {
    private boolean success;
    /**
     * Amount and check hour stay strings as sent and are never parsed here.
     */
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

    public String getAmount() {
        return this.amount;
    }

    public String getCheckHour() {
        return this.checkHour;
    }

    public String getExpirationText() {
        return this.expirationText;
    }

    public String getErrorMessageText() {
        return this.errorMessageText;
    }
}
